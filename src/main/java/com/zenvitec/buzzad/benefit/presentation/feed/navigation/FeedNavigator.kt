package com.zenvitec.buzzad.benefit.presentation.feed.navigation

import javax.inject.Inject

/**
 * The feed's navigator that its settings screen is given; no member is read yet.
 */
class FeedNavigator @Inject constructor()

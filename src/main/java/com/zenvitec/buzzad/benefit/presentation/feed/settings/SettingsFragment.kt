package com.zenvitec.buzzad.benefit.presentation.feed.settings

import androidx.fragment.app.Fragment
import com.zenvitec.buzzad.benefit.presentation.feed.navigation.FeedNavigator
import javax.inject.Inject

/**
 * The feed's settings screen, with what the feed's graph gives it.
 */
class SettingsFragment : Fragment() {
    /**
     * lateinit: reading feedNavigator before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var feedNavigator: FeedNavigator
}

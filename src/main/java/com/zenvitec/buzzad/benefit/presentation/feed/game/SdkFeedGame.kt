package com.zenvitec.buzzad.benefit.presentation.feed.game

/**
 * The feed's game entry (roulette) the Benefit Hub is given; no member is read yet.
 */
class SdkFeedGame

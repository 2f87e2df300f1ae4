package com.zenvitec.buzzad.benefit.presentation.feed.header

import android.content.Context
import android.view.View
import android.view.ViewGroup

/**
 * Builds the feed's header, which shows the total reward; a feed config may supply its own.
 */
interface FeedHeaderViewAdapter {
    fun onCreateView(context: Context, parent: ViewGroup): View

    /**
     * Gets the view from onCreateView and the reward to show on it.
     */
    fun onBindView(view: View, reward: Int)

    fun onDestroyView()
}

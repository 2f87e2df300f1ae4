package com.zenvitec.buzzad.benefit.presentation.feed;

import android.content.Context;

import javax.inject.Inject;

/**
 * The feed's banner settings; the Benefit Hub is given one.
 */
public class FeedBannerConfigRepository {

    @Inject
    public FeedBannerConfigRepository(Context context) {
    }
}

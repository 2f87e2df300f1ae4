package com.zenvitec.buzzad.benefit.feed.benefithub.list.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView;

/**
 * Builds and fills the view of one ad row of the Benefit Hub list; a feed config may supply its own.
 */
public interface BenefitHubAdViewAdapter {
    /**
     * Builds the row's view; the other methods act on the view built here.
     */
    View onCreateView(Context context, ViewGroup parent);

    NativeAdView getNativeAdView();

    void onBindView(NativeAd nativeAd);

    /**
     * The view's last call: release here what onCreateView and onBindView set up.
     */
    void onDestroyView();
}

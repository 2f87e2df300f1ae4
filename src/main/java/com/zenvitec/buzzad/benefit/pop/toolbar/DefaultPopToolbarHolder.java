/*
 * Supplies the default POP toolbar. getView builds a PopToolbar titled "Newsfeed" on the base
 * background and adds a settings button. Menu clicks go through a PopNavigator, using the unit id
 * read from the global PopConfig. The feed config given to setFeedConfig is passed along when
 * settings open, so it should be set before the first click. The add*MenuItemView helpers depend
 * on toolbar, which only getView assigns.
 */
package com.zenvitec.buzzad.benefit.pop.toolbar;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zenvitec.buzz_resource.R;
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.pop.PopConfig;
import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession;
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker;
import com.zenvitec.buzzad.benefit.pop.navigation.PopNavigator;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;

public class DefaultPopToolbarHolder implements PopToolbarHolder {
    /**
     * Null until getView runs. It is protected so subclasses can add their own menu items to the
     * same toolbar.
     */
    protected PopToolbar toolbar;

    private PopEventSession eventSession;
    private PopEventTracker eventTracker;
    private FeedConfig feedConfig;

    private PopNavigator navigator = new PopNavigator();

    @Override
    public View getView(final Activity activity, String unitId) {
        toolbar = new PopToolbar(activity);
        toolbar.setTitle("Newsfeed");
        toolbar.setBackgroundColor(ContextCompat.getColor(activity, R.color.bz_background_base));

        addSettingsMenuItemView(activity);
        return toolbar;
    }

    protected void addSettingsMenuItemView(final Activity activity) {
        // Calling this before getView, for example from a subclass that builds its own view
        // without setting toolbar, throws here rather than failing later with a null pointer.
        if (toolbar == null) throw new IllegalStateException("CustomPopToolbarHolder should implement it's own MenuItemView");

        PopMenuImageView menuItemView = toolbar.buildDefaultMenuItemView(PopToolbar.MenuItemType.Settings, activity);
        menuItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSettings(activity);
            }
        });
        toolbar.addRightMenuButton(menuItemView);
    }

    /**
     * getView does not add this button. A subclass can call it once the toolbar exists to put an
     * inquiry button in the right menu area.
     */
    protected void addInquiryMenuItemView(final Activity activity) {
        if (toolbar == null) throw new IllegalStateException("CustomPopToolbarHolder should implement it's own MenuItemView");

        PopMenuImageView menuItemView = toolbar.buildDefaultMenuItemView(PopToolbar.MenuItemType.Inquiry, activity);
        menuItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInquiry(activity);
            }
        });
        toolbar.addRightMenuButton(menuItemView);
    }

    @Override
    public void onTotalRewardUpdated(int totalReward) {

    }

    protected String getUnitId() {
        // Looked up from the global config on every call. When no PopConfig is registered, an
        // empty string is returned instead.
        PopConfig popConfig = BuzzAdBenefitBase.getInstance().config.getUnitConfig(PopConfig.class);
        return (popConfig != null)
                ? popConfig.getUnitId()
                : "";
    }

    public void setFeedConfig(FeedConfig config) {
        feedConfig = config;
    }

    public void setPopEventSession(PopEventSession popEventSession) {
        eventSession = popEventSession;
    }

    public void setPopEventTracker(PopEventTracker eventTracker) {
        this.eventTracker = eventTracker;
    }

    public void showSettings(Context context) {
        // feedConfig is null here if setFeedConfig was never called.
        navigator.launchSettings(context, getUnitId(), feedConfig);
    }

    public void showInquiry(Context context) {
        navigator.launchInquiry(context, getUnitId());
    }
}

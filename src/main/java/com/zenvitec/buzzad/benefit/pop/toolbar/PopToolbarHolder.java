package com.zenvitec.buzzad.benefit.pop.toolbar;

import android.app.Activity;
import android.view.View;

/**
 * Gives the Pop feed its toolbar; a PopConfig names the class, which needs a public no-argument
 * constructor.
 */
public interface PopToolbarHolder {
    /**
     * Returns the view the Pop feed shows as its toolbar.
     */
    View getView(Activity activity, String unitId);

    void onTotalRewardUpdated(int totalReward);
}

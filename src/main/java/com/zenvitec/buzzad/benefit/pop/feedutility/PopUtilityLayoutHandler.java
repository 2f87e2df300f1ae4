package com.zenvitec.buzzad.benefit.pop.feedutility;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Builds the utility bar of the Pop feed; a PopConfig names the class, which needs a constructor
 * taking a Context.
 */
public abstract class PopUtilityLayoutHandler {
    public PopUtilityLayoutHandler(Context context) {
    }

    public abstract View onCreateView(ViewGroup parent);
}

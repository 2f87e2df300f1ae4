/*
 * Stand-in for the BuzzBooster unit (com.zenvitec.booster), a service with no served package: only
 * the members the Benefit Hub calls.
 */
package com.zenvitec.booster.external;

import androidx.fragment.app.Fragment;

public class BannerFragment extends Fragment {
    public void reload() {
    }
}

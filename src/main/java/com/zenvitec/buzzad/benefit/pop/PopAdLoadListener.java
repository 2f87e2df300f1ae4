package com.zenvitec.buzzad.benefit.pop;

/**
 * Told when BuzzAdPop.load has finished, whether or not anything was loaded.
 */
public interface PopAdLoadListener {
    /**
     * Carries no result; a failed or empty load ends here too.
     */
    void onComplete();
}

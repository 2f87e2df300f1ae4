/*
 * Holds the most recently fetched AppInfo for the given app id and exposes it through
 * AppInfoHolder. init asks the GetAppInfo use case for fresh data, passing the event guid of the
 * previously stored AppInfo, or null before the first success. A successful callback replaces the
 * stored value and notifies the optional listener. A failure is only logged and leaves the old
 * value in place.
 */
package com.zenvitec.bi.presentation;

import android.os.Build;

import com.zenvitec.bi.data.repository.app.AppInfoHolder;
import com.zenvitec.bi.domain.GetAppInfo;
import com.zenvitec.bi.entity.AppInfo;
import com.zenvitec.lib.BuzzLog;

public class AppInfoHandler implements AppInfoHolder {
    private static final String TAG = AppInfoHandler.class.getSimpleName();
    private final String appId;
    private final GetAppInfo appInfoUseCase;
    private AppInfo appInfo;

    public AppInfoHandler(String appId, GetAppInfo appInfoUseCase) {
        this.appId = appId;
        this.appInfoUseCase = appInfoUseCase;
    }

    @Override
    public AppInfo getAppInfo() {
        // Returns null until the first successful fetch has completed.
        return appInfo;
    }

    public void init(final OnAppInitListener initListener) {
        // On Android 7.0 errors while fetching are logged instead of being thrown.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            try {
                fetchAppInfo(initListener);
            } catch (Exception e) {
                BuzzLog.e(TAG, "init error: " + e.getMessage());
            }
        } else {
            fetchAppInfo(initListener);
        }
    }

    private void fetchAppInfo(final OnAppInitListener initListener) {
        String eventGuid = appInfo == null ? null : appInfo.getEventGuid();
        appInfoUseCase.execute(appId, eventGuid, new GetAppInfo.OnAppInfoUpdatedListener() {
            @Override
            public void onAppInfoUpdated(AppInfo appInfo) {
                // Stored before the listener runs, so getAppInfo already returns the new value
                // inside onInitSuccess.
                AppInfoHandler.this.appInfo = appInfo;
                if (initListener != null) {
                    initListener.onInitSuccess(appInfo);
                }
            }

            @Override
            public void onFailure() {
                BuzzLog.e(TAG, "Failed to fetch app information for buzz intelligence.");
            }
        });
    }

    public interface OnAppInitListener {
        void onInitSuccess(AppInfo appInfo);
    }
}

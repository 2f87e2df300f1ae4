/*
 * Subscribes to the repository's app info request once per call and turns the result into listener
 * callbacks. Any error becomes onFailure, and the error itself is not passed on.
 */
package com.zenvitec.bi.domain;

import com.zenvitec.bi.entity.AppInfo;

public class GetAppInfo {
    private final AppInfoRepository repository;

    public GetAppInfo(AppInfoRepository repository) {
        this.repository = repository;
    }

    public void execute(String appId, String eventGuid, final OnAppInfoUpdatedListener listener) {
        repository.getAppInfo(appId, eventGuid).subscribe(
                listener::onAppInfoUpdated,
                error -> listener.onFailure());
    }

    public interface OnAppInfoUpdatedListener {
        void onAppInfoUpdated(AppInfo appInfo);

        void onFailure();
    }
}

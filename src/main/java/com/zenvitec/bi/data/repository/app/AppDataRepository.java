/*
 * Fetches the app info from the server through a Volley queue and wraps the callback-based request
 * in an RxJava Single. Each subscription enqueues one AppDataRequest. Its success callback copies
 * the answer's event guid and period into an AppInfo, and its error callback fails the Single.
 */
package com.zenvitec.bi.data.repository.app;

import android.content.SharedPreferences;

import com.android.volley.RequestQueue;
import com.zenvitec.bi.domain.AppInfoRepository;
import com.zenvitec.bi.entity.AppInfo;

import io.reactivex.Single;

public class AppDataRepository implements AppInfoRepository {
    private final RequestQueue requestQueue;
    private final SharedPreferences preferences;

    public AppDataRepository(RequestQueue requestQueue, SharedPreferences preferences) {
        this.requestQueue = requestQueue;
        this.preferences = preferences;
    }

    @Override
    public Single<AppInfo> getAppInfo(String appId, String eventGuid) {
        return Single.create(emitter -> requestQueue.add(new AppDataRequest(
                appId,
                eventGuid,
                appData -> emitter.onSuccess(new AppInfo(appData.getEventGuid(), appData.getPeriod())),
                emitter::onError)));
    }
}

/*
 * Wires the event tracking components by hand. The constructor creates one database keyed by the
 * reward id, one private preferences store, one Volley request queue, one event filter and one
 * AppInfoHandler. The build and getter methods hand these shared instances to freshly created data
 * sources, repositories and use cases. buildEventTracker puts a local source and a remote source
 * around the same EventFilter, joins them in an EventsDataRepository with a mapper, and wraps that
 * in an EventTracker.
 */
package com.zenvitec.bi;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zenvitec.bi.data.filter.EventFilter;
import com.zenvitec.bi.data.model.mapper.EventDataEntityMapper;
import com.zenvitec.bi.data.repository.app.AppDataRepository;
import com.zenvitec.bi.data.repository.app.AppInfoHolder;
import com.zenvitec.bi.data.repository.event.EventsDataRepository;
import com.zenvitec.bi.data.repository.event.local.BIDatabase;
import com.zenvitec.bi.data.repository.event.local.EventsDao;
import com.zenvitec.bi.data.repository.event.local.EventsLocalDataSource;
import com.zenvitec.bi.data.repository.event.remote.EventsRemoteDataSource;
import com.zenvitec.bi.domain.AppInfoRepository;
import com.zenvitec.bi.domain.GetAppInfo;
import com.zenvitec.bi.presentation.AppInfoHandler;
import com.zenvitec.bi.presentation.EventTracker;

public class Injection {
    private final RequestQueue requestQueue;
    private final BIDatabase database;
    private final EventFilter eventFilter;
    private final SharedPreferences preferences;
    private final Context context;
    private final String rewardId;
    private final AppInfoHandler appInfoHandler;

    public Injection(Context context, String applicationId, String rewardId) {
        this.context = context;
        this.database = BIDatabase.createInstance(context, rewardId);
        this.preferences = context.getSharedPreferences("com.zenvitec.bi.SharedPreference", Context.MODE_PRIVATE);
        this.requestQueue = Volley.newRequestQueue(context);
        this.eventFilter = new EventFilter();
        // Must stay after the preferences and request queue assignments, because getGetAppInfo
        // builds an AppDataRepository from both fields; if it ran earlier it would receive nulls.
        this.appInfoHandler = new AppInfoHandler(applicationId, getGetAppInfo());
        // The repository receives the reward id, while AppInfoHandler keeps applicationId.
        this.rewardId = rewardId;
    }

    /**
     * Each call builds a new repository chain, but every chain shares this instance's request
     * queue, DAO and event filter; the URL, headers and params builders and the network blocker
     * come from config.
     */
    public EventTracker buildEventTracker(BIConfig config, AppInfoHolder appInfoHolder) {
        EventFilter eventFilter = getEventFilter();
        EventsDao eventsDao = getEventsDao();

        EventsLocalDataSource eventsLocalDataSource = new EventsLocalDataSource(eventsDao, eventFilter);

        EventsRemoteDataSource eventsRemoteDataSource = new EventsRemoteDataSource(
                requestQueue,
                config.getUrlBuilder(),
                config.getHeadersBuilder(),
                config.getParamsBuilder(),
                appInfoHolder,
                eventFilter);

        EventDataEntityMapper eventDataEntityMapper = new EventDataEntityMapper();

        EventsDataRepository repository = new EventsDataRepository(eventsLocalDataSource, eventsRemoteDataSource,
                eventDataEntityMapper, appInfoHolder, rewardId, config.getNetworkBlocker());
        return new EventTracker(repository);
    }

    public AppInfoHandler getAppInfoHandler() {
        return appInfoHandler;
    }

    /**
     * Returns a new AppDataRepository on every call, and all of them are backed by the same queue
     * and preferences.
     */
    public AppInfoRepository getAppInfoRepository() {
        return new AppDataRepository(requestQueue, preferences);
    }

    public EventFilter getEventFilter() {
        return eventFilter;
    }

    public EventsDao getEventsDao() {
        return database.eventDao();
    }

    public GetAppInfo getGetAppInfo() {
        return new GetAppInfo(getAppInfoRepository());
    }
}

package com.zenvitec.buzzad.benefit;

import android.content.Context;

import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig;
import com.zenvitec.buzzad.benefit.config.UnitConfig;
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore;
import com.zenvitec.buzzad.benefit.di.BenefitBaseComponent;
import com.zenvitec.buzzad.benefit.permission.notification.PostNotificationPermissionHelper;
import com.zenvitec.buzzad.benefit.presentation.DefaultLauncher;
import com.zenvitec.buzzad.benefit.presentation.Launcher;
import com.zenvitec.buzzad.benefit.presentation.feed.di.FeedComponentProvider;
import com.zenvitec.dagger.base.Injection;
import com.zenvitec.lib.config.RemoteConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's entry: init once from the app's Application, then reached through getInstance().
 */
public class BuzzAdBenefitBase {

    private static volatile BuzzAdBenefitBase instance;

    public final BuzzAdBenefitBaseConfig config;
    public final PostNotificationPermissionHelper postNotificationPermissionHelper;
    public final BenefitBaseComponent benefitBaseComponent = new BenefitBaseComponent();
    private final BuzzAdBenefitCore core;
    private final Launcher launcher = new DefaultLauncher();
    private final Map<String, RemoteConfig> remoteConfigs = new HashMap<>();

    private BuzzAdBenefitBase(Context applicationContext, String appId, BuzzAdBenefitBaseConfig config) {
        this.config = config;
        this.core = new BuzzAdBenefitCore(applicationContext, appId);
        this.postNotificationPermissionHelper = new PostNotificationPermissionHelper(applicationContext);
    }

    /** Sets the SDK up for the app's id and tells each unit config it is initialised. */
    public static void init(Context context, String appId, BuzzAdBenefitBaseConfig config) {
        instance = new BuzzAdBenefitBase(context.getApplicationContext(), appId, config);
        Injection.INSTANCE.getProviderMap().put("BuzzAdBenefit", new FeedComponentProvider(context.getApplicationContext(), appId));
        for (UnitConfig unitConfig : config.getUnitConfigs()) {
            unitConfig.onInitialized(context.getApplicationContext());
        }
    }

    public static BuzzAdBenefitBase getInstance() {
        return instance;
    }

    public BuzzAdBenefitCore getCore() {
        return core;
    }

    public BuzzAdBenefitBaseConfig getConfig() {
        return config;
    }

    public PostNotificationPermissionHelper getPostNotificationPermissionHelper() {
        return postNotificationPermissionHelper;
    }

    /** What opens landings where a unit config names no launcher of its own. */
    public Launcher getLauncher() {
        return launcher;
    }

    /** The unit's remote settings, one instance per unit. */
    public synchronized RemoteConfig getRemoteConfig(String unitId) {
        RemoteConfig remoteConfig = remoteConfigs.get(unitId);
        if (remoteConfig == null) {
            remoteConfig = new RemoteConfig(unitId, core::getRequestHeader);
            remoteConfigs.put(unitId, remoteConfig);
        }
        return remoteConfig;
    }
}

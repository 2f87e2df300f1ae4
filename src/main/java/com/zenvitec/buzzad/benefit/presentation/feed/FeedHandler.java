package com.zenvitec.buzzad.benefit.presentation.feed;

import android.content.Context;
import android.content.Intent;

import com.zenvitec.buzzad.benefit.core.ad.AdError;
import com.zenvitec.buzzad.benefit.core.unit.UnitManager;
import com.zenvitec.buzzad.benefit.policy.IsRestrictedByFamiliesPolicyUseCase;
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle;
import com.zenvitec.buzzad.benefit.presentation.feed.di.FeedComponentProvider;
import com.zenvitec.buzzad.benefit.presentation.feed.domain.PreloaderUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.domain.TotalRewardUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd;
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;
import com.zenvitec.dagger.base.Injection;
import com.zenvitec.dagger.base.qualifier.AppId;

import javax.inject.Inject;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Preloads a feed unit's items into its cache and gives the first ad and article of the cache.
 */
public class FeedHandler {

    /**
     * Must equal the activity's full class name; a mismatch shows only when the intent is started.
     */
    private static final String BENEFIT_HUB_ACTIVITY = "com.zenvitec.buzzad.benefit.feed.benefithub.BenefitHubActivity";
    /**
     * These keys must equal the ones the Benefit Hub uses to read the extras back; the config
     * travels as a Serializable.
     */
    private static final String EXTRA_FEED_CONFIG = "com.zenvitec.buzzad.benefit.feed.benefithub.BenefitHubFragment.EXTRA_FEED_CONFIG";
    private static final String EXTRA_ENTRY_POINT = "com.zenvitec.buzzad.benefit.feed.benefithub.BenefitHubFragment.EXTRA_ENTRY_POINT";

    FeedConfig feedConfig;
    PrivacyPolicyManager privacyPolicyManager;
    UnitManager unitManager;
    @AppId
    String appId;
    FeedItemLoaderManager feedItemLoaderManager;
    TotalRewardUseCase totalRewardUseCase;
    /**
     * This class has the same simple name as the feed's TotalRewardUseCase, so it is written out
     * in full.
     */
    com.zenvitec.buzzad.benefit.feed.benefithub.usecase.TotalRewardUseCase benefitHubTotalRewardUseCase;
    PreloaderUseCase preloaderUseCase;
    IsRestrictedByFamiliesPolicyUseCase isRestrictedByFamiliesPolicyUseCase;

    /**
     * Each preload calls exactly one of these methods once.
     */
    public interface FeedPreloadListener {
        void onPreloaded();

        void onError(AdError adError);
    }

    @Inject
    public FeedHandler(FeedConfig feedConfig, UnitManager unitManager, @AppId String appId,
            PrivacyPolicyManager privacyPolicyManager) {
        this.feedConfig = feedConfig;
        this.unitManager = unitManager;
        this.appId = appId;
        this.privacyPolicyManager = privacyPolicyManager;
    }

    /** The handler of the unit, wired by the feed's graph that the SDK's init registered. */
    public FeedHandler(String unitId) {
        // The SDK's init registers this provider under "BuzzAdBenefit"; before that init it is
        // absent, and the constructor throws instead of leaving fields unset.
        FeedComponentProvider provider = (FeedComponentProvider) Injection.INSTANCE.getProviderMap().get("BuzzAdBenefit");
        if (provider == null) {
            throw new IllegalStateException("BuzzAdBenefit must be initialized first");
        }
        // Fills the fields of this object from the unit's feed component.
        provider.getFeedComponent(unitId).inject(this);
    }

    /**
     * Fetches the unit's BenefitSettings (kept as they were when that fails), then loads the
     * unit's items into the cache; the listener hears on the main thread. Without privacy consent
     * or for a user the Families policy restricts, it fails at once.
     */
    public void preload(FeedPreloadListener listener) {
        // Both refusals call the listener synchronously on the caller's thread, before anything is
        // fetched; only the later paths report on the main thread.
        if (!privacyPolicyManager.canAllocateAd()) {
            listener.onError(new AdError(AdError.AdErrorType.PRIVACY_POLICY_NOT_ALLOWED));
            return;
        }
        // This check runs after the privacy check, so a user who fails both gets
        // PRIVACY_POLICY_NOT_ALLOWED.
        if (isRestrictedByFamiliesPolicyUseCase.invoke()) {
            listener.onError(new AdError(AdError.AdErrorType.GOOGLE_AGE_POLICY));
            return;
        }
        // Built before the settings fetch so that a second preload meanwhile is refused.
        Completable preload = preloaderUseCase.preload();
        // A failed settings fetch is swallowed, so the preload still runs. Only preload errors
        // reach onError, and any error that is not an AdError is wrapped in one.
        unitManager.fetchBenefitSettings(feedConfig.getUnitId()).ignoreElement().onErrorComplete()
                .andThen(preload)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    // Runs before onPreloaded, so the total reward is refreshed by the time the
                    // listener hears.
                    totalRewardUseCase.notifyDataChanged();
                    listener.onPreloaded();
                }, throwable -> listener.onError(throwable instanceof AdError ? (AdError) throwable : new AdError(throwable)));
    }

    /** The first ad in the unit's cache, or null. */
    public NativeAd getFirstNativeAd() {
        // Scans the cache in its order and returns the first ad row; with an empty cache, such as
        // before any preload, the result is null.
        for (FeedListItem item : feedItemLoaderManager.getFeedListItemLoader(feedConfig).loadCache()) {
            if (item instanceof FeedListItem.NativeAdHolder) {
                return ((FeedListItem.NativeAdHolder) item).getNativeAd();
            }
        }
        return null;
    }

    /** The first article in the unit's cache, or null. */
    public NativeArticle getFirstNativeArticle() {
        // Like getFirstNativeAd, but for article rows; ads and other rows before the first article
        // are skipped.
        for (FeedListItem item : feedItemLoaderManager.getFeedListItemLoader(feedConfig).loadCache()) {
            if (item instanceof FeedListItem.Article) {
                return ((FeedListItem.Article) item).getNativeArticle();
            }
        }
        return null;
    }

    /** The intent that opens the Benefit Hub of the config (its activity named, not linked). */
    public static Intent getBenefitHubIntent(Context context, FeedConfig feedConfig, EntryPoint entryPoint) {
        // setClassName takes the package from the given context, so the activity must belong to
        // that context's app.
        return new Intent().setClassName(context, BENEFIT_HUB_ACTIVITY)
                .putExtra(EXTRA_FEED_CONFIG, feedConfig)
                .putExtra(EXTRA_ENTRY_POINT, entryPoint);
    }
}

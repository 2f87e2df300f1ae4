/*
 * Runs FeedHandler's preload and remote-config reads against a local server started by
 * StandInServer. Each asynchronous outcome reaches an AtomicReference: the listener writes
 * "preloaded" or the AdError type's name, and get() writes a Single's value or "error". await()
 * then polls that reference and drains the Robolectric main looper between polls, so callbacks
 * posted to the main thread are delivered. setUp grants privacy consent before every test; single
 * tests revoke it or stop the server to reach the error paths.
 */
package com.zenvitec.buzzad.benefit.presentation.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.core.ad.AdError;
import com.zenvitec.buzzad.benefit.core.ad.RequestTarget;
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore;
import com.zenvitec.buzzad.benefit.core.models.AdnetworkCampaignType;
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem;
import com.zenvitec.buzzad.benefit.privacy.domain.usecase.PrivacyPolicyGrantUseCase;
import com.zenvitec.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Single;

/** The feed unit the app's start (MainApplication → ZenvitecSdk.init) registers, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FeedHandlerTest {
    private StandInServer standIn;
    private FeedHandler handler;

    @Before
    public void setUp() throws Exception {
        standIn = StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The unit id comes from the feed config already held by the BuzzAdBenefitBase singleton,
        // so SDK init must have run before this class.
        handler = new FeedHandler(BuzzAdBenefitBase.getInstance().config.getFeedConfig().getUnitId());
        // Consent is stored under the app id; without it preload reports
        // PRIVACY_POLICY_NOT_ALLOWED, as preloadWithoutConsentFails shows.
        new PrivacyPolicyGrantUseCase(new PreferenceStore(app, BuzzAdBenefitBase.getInstance().getCore().getAppId()))
                .setGranted(true);
    }

    @After
    public void tearDown() {
        // This also runs after tests that stopped the server themselves.
        standIn.stop();
    }

    @Test
    public void preloadCachesBlendedItems() {
        assertEquals("preloaded", preload());
        assertEquals(1L, handler.getFirstNativeAd().getAd().getId());
        assertEquals(101L, handler.getFirstNativeArticle().getArticle().getId());
        // ads 1-3 of the ZENVITEC network (10 + 20 + 30); ad 4 is another network's
        assertEquals(60, handler.totalRewardUseCase.invoke());
        // banner settings: a banner before row 1 and after every 3 rows from there
        List<FeedListItem> cached = handler.feedItemLoaderManager.getFeedListItemLoader(handler.feedConfig).loadCache();
        // With a banner at index 1 and three content rows at 2 to 4, the next banner lands at 1 +
        // 1 + 3 = 5.
        assertEquals(FeedListItem.FeedDynamicBanner.INSTANCE, cached.get(1));
        assertEquals(FeedListItem.FeedDynamicBanner.INSTANCE, cached.get(5));
        // A single preload fetches the remote config exactly once.
        assertEquals(1, standIn.requests("/api/v3/feed_remote_config").size());
    }

    @Test
    public void revenueTypeAndCategoryFilters() {
        // adIds only filters what is already cached, so the preload has to fill the cache first.
        preload();
        // CPS together with EXCPS keeps the CPS ads and narrows the rest to CPC
        assertEquals("[1, 2, 3]", adIds(new String[]{"CPS", "EXCPS", "CPC"}, null));
        // EXCPS alone drops the CPS ads
        assertEquals("[1]", adIds(new String[]{"EXCPS"}, null));
        // the CPS category allowlist drops CPS ads of other categories
        assertEquals("[1, 2]", adIds(null, new String[]{"fashion"}));
    }

    @Test
    public void preloadWithoutConsentFails() {
        new PrivacyPolicyGrantUseCase(new PreferenceStore(RuntimeEnvironment.getApplication(),
                BuzzAdBenefitBase.getInstance().getCore().getAppId())).setGranted(false);
        assertEquals("PRIVACY_POLICY_NOT_ALLOWED", preload());
    }

    @Test
    public void preloadWithServerStoppedFails() {
        standIn.stop();
        // With nothing listening, the preload ends in the timeout error instead of calling
        // onPreloaded.
        assertEquals("CONNECTION_TIMEOUT", preload());
    }

    @Test
    public void secondPreloadWhileRunningWaits() {
        AtomicReference<String> first = new AtomicReference<>();
        // The first preload is left running without awaiting it, so the second call arrives while
        // it is in flight. The second call is answered with WAITING_FOR_RESPONSE, and the first
        // one still completes.
        handler.preload(listener(first));
        assertEquals("WAITING_FOR_RESPONSE", preload());
        await(first);
        assertEquals("preloaded", first.get());
    }

    @Test
    public void remoteConfigFlagsReadStandInThenStoredValues() {
        FeedRemoteConfigService service = handler.preloaderUseCase.getFeedRemoteConfigService();
        // get() renders the Boolean through String.valueOf, so true reads as "true".
        assertEquals("true", get(service.isFeedRouletteEnabled()));
        standIn.stop();
        // With the server stopped, the roulette flag still reads true from the value stored by the
        // first fetch; the bottom-banner flag was never fetched, so its Single fails.
        assertEquals("true", get(service.isFeedRouletteEnabled()));
        assertEquals("error", get(service.isFeedBottomBannerEnabled()));
    }

    /**
     * Reloads the cache with the given revenue types and CPS categories, limited to the one
     * campaign type, and keeps only native-ad ids in cache order, rendered for example as "[1, 2,
     * 3]".
     */
    private String adIds(String[] revenueTypes, String[] cpsCategories) {
        List<Long> ids = new ArrayList<>();
        for (FeedListItem item : handler.feedItemLoaderManager.getFeedListItemLoader(handler.feedConfig).loadCache(
                false, revenueTypes, null, cpsCategories, false, RequestTarget.V3_ADS,
                new AdnetworkCampaignType[]{AdnetworkCampaignType.ZENVITEC_AD}, null)) {
            if (item instanceof FeedListItem.NativeAdHolder) {
                ids.add(((FeedListItem.NativeAdHolder) item).getAd().getId());
            }
        }
        return ids.toString();
    }

    private String preload() {
        AtomicReference<String> result = new AtomicReference<>();
        handler.preload(listener(result));
        await(result);
        return result.get();
    }

    private static FeedHandler.FeedPreloadListener listener(AtomicReference<String> result) {
        return new FeedHandler.FeedPreloadListener() {
            @Override
            public void onPreloaded() {
                result.set("preloaded");
            }

            @Override
            public void onError(AdError adError) {
                result.set(adError.getAdErrorType().name());
            }
        };
    }

    private static String get(Single<?> single) {
        AtomicReference<String> result = new AtomicReference<>();
        single.subscribe(value -> result.set(String.valueOf(value)), error -> result.set("error"));
        await(result);
        return result.get();
    }

    /**
     * Waits up to 10 000 ms, idling the main looper and sleeping 10 ms per round. An interrupt
     * becomes an AssertionError, and a reference still null at the deadline fails with "no
     * answer".
     */
    private static void await(AtomicReference<String> result) {
        long end = System.currentTimeMillis() + 10_000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertNotNull("no answer", result.get());
    }
}

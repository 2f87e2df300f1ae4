/*
 * Drives the ads module the way JS would, with a JsSide capturing the events it emits, and
 * exercises the hub it opens against a local StandInServer that records requests. Each test gets a
 * fresh server and module in setUp, and tearDown stops the server. Most tests log in through
 * setZenvitecUserProfile, open the hub, agree to the privacy policy and wait for Idle. They then
 * assert on screen texts, the adapter's current list and the requests the server saw.
 */
package com.lanvonor.play;

import static com.lanvonor.play.BenefitHub.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitec.buzzad.benefit.feed.benefithub.BenefitHubState;
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop;
import com.zenvitec.buzzad.benefit.presentation.feed.R;
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem;
import com.zenvitec.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** ZenvitecAdsModule as JS calls it, and the Benefit Hub that showZenvitecAds() opens, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ZenvitecAdsModuleTest {
  /**
   * Replaced mid-test in networkErrorRetriesUntilStandInIsBack, so tearDown stops whichever
   * instance is current.
   */
  private StandInServer standIn;
  private JsSide js;
  private ZenvitecAdsModule module;

  @Before
  public void setUp() throws Exception {
    standIn = StandInServer.start();
    js = new JsSide(RuntimeEnvironment.getApplication());
    // Given the JsSide, whose events list logIn and loginEventsReachJs read.
    module = BenefitHub.adsModule(js);
  }

  @After
  public void tearDown() {
    standIn.stop();
  }

  private void logIn() {
    module.setZenvitecUserProfile("user-1", "FEMALE", 30);
    // Login ends with exactly one emitted event whether it succeeds or fails, as
    // loginEventsReachJs shows, so any event means the attempt is over.
    waitUntil(() -> !js.events.isEmpty());
  }

  /** Logged in, the hub opened and the privacy policy agreed to, as a user would. */
  private BenefitHub openHubAndAgree() {
    logIn();
    BenefitHub hub = BenefitHub.open(module);
    // Agreeing moves past PrivacyPolicyNotGrantedError. Reaching Idle means the initial list and
    // the reward checks have run, per the sequence asserted in the first test.
    hub.agreeAndWaitFor(BenefitHubState.Idle.class);
    return hub;
  }

  @Test
  public void showZenvitecAdsOpensHubWithStandInAdsAndTotalReward() {
    BenefitHub hub = openHubAndAgree();

    // The whole state history from creation, including the privacy error before agreement. An
    // added, dropped or reordered state fails here.
    assertEquals(Arrays.asList("Created", "ProfileIsSet", "UnrestrictedByFamiliesPolicy", "ConfigsLoaded",
        "PrivacyPolicyNotGrantedError", "PrivacyPolicyGranted", "InitialListLoading", "InitialListLoaded",
        "CheckAdIdChanged", "CheckBaseReward", "CheckDailyReward", "Idle"), BenefitHub.states());
    List<String> texts = hub.texts();
    // texts.toString() as the message prints everything on screen when a string is missing.
    assertTrue(texts.toString(), texts.contains("Rewards available: 100 P"));
    assertTrue(texts.toString(), texts.contains("Coffee coupon"));
    assertTrue(texts.toString(), texts.contains("All") && texts.contains("Shopping"));
  }

  @Test
  public void withoutProfileHubShowsProfileError() {
    // No logIn here, so the hub stops at ProfileNotSetError instead of loading.
    BenefitHub hub = BenefitHub.open(module);
    hub.waitForState(BenefitHubState.ProfileNotSetError.class);
    assertTrue(hub.texts().contains("Profile not set"));
  }

  @Test
  public void networkErrorRetriesUntilStandInIsBack() throws Exception {
    logIn();
    // The server is down before the hub opens, so the initial list load ends in NetworkError.
    standIn.stop();
    BenefitHub hub = BenefitHub.open(module);
    hub.agreeAndWaitFor(BenefitHubState.NetworkError.class);
    assertTrue(hub.texts().contains("Check your connection and try again."));

    View retry = hub.view(R.id.button);
    retry.performClick();
    // A retry while the server is still down swaps in the second-failure message.
    waitUntil(() -> hub.texts().contains("The connection failed again. Please try once more."));

    standIn = StandInServer.start();
    // Advances main-looper time by two seconds before the retry that should succeed.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    retry.performClick();
    hub.agreeAndWaitFor(BenefitHubState.Idle.class);
    assertTrue(hub.texts().contains("Coffee coupon"));
  }

  @Test
  public void filterTabReloadsListForThatFilter() {
    BenefitHub hub = openHubAndAgree();
    RecyclerView filters = hub.view(R.id.filterListView);
    // Clicking the second filter tab; its reload is expected to carry revenue_types=CPS.
    filters.getChildAt(1).performClick();
    // ListLoaded in the history plus a return to Idle shows the reload for the new filter has run.
    waitUntil(() -> BenefitHub.states().contains("ListLoaded") && hub.state() instanceof BenefitHubState.Idle);

    List<StandInServer.Request> adRequests = standIn.requests("/api/v3/ads");
    // Only the latest ads request is checked, because the earlier ones come from the initial load.
    assertEquals("CPS", adRequests.get(adRequests.size() - 1).query.get("revenue_types"));
    assertTrue(filters.getChildAt(1).isSelected());
    // once the list's diff is applied it shows the CPS ads alone
    waitUntil(() -> adIds(hub.view(R.id.recyclerView)).equals(Arrays.asList(2L, 3L)));
  }

  @Test
  public void scrollingToTheEndLoadsMore() {
    BenefitHub hub = openHubAndAgree();
    RecyclerView list = hub.view(R.id.recyclerView);
    int before = list.getAdapter().getItemCount();
    // Scrolling to the last item asks for the next page, so the item count must grow and the hub
    // must return to Idle.
    list.smoothScrollToPosition(before - 1);
    waitUntil(() -> list.getAdapter().getItemCount() > before && hub.state() instanceof BenefitHubState.Idle);
    assertEquals("false", lastAdsRequest().query.get("refresh"));
    // After the second page the list holds ads 1 to 4 and articles 101 and 102 in that order, read
    // from the adapter's current list rather than bound views.
    assertEquals("[1, 2, 3, 4]", adIds(list).toString());
    assertEquals("[101, 102]", articleIds(list).toString());
  }

  @Test
  public void afterThePopOptInFromTheHubScrollingLoadsMore() {
    // Overlay permission is granted up front so the hub's Pop modal can enable the Pop.
    ShadowSettings.setCanDrawOverlays(true);
    BenefitHub hub = openHubAndAgree();
    RecyclerView list = hub.view(R.id.recyclerView);
    // Tapping the first ad leaves the hub. The pause and resume on the next line are the return
    // from the ad.
    list.getChildAt(0).findViewById(R.id.clickableArea).performClick();
    hub.controller.pause().resume(); // back from the ad: the hub's Pop modal opts in
    waitUntil(() -> BuzzAdPop.getInstance().isPopEnabled() && hub.state() instanceof BenefitHubState.Idle);
    assertTrue(BenefitHub.states().contains("ShowPopActivationModalDialog"));

    int before = list.getAdapter().getItemCount();
    list.smoothScrollToPosition(before - 1);
    // Load-more must still work after the Pop modal flow.
    waitUntil(() -> list.getAdapter().getItemCount() > before);
  }

  @Test
  public void scrollToTopButtonReturnsToTop() {
    BenefitHub hub = openHubAndAgree();
    RecyclerView list = hub.view(R.id.recyclerView);
    // Scrolling 600 pixels down is what makes the scroll-to-top button visible.
    list.scrollBy(0, 600);
    View button = hub.view(R.id.scrollToTopButton);
    assertEquals(View.VISIBLE, button.getVisibility());

    button.performClick();
    // Two seconds of looper time let the smooth scroll reach the top and the button hide.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
    assertEquals(View.GONE, button.getVisibility());
  }

  @Test
  public void tappingAnAdSendsClickAndOpensLanding() {
    BenefitHub hub = openHubAndAgree();
    RecyclerView list = hub.view(R.id.recyclerView);
    View ad = list.getChildAt(0);
    String title = ((TextView) ad.findViewById(R.id.adTitleText)).getText().toString();
    ad.findViewById(R.id.clickableArea).performClick();

    waitUntil(() -> !standIn.requests("/api/v3/click").isEmpty());
    // The first card is ad 1, the one titled Coffee coupon.
    assertEquals("1", standIn.requests("/api/v3/click").get(0).query.get("ad_id"));
    // Robolectric records the landing start instead of launching it, so the intent is read back
    // from the hub's activity.
    Intent landing = shadowOf(hub.activity).getNextStartedActivity();
    assertEquals("Coffee coupon", title);
    assertEquals(Intent.ACTION_VIEW, landing.getAction());
    assertEquals("https://landing.example/ads/1", landing.getDataString());
  }

  @Test
  public void themeSetsNightMode() {
    module.setZenvitecTheme("dark");
    assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    module.setZenvitecTheme("light");
    assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    module.setZenvitecTheme("sepia");
    // A theme name other than dark or light falls back to following the system.
    assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
  }

  @Test
  public void loginEventsReachJs() {
    logIn();
    assertEquals("[ZENVITEC_EVENT ZENVITEC_LOG_LOGIN_SUCCESS]", js.events.toString());

    js.events.clear();
    // With refusal on, the second login emits the failure event carrying SERVER_ERROR.
    standIn.refuse(true);
    logIn();
    assertEquals("[ZENVITEC_EVENT ZENVITEC_LOG_LOGIN_FAIL SERVER_ERROR]", js.events.toString());
  }

  /**
   * Keeps only ad rows in adapter order and skips articles and other items.
   */
  private static List<Long> adIds(RecyclerView list) {
    List<Long> ids = new ArrayList<>();
    for (Object item : ((ListAdapter<?, ?>) list.getAdapter()).getCurrentList()) {
      if (item instanceof FeedListItem.NativeAdHolder) ids.add(((FeedListItem.NativeAdHolder) item).getAd().getId());
    }
    return ids;
  }

  private static List<Long> articleIds(RecyclerView list) {
    return ((ListAdapter<?, ?>) list.getAdapter()).getCurrentList().stream().filter(FeedListItem.Article.class::isInstance)
        .map(item -> ((FeedListItem.Article) item).getNativeArticle().getArticle().getId()).collect(Collectors.toList());
  }

  /**
   * The latest ads request; get throws IndexOutOfBoundsException if none was recorded.
   */
  private StandInServer.Request lastAdsRequest() {
    List<StandInServer.Request> adRequests = standIn.requests("/api/v3/ads");
    return adRequests.get(adRequests.size() - 1);
  }
}

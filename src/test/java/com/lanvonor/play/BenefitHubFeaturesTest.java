/*
 * Feature tests of the Benefit Hub that the ads module opens, each run against a new StandInServer
 * whose JSON data the test edits first. setUp empties the daily-reward service map by reflection,
 * starts the server and takes the ads module from the app package; tearDown stops the server. Most
 * tests set a remote-config key in the served data, log in, open the hub through the privacy
 * dialog and wait for a hub state. They then click views and check states, views, toasts, started
 * intents and the requests the server saw. Each test edits the data before calling open.
 */
package com.lanvonor.play;

import static com.lanvonor.play.BenefitHub.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenvitec.bi.domain.EventsRepository;
import com.zenvitec.bi.entity.Event;
import com.zenvitec.bi.presentation.EventTracker;
import com.zenvitec.buzzad.benefit.BenefitBI;
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.presentation.DailyRewardService;
import com.zenvitec.buzzad.benefit.core.models.UserProfile;
import com.zenvitec.buzzad.benefit.feed.benefithub.BenefitHubState;
import com.zenvitec.buzzad.benefit.presentation.feed.R;
import com.zenvitec.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The Benefit Hub's features, each from the hub that showZenvitecAds() opens, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BenefitHubFeaturesTest {
  private StandInServer standIn;
  private JsSide js;
  private ZenvitecAdsModule module;
  private final List<String> biEvents = new ArrayList<>();

  @Before
  public void setUp() throws Exception {
    // the services live as long as the process (one per unit); each test is a new application
    Field services = DailyRewardService.class.getDeclaredField("instances");
    // The field is private and static, so it is opened by reflection and read with get(null). The
    // cast only lets clear() be called.
    services.setAccessible(true);
    ((Map<?, ?>) services.get(null)).clear();
    // A new server for each test; the request counts in the assertions rely on it.
    standIn = StandInServer.start();
    js = new JsSide(RuntimeEnvironment.getApplication());
    // adsModule builds a fresh module list from the app package and returns its ads module.
    module = BenefitHub.adsModule(js);
  }

  @After
  public void tearDown() {
    standIn.stop();
  }

  private JsonObject remoteConfig() {
    // The JSON the server answers GET /api/v3/remote_config with. Properties added here become
    // top-level keys for RemoteConfig's getters.
    return standIn.data().getAsJsonObject("GET /api/v3/remote_config");
  }

  /** Logs in (age null: no birth year), opens the hub, agrees to the privacy policy and waits for the state. */
  private BenefitHub open(Integer age, Class<? extends BenefitHubState> until) {
    // Cleared first, so the wait below sees this login's event and not an earlier one.
    js.events.clear();
    module.setZenvitecUserProfile("user-1", "FEMALE", age);
    waitUntil(() -> !js.events.isEmpty());
    BenefitHub hub = BenefitHub.open(module);
    hub.agreeAndWaitFor(until);
    return hub;
  }

  /** BenefitBI's tracker from here on keeps the names of the events it is given. */
  private void collectBiEvents() throws Exception {
    Field tracker = BenefitBI.class.getDeclaredField("eventTracker");
    tracker.setAccessible(true);
    // Replaces the static tracker with one whose repository only records event names. Events from
    // before this call are not collected.
    tracker.set(null, new EventTracker(new EventsRepository() {
      @Override
      public void saveEvent(Event event) {
        biEvents.add(event.getName());
      }
    }));
  }

  private static <T extends View> T popUp(BenefitHub hub, int id) {
    // The lookup is limited to the pop-up container, so an id that also exists elsewhere in the
    // hub resolves to the pop-up's view.
    return ((ViewGroup) hub.view(R.id.popUpViewContainer)).findViewById(id);
  }

  private static void idle(int seconds) {
    // idleFor advances the main looper's clock and runs the delayed tasks that fall due within
    // that many seconds.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
  }

  @Test
  public void dailyRewardCheckInAttendsAndShowsDetailPage() throws Exception {
    // With the daily reward on, open stops at the check-in pop-up instead of Idle.
    remoteConfig().addProperty("buzzad_feed_daily_reward_enabled", true);
    BenefitHub hub = open(30, BenefitHubState.ShowDailyRewardCheckIn.class);
    assertTrue(hub.texts().contains("Check in today"));
    // Collection starts after the hub is open, so only the events from the click onward are
    // checked.
    collectBiEvents();

    popUp(hub, R.id.ctaButton).performClick();
    hub.waitForState(BenefitHubState.ShowDailyRewardDetailPage.class);

    // The attendance call must carry reward_callback=daily-reward-1.
    assertEquals("daily-reward-1", standIn.requests("/api/v3/daily_reward/attendance").get(0).query.get("reward_callback"));
    ViewGroup stamps = popUp(hub, R.id.stampListLayout);
    assertEquals(7 + 6, stamps.getChildCount()); // seven stamps, dividers between them
    // Measures at an exact width of 1080 px with height unspecified, so each child gets a real
    // measured height without a layout pass.
    stamps.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
    assertEquals(stamps.getChildAt(0).getMeasuredHeight(), stamps.getChildAt(1).getMeasuredHeight()); // the divider shows
    assertEquals("You got 10P for checking in!", ((TextView) hub.view(R.id.toastText)).getText().toString());
    assertTrue(biEvents.toString(), biEvents.contains("receive_daily_reward_button_click") && biEvents.contains("daily_reward_received"));

    // no ad was loaded for the interstitial (no unit id in the remote config): closing goes back to the list
    popUp(hub, R.id.closeButton).performClick();
    hub.waitForState(BenefitHubState.Idle.class);
    // states() covers the whole test, so the interstitial state never occurred.
    assertFalse(BenefitHub.states().contains("ShowDailyRewardInterstitial"));
  }

  @Test
  public void dailyRewardInterstitialShowsWhenItsAdLoaded() {
    remoteConfig().addProperty("buzzad_feed_daily_reward_enabled", true);
    // With an interstitial unit id, the hub loads an ad for it. The wait below holds the close
    // until that ad is in the view model.
    remoteConfig().addProperty("daily_reward_interstitial_unit_id", "unit-interstitial");
    BenefitHub hub = open(30, BenefitHubState.ShowDailyRewardCheckIn.class);
    popUp(hub, R.id.ctaButton).performClick();
    hub.waitForState(BenefitHubState.ShowDailyRewardDetailPage.class);
    waitUntil(() -> hub.viewModel().getDailyRewardInterstitialNativeAd() != null);

    popUp(hub, R.id.closeButton).performClick();
    // With the ad loaded, closing the detail page leads to the interstitial rather than Idle.
    hub.waitForState(BenefitHubState.ShowDailyRewardInterstitial.class);
    // Finds the ads request for that unit; get() fails the test with NoSuchElementException if no
    // such request was made.
    assertEquals("unit-interstitial", standIn.requests("/api/v3/ads").stream()
        .filter(r -> "unit-interstitial".equals(r.query.get("unit_id"))).findFirst().get().query.get("unit_id"));
  }

  @Test
  public void dailyRewardDetailBeforeTheFirstDayShowsEveryStampInactive() {
    remoteConfig().addProperty("buzzad_feed_daily_reward_enabled", true);
    JsonObject reward = standIn.data().getAsJsonObject("dailyReward");
    // Already attended, so open ends at Idle without the check-in, and the detail page is reached
    // from the event zone's button.
    reward.getAsJsonObject("entry_point").addProperty("is_attended", true);
    // With zero attended days, the first stamp shows the tomorrow bubble.
    reward.getAsJsonObject("details").addProperty("attended_days", 0);
    BenefitHub hub = open(30, BenefitHubState.Idle.class);

    ((View) hub.view(R.id.eventZoneDailyReward)).findViewById(R.id.eventButtonLayout).performClick();
    hub.waitForState(BenefitHubState.ShowDailyRewardDetailPage.class);
    ViewGroup stamps = popUp(hub, R.id.stampListLayout);
    assertEquals(7 + 6, stamps.getChildCount());
    assertEquals(View.VISIBLE, stamps.getChildAt(0).findViewById(R.id.tomorrowBubble).getVisibility());
  }

  @Test
  public void dailyRewardDoNotShowTodayHidesCheckInForTheDay() {
    remoteConfig().addProperty("buzzad_feed_daily_reward_enabled", true);
    BenefitHub hub = open(30, BenefitHubState.ShowDailyRewardCheckIn.class);
    // "Do not show today" closes the check-in and returns the hub to Idle.
    popUp(hub, R.id.doNotShowTodayLayout).performClick();
    hub.waitForState(BenefitHubState.Idle.class);

    BenefitHub again = BenefitHub.open(module);
    again.waitForState(BenefitHubState.Idle.class);
    // Two daily-reward requests, one per open, so the second visit still asked the server.
    assertEquals(2, standIn.requests("/api/v3/daily_reward").size());
    // Counted over every state logged in this test: exactly one check-in across both visits.
    assertEquals(1, BenefitHub.states().stream().filter("ShowDailyRewardCheckIn"::equals).count());
  }

  @Test
  public void dailyRewardFailuresGiveTheirToasts() {
    remoteConfig().addProperty("buzzad_feed_daily_reward_enabled", true);
    BenefitHub hub = open(30, BenefitHubState.ShowDailyRewardCheckIn.class);
    TextView toast = hub.view(R.id.toastText);

    // A refused request gives the retry toast, and a failed connection (below) gives the network
    // toast.
    standIn.refuse(true);
    popUp(hub, R.id.ctaButton).performClick();
    waitUntil(() -> toast.getText().toString().equals("Please try again."));

    // Stopping the server makes the next click fail to connect.
    standIn.stop();
    popUp(hub, R.id.ctaButton).performClick();
    waitUntil(() -> toast.getText().toString().equals("Check your network and try again."));
    // Neither failure leaves the check-in state.
    assertTrue(hub.state() instanceof BenefitHubState.ShowDailyRewardCheckIn);
  }

  @Test
  public void profileBannerAfterAdTapAndBottomSheetSetsBirthYearAndGender() throws Exception {
    remoteConfig().addProperty("buzzbenefit_user_profile_banner_enabled", true);
    // Null age gives a profile without a birth year, which the bottom sheet then fills in.
    BenefitHub hub = open(null, BenefitHubState.Idle.class);
    View banner = hub.view(R.id.profileBanner);
    assertEquals(View.GONE, banner.getVisibility());

    RecyclerView list = hub.view(R.id.recyclerView);
    // Tapping the first ad's clickable area is what makes the banner appear.
    list.getChildAt(0).findViewById(R.id.clickableArea).performClick();
    waitUntil(() -> banner.getVisibility() == View.VISIBLE);
    collectBiEvents();

    banner.performClick();
    hub.waitForState(BenefitHubState.ShowProfileBottomSheet.class);
    View submit = popUp(hub, R.id.profileBottomSheetDialogSubmitButton);
    Spinner years = popUp(hub, R.id.profileBottomSheetDialogBirthYearSpinner);
    // Position 1 picks a year, and idle(1) runs whatever the selection queued.
    years.setSelection(1);
    idle(1);
    // A year alone leaves submit disabled; it is enabled once a gender is also checked.
    assertFalse(submit.isEnabled());
    ((RadioButton) popUp(hub, R.id.profileBottomSheetDialogGenderMaleRadioButton)).setChecked(true);
    assertTrue(submit.isEnabled());

    submit.performClick();
    hub.waitForState(BenefitHubState.Idle.class);
    UserProfile profile = BuzzAdBenefitBase.getInstance().getCore().getAuthManager().getUserProfile();
    // The stored birth year equals the spinner's item at position 1, parsed from its string.
    assertEquals(Integer.parseInt((String) years.getItemAtPosition(1)), profile.getBirthYear());
    assertEquals(UserProfile.Gender.MALE, profile.getGender());
    assertTrue(biEvents.toString(), biEvents.contains("user_profile_form_submit"));
    // After a submit the banner is gone.
    assertEquals(View.GONE, banner.getVisibility());
  }

  @Test
  public void profileBannerClosedStaysHiddenForTheDay() {
    remoteConfig().addProperty("buzzbenefit_user_profile_banner_enabled", true);
    BenefitHub hub = open(null, BenefitHubState.Idle.class);
    View banner = hub.view(R.id.profileBanner);
    View ad = ((RecyclerView) hub.view(R.id.recyclerView)).getChildAt(0).findViewById(R.id.clickableArea);
    ad.performClick();
    waitUntil(() -> banner.getVisibility() == View.VISIBLE);

    // Once the banner is closed, the ad tap that follows must not bring it back.
    hub.view(R.id.profileBannerCloseButton).performClick();
    ad.performClick();
    idle(1);
    assertEquals(View.GONE, banner.getVisibility());
  }

  @Test
  public void privacyPolicyRejectedShowsRevokedViewWhoseButtonAsksAgain() {
    // Logs in without agreeAndWaitFor, so the privacy dialog stays open to be refused.
    module.setZenvitecUserProfile("user-1", "FEMALE", 30);
    waitUntil(() -> !js.events.isEmpty());
    BenefitHub hub = BenefitHub.open(module);
    hub.waitForState(BenefitHubState.PrivacyPolicyNotGrantedError.class);
    waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
    // NEGATIVE refuses the policy.
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

    hub.waitForState(BenefitHubState.PrivacyPolicyRevokedError.class);
    // No ads were requested while the policy was refused.
    assertTrue(standIn.requests("/api/v3/ads").isEmpty());
    View retry = hub.view(R.id.button);
    assertTrue(retry.isShown());
    // Clears the latest dialog, so agreeAndWaitFor acts only on the dialog the retry opens.
    ShadowAlertDialog.reset();
    retry.performClick();
    hub.agreeAndWaitFor(BenefitHubState.Idle.class);
    // An ad title from the served data shows, so the list loaded after consent.
    assertTrue(hub.texts().contains("Coffee coupon"));
  }

  @Test
  public void privacyPolicyLinkOpensPolicyPageOrToastsWithoutBrowser() {
    BenefitHub hub = open(30, BenefitHubState.Idle.class);
    RecyclerView list = hub.view(R.id.recyclerView);
    // The link is at the last adapter position. Scrolling there and idling lets the list bind that
    // row before findViewById.
    list.scrollToPosition(list.getAdapter().getItemCount() - 1);
    idle(1);
    View link = list.findViewById(R.id.privacyPolicyLink);

    link.performClick();
    Intent page = shadowOf(hub.activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, page.getAction());
    // The page opens with ACTION_VIEW on the policy URL.
    assertEquals("http://127.0.0.1/privacy", page.getDataString());

    // checkActivities(true) makes Robolectric throw when no activity resolves an intent. The link
    // handler turns that into the no-browser toast.
    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    link.performClick();
    assertEquals("No browser found.", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void adIdChangedDialogStoresTheIdAndGoesOn() {
    // With these set, the ads response reports a changed ad id, so open stops at the dialog.
    standIn.data().addProperty("ad_id", "ad-1");
    standIn.data().getAsJsonObject("GET /api/v3/ads").addProperty("is_modified_ifa", true);
    BenefitHub hub = open(30, BenefitHubState.ShowAdIdChangedDialog.class);
    Dialog dialog = ShadowDialog.getLatestDialog();
    // The confirm button is looked up in the latest dialog's own view tree.
    dialog.findViewById(R.id.confirmButton).performClick();
    hub.waitForState(BenefitHubState.Idle.class);
    assertFalse(dialog.isShowing());

    // the stored id is the same now: no dialog on the next visit
    BenefitHub again = BenefitHub.open(module);
    again.waitForState(BenefitHubState.Idle.class);
    // Counted across both visits: the dialog showed only once.
    assertEquals(1, BenefitHub.states().stream().filter("ShowAdIdChangedDialog"::equals).count());
  }

  @Test
  public void baseRewardPopupShowsStandInRewardAndClosesOnTapOrTimer() {
    // With the reward system on, open stops at the base reward pop-up.
    remoteConfig().addProperty("buzzbenefit_reward_system_enabled", true);
    BenefitHub hub = open(30, BenefitHubState.ShowBaseRewardPopup.class);
    // The icon text shows the served reward as "5P".
    assertEquals("5P", ((TextView) popUp(hub, R.id.baseRewardDialogIconText)).getText().toString());
    ((ViewGroup) hub.view(R.id.popUpViewContainer)).getChildAt(0).performClick();
    // A tap on the pop-up's root view closes it and empties the container.
    hub.waitForState(BenefitHubState.Idle.class);
    assertEquals(0, ((ViewGroup) hub.view(R.id.popUpViewContainer)).getChildCount());

    BenefitHub again = BenefitHub.open(module);
    again.waitForState(BenefitHubState.ShowBaseRewardPopup.class);
    // Advancing the clock four seconds lets the pop-up's timer close it without a tap.
    idle(4);
    again.waitForState(BenefitHubState.Idle.class);
  }

  @Test
  public void bottomBannerShowsWhenAppBarCollapses() {
    // Only a bottom-banner placement id is set; the booster banner has none.
    remoteConfig().addProperty("buzzad_feed_bottom_banner_placement_id", "placement-bottom-1");
    BenefitHub hub = open(30, BenefitHubState.Idle.class);
    View bottomBanner = hub.view(R.id.buzzBannerView);
    assertEquals(View.GONE, bottomBanner.getVisibility());

    ((com.google.android.material.appbar.AppBarLayout) hub.view(R.id.appBarLayout)).setExpanded(false, false);
    // Collapsing the app bar without animation is what makes the bottom banner show.
    waitUntil(() -> bottomBanner.getVisibility() == View.VISIBLE);
    assertEquals(View.GONE, hub.view(R.id.scrollInducerButton).getVisibility()); // no booster banner
  }

  @Test
  public void rouletteButtonOpensTheGame() {
    BenefitHub hub = open(30, BenefitHubState.Idle.class);
    View roulette = hub.view(R.id.eventZoneRoulette).findViewById(R.id.eventButtonLayout);
    assertTrue(roulette.isShown());
    roulette.performClick();
    // The roulette button starts an activity for a custom-scheme URI.
    assertEquals("zenvitec-roulette://game", shadowOf(hub.activity).getNextStartedActivity().getDataString());
  }

  @Test
  public void inquiryButtonOpensInquiryPage() {
    BenefitHub hub = open(30, BenefitHubState.Idle.class);
    hub.view(R.id.inquiryButton).performClick();
    Intent inquiry = shadowOf(hub.activity).getNextStartedActivity();
    // The inquiry page is on the server's own URL, with the unit id as a query parameter. The
    // message argument prints the actual URL on failure.
    assertTrue(inquiry.getDataString(), inquiry.getDataString().startsWith(standIn.url() + "/inquiry?unit_id="));
  }
}

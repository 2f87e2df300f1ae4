package com.lanvonor.play;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.facebook.react.bridge.NativeModule;
import com.zenvitec.buzzad.benefit.feed.benefithub.BenefitHubActivity;
import com.zenvitec.buzzad.benefit.feed.benefithub.BenefitHubFragmentViewModel;
import com.zenvitec.buzzad.benefit.feed.benefithub.BenefitHubState;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The Benefit Hub as the start and the tests reach it: the screen ZenvitecAdsModule.showZenvitecAds()
 * starts, the states its view model went through (from the SDK's log) and the texts it shows.
 */
public final class BenefitHub {
  /**
   * The controller drives the activity's lifecycle; activity is the instance it built.
   */
  public final ActivityController<BenefitHubActivity> controller;
  public final BenefitHubActivity activity;

  private BenefitHub(ActivityController<BenefitHubActivity> controller) {
    this.controller = controller;
    this.activity = controller.get();
  }

  /** The app's ZenvitecAdsModule, as AppPackage gives it to the JS side. */
  public static ZenvitecAdsModule adsModule(JsSide js) {
    // Each call builds a fresh set of modules and returns the first ZenvitecAdsModule among them.
    for (NativeModule module : new AppPackage().createNativeModules(js)) {
      if (module instanceof ZenvitecAdsModule) return (ZenvitecAdsModule) module;
    }
    throw new AssertionError("AppPackage gives no ZenvitecAdsModule");
  }

  /** Calls showZenvitecAds() and runs the activity it started. */
  public static BenefitHub open(ZenvitecAdsModule module) {
    module.showZenvitecAds();
    // The hub is started from the Application context, so its intent must carry
    // FLAG_ACTIVITY_NEW_TASK. Robolectric only records the intent, and the activity is built from
    // it below.
    Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertTrue("started as a new task", (intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    return new BenefitHub(Robolectric.buildActivity(BenefitHubActivity.class, intent).setup());
  }

  public BenefitHubFragmentViewModel viewModel() {
    // The hub's fragment is taken to be the first fragment the activity holds.
    Fragment fragment = activity.getSupportFragmentManager().getFragments().get(0);
    // ViewModelProvider on that fragment returns the view model already made for it, not a new
    // one.
    return new ViewModelProvider(fragment).get(BenefitHubFragmentViewModel.class);
  }

  public BenefitHubState state() {
    // Null until the view model has set a state.
    return viewModel().getState().getValue();
  }

  /** Runs the main looper (the answers of the io threads land there) until the condition holds. */
  public static void waitUntil(BooleanSupplier condition) {
    // At most 1000 rounds of idling plus a 10 ms sleep, so over 10 s in all. The sleep gives the
    // io threads time to post their results.
    for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
    // Fails the test if the condition still does not hold after the last round.
    assertTrue("condition reached", condition.getAsBoolean());
  }

  public void waitForState(Class<? extends BenefitHubState> stateClass) {
    waitUntil(() -> stateClass.isInstance(state()));
  }

  /** As waitForState, agreeing to the privacy policy when the hub asks. */
  public void agreeAndWaitFor(Class<? extends BenefitHubState> stateClass) {
    waitUntil(() -> {
      AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
      // Clicks only while the hub is in PrivacyPolicyNotGrantedError and the dialog shows, so a
      // dialog left from an earlier step is not clicked.
      if (state() instanceof BenefitHubState.PrivacyPolicyNotGrantedError && consent != null && consent.isShowing()) {
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      }
      return stateClass.isInstance(state());
    });
  }

  /** The states the view model set, by name, in order. */
  public static List<String> states() {
    List<String> states = new ArrayList<>();
    // ShadowLog keeps every log line of the run; only the view model's "setState: " lines count.
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BenefitHubFragmentViewModel")) {
      if (item.msg.startsWith("setState: ")) {
        // "setState: x.BenefitHubState$ShowBaseRewardPopup(reward=5)" gives "ShowBaseRewardPopup",
        // and "setState: x.BenefitHubState$Idle@1f2e" gives "Idle".
        String state = item.msg.substring("setState: ".length()).replaceAll("\\(.*", "");
        states.add(state.substring(state.lastIndexOf('$') + 1).replaceAll("@.*", ""));
      }
    }
    return states;
  }

  public <T extends View> T view(int id) {
    return activity.findViewById(id);
  }

  /** The texts of the shown text views, top to bottom. */
  public List<String> texts() {
    List<String> texts = new ArrayList<>();
    collect(activity.getWindow().getDecorView(), texts);
    return texts;
  }

  private static void collect(View view, List<String> texts) {
    // A hidden view hides its whole subtree, so its children are skipped with it.
    if (!view.isShown()) return;
    // Empty texts are left out. The walk is depth first, in child order.
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      texts.add(((TextView) view).getText().toString());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collect(((ViewGroup) view).getChildAt(i), texts);
      }
    }
  }
}

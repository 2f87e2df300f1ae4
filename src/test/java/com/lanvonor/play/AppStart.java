/*
 * Runs the app once under Robolectric as a printed walkthrough: each module is called as the JS
 * side would, and its result goes to standard output. The one test shares a single JsSide context
 * and one activity made current by onHostResume. Later steps build on earlier ones. The profile is
 * set and its JS event awaited before the hub opens. The hub is driven through the privacy dialog
 * to Idle before it is drawn to a PNG. Finally, every request the StandInServer recorded is
 * listed.
 */
package com.lanvonor.play;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDelegate;

import com.facebook.react.bridge.NativeModule;
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.feed.benefithub.BenefitHubState;
import com.zenvitec.standin.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's start on this host (README): Robolectric creates the app's Application from the
 * manifest; this class stands in for the JS side only. React Native's ReactActivity can't launch
 * here (no JS engine), so a plain activity is the current activity the modules see. It takes the
 * native modules from the app's own package, calls each @ReactMethod as the JS would and prints
 * what comes back. The SDK's servers are the stand-in (stubs/standin), started before the app. Run: mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
  private static StandInServer standIn;

  @BeforeClass
  public static void startStandIn() throws Exception {
    // This runs in @BeforeClass, so one server serves the whole class run.
    standIn = StandInServer.start();
  }

  @Test
  public void start() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    System.out.println("App started: " + app.getClass().getName());
    // Reading the app id back from the SDK core shows what the Application passed to init.
    System.out.println("SDK initialised with app id " + BuzzAdBenefitBase.getInstance().getCore().getAppId()
        + "; servers: stand-in at " + standIn.url());
    // JsSide collects the events the modules send to JS; the profile step below waits on its
    // events list.
    JsSide reactContext = new JsSide(app);
    Map<String, NativeModule> modules = new HashMap<>();
    for (NativeModule module : new AppPackage().createNativeModules(reactContext)) {
      modules.put(module.getName(), module);
    }
    System.out.println("Native modules: " + modules.keySet());
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    // This makes the plain activity the current one; the modules below read it, and without it the
    // network calls reject.
    reactContext.onHostResume(activity);

    AccessTokenModule accessToken = (AccessTokenModule) modules.get("AccessTokenModule");
    JsPromise token = new JsPromise();
    // The first call runs before any token is stored; AppModulesTest expects null here.
    accessToken.getAccessToken(token);
    System.out.println("AccessTokenModule.getAccessToken() -> " + token);
    activity.getSharedPreferences("postype-preference", Context.MODE_PRIVATE).edit()
        .putString(Const.KEY_ACCESS_TOKEN, "signed-in-token").commit();
    // A fresh JsPromise for each call, because each one records a single settlement.
    token = new JsPromise();
    accessToken.getAccessToken(token);
    System.out.println("AccessTokenModule.getAccessToken() after sign-in -> " + token);

    NetworkInfoModule networkInfo = (NetworkInfoModule) modules.get("NetworkInfoModule");
    JsPromise capabilities = new JsPromise();
    networkInfo.getNetworkCapabilityInfo(capabilities);
    System.out.println("NetworkInfoModule.getNetworkCapabilityInfo() -> " + capabilities);
    JsPromise link = new JsPromise();
    networkInfo.getLinkPropertyInfo(link);
    System.out.println("NetworkInfoModule.getLinkPropertyInfo() -> " + link);

    ScreenshotModule screenshot = (ScreenshotModule) modules.get("ScreenshotModule");
    screenshot.preventScreenCapture();
    // Runs the work queued on the main looper, so the printed flag reflects the call just made.
    shadowOf(Looper.getMainLooper()).idle();
    System.out.println("ScreenshotModule.preventScreenCapture() -> FLAG_SECURE " + secure(activity));
    screenshot.allowScreenCapture();
    shadowOf(Looper.getMainLooper()).idle();
    System.out.println("ScreenshotModule.allowScreenCapture() -> FLAG_SECURE " + secure(activity));

    FileDownloadModule fileDownload = (FileDownloadModule) modules.get("FileDownloadModule");
    fileDownload.fileDownload("post.pdf", "https://files.example/post.pdf");
    // getRequest(0) is the first request enqueued in this run, the one fileDownload just made.
    DownloadManager.Request request = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(0);
    System.out.println("FileDownloadModule.fileDownload() -> enqueued \"" + shadowOf(request).getTitle()
        + "\" to " + shadowOf(request).getDestination());

    ZenvitecAdsModule zenvitecAds = (ZenvitecAdsModule) modules.get("ZenvitecAdsModule");
    zenvitecAds.setZenvitecTheme("light");
    // The default night mode prints as its integer constant.
    System.out.println("ZenvitecAdsModule.setZenvitecTheme(\"light\") -> night mode " + AppCompatDelegate.getDefaultNightMode());
    zenvitecAds.setZenvitecUserProfile("reader-1", "FEMALE", 30);
    // The profile result arrives asynchronously. Looping the main looper until JsSide holds an
    // event waits for it to reach JS.
    BenefitHub.waitUntil(() -> !reactContext.events.isEmpty());
    System.out.println("ZenvitecAdsModule.setZenvitecUserProfile() -> JS got " + reactContext.events);
    BenefitHub hub = BenefitHub.open(zenvitecAds);
    // Accepts the privacy dialog if the hub shows it, and waits for Idle. waitUntil gives up after
    // 1000 rounds of about 10 ms each.
    hub.agreeAndWaitFor(BenefitHubState.Idle.class);
    // states() reads the view model's setState log lines, so it lists every state logged in this
    // run, in order.
    System.out.println("ZenvitecAdsModule.showZenvitecAds() -> Benefit Hub, states " + BenefitHub.states());
    System.out.println("Benefit Hub shows: " + hub.texts());
    View screen = hub.activity.getWindow().getDecorView();
    // The bitmap takes the decor view's laid-out size. The class's NATIVE graphics mode is what
    // lets draw produce real pixels.
    Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
    screen.draw(new Canvas(bitmap));
    // The path is relative to the working directory.
    File png = new File("target/benefit-hub.png");
    try (FileOutputStream out = new FileOutputStream(png)) {
      // PNG is lossless, so the quality argument 100 has no effect.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Benefit Hub drawn to " + png.getPath());

    // Lists every request the server recorded over the whole run.
    for (StandInServer.Request seen : standIn.requests()) {
      System.out.println("Stand-in saw: " + seen.method + " " + seen.path);
    }
  }

  private static boolean secure(Activity activity) {
    // A nonzero result means the window blocks screen capture.
    return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0;
  }
}

/*
 * Robolectric unit tests for the app's React Native modules. Each module is taken by name from the
 * app package and called directly, as the JS side would. setUp checks the Application class,
 * builds a fresh React context over it and indexes the created modules. Tests then call
 * onHostResume with a plain activity, so modules that need a current activity find one. A
 * JsPromise records how each call settled.
 */
package com.lanvonor.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.os.Looper;
import android.view.WindowManager;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppModulesTest {
  private ReactApplicationContext reactContext;
  private final Map<String, NativeModule> modules = new HashMap<>();
  private Activity activity;

  @Before
  public void setUp() {
    // Checks that Robolectric created the app's own Application from the manifest, not a default
    // one.
    assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
    reactContext = new ReactApplicationContext(RuntimeEnvironment.getApplication());
    for (NativeModule module : new AppPackage().createNativeModules(reactContext)) {
      // Modules are keyed by getName, the name the JS side uses. If two modules share a name, only
      // the last one is kept.
      modules.put(module.getName(), module);
    }
    activity = Robolectric.buildActivity(Activity.class).setup().get();
  }

  @Test
  public void accessTokenResolvesTheStoredTokenOrNull() {
    AccessTokenModule module = (AccessTokenModule) modules.get("AccessTokenModule");
    JsPromise noActivity = new JsPromise();
    // Before onHostResume there is no current activity; the call still settles, with null.
    module.getAccessToken(noActivity);
    assertTrue(noActivity.settled);
    assertNull(noActivity.value);

    reactContext.onHostResume(activity);
    JsPromise none = new JsPromise();
    module.getAccessToken(none);
    assertTrue(none.settled);
    assertNull(none.value);

    // commit writes synchronously, so the very next call reads the token.
    activity.getSharedPreferences("postype-preference", Context.MODE_PRIVATE).edit()
        .putString(Const.KEY_ACCESS_TOKEN, "token-1").commit();
    JsPromise stored = new JsPromise();
    module.getAccessToken(stored);
    assertEquals("token-1", stored.value);
  }

  @Test
  public void networkInfoResolvesWithAnActivityAndRejectsWithout() {
    NetworkInfoModule module = (NetworkInfoModule) modules.get("NetworkInfoModule");
    JsPromise rejected = new JsPromise();
    // With no current activity, the link-properties call rejects with the module's own message.
    module.getLinkPropertyInfo(rejected);
    assertEquals("Network LinkProperties 정보 없음", rejected.rejectMessage);

    reactContext.onHostResume(activity);
    JsPromise capabilities = new JsPromise();
    module.getNetworkCapabilityInfo(capabilities);
    // Only the prefix is checked; the rest of the text comes from Robolectric's network state.
    assertTrue(((String) capabilities.value).startsWith("NetWorkCapabilities: "));
    JsPromise link = new JsPromise();
    module.getLinkPropertyInfo(link);
    assertTrue(((String) link.value).startsWith("LinkProperties: "));
  }

  @Test
  public void screenCaptureFlagIsSetAndCleared() {
    ScreenshotModule module = (ScreenshotModule) modules.get("ScreenshotModule");
    reactContext.onHostResume(activity);
    module.preventScreenCapture();
    // Draining the main looper lets any work the module queued there run before the flags are
    // read.
    shadowOf(Looper.getMainLooper()).idle();
    // FLAG_SECURE is masked out of the window flags, and nonzero means capture is blocked.
    assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
    module.allowScreenCapture();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
  }

  @Test
  public void fileDownloadEnqueuesOneRequest() {
    FileDownloadModule module = (FileDownloadModule) modules.get("FileDownloadModule");
    reactContext.onHostResume(activity);
    // The call returns nothing; its effect is read from the shadow DownloadManager below.
    module.fileDownload("post.pdf", "https://files.example/post.pdf");

    ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
    assertEquals(1, downloads.getRequestCount());
    ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
    assertEquals("post.pdf", request.getTitle().toString());
    // The first request header's value must be "android".
    assertEquals("android", request.getRequestHeaders().get(0).second);
    // The destination is a subfolder of the public Download folder, with the given file name last.
    assertTrue(request.getDestination().getPath().endsWith("/Download/postype/post.pdf"));
  }
}

/*
 * Loads CoviNativeAd ads against a StandInServer and checks three things: what reaches the
 * LoadListener, the thread it arrives on and the requests the server saw. Each test builds a
 * config for a publisher code whose answer lives in the server's data. config() and direct edits
 * to that data change the answer, the VAST documents or their URLs for one test. The listener
 * writes result and onMainThread from whichever thread calls it, and load() polls result while
 * idling the main looper, so result must be null before each load.
 */
package kr.co.dorlaro.coviad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvitec.standin.StandInServer;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kr.co.dorlaro.coviad.vast.model.Tracking;
import kr.co.dorlaro.coviad.vast.model.VastAd;
import kr.co.dorlaro.coviad.vast.model.VastAdError;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Robolectric at API 35 gives a main looper that the test thread can idle by hand.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CoviNativeAdTest {

  private StandInServer standIn;

  /** What reached the listener, and whether on the main thread. */
  private volatile Object result;
  /**
   * Both fields are volatile because they are written on the callback's thread and read by the
   * polling test thread.
   */
  private volatile boolean onMainThread;

  private final CoviNativeAd.LoadListener listener = new CoviNativeAd.LoadListener() {
    @Override public void onLoadSuccess(VastAd vastAd) { done(vastAd); }
    @Override public void onLoadFailure(VastAdError adError) { done(adError); }
  };

  private void done(Object value) {
    // Recorded before result, so once the poll sees a result the thread flag is already set.
    onMainThread = Looper.getMainLooper().isCurrentThread();
    result = value;
  }

  @Before
  public void setUp() throws Exception {
    standIn = StandInServer.start();
  }

  @After
  public void tearDown() {
    standIn.stop();
  }

  /** Loads for a publisher code and play type: waits for OkHttp's threads, idling the main looper. */
  private Object load(String pcode, String playtype) throws InterruptedException {
    CoviConfig config = new CoviConfig.Builder().type("dev").pcode(pcode).category("gametest").playtype(playtype).build();
    new CoviNativeAd(config).loadAd(listener);
    // Ten-second ceiling; on timeout null is returned and the caller's cast or assertion fails.
    long deadline = System.currentTimeMillis() + 10_000;
    while (result == null && System.currentTimeMillis() < deadline) {
      // Sleeping first gives OkHttp's threads time to post, then idling runs what they posted to
      // the main thread.
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    return result;
  }

  /** Sets the config answer for a publisher code. */
  private void config(String pcode, String json) {
    // Replaces the config answer for that code in the server's data; it applies to the next load.
    standIn.data().getAsJsonObject("coviConfig").add(pcode, JsonParser.parseString(json));
  }

  private List<Tracking> startTrackers(VastAd ad) {
    // Trackers registered for the start event; the tests compare the first one's URL.
    return ad.getCreative().getTrackEvents().get("start");
  }

  @Test
  public void goodAdLoadsOnTheMainThread() throws Exception {
    VastAd ad = (VastAd) load("covi-pub", "atp");
    assertTrue(onMainThread);
    assertEquals("508", ad.getAdId());
    assertEquals("E000", ad.getAdError().getErrorCode());
    assertEquals("https://adserver.example/atp?adsid=508", startTrackers(ad).get(0).getUrl());
    // The config request carries the publisher code, and the VAST request below carries type,
    // code, category and dty.
    assertEquals("covi-pub", standIn.requests("/vast-cfg/config").get(0).query.get("pcode"));
    Map<String, String> query = standIn.requests("/vast/vast").get(0).query;
    assertEquals(Arrays.asList("dev", "covi-pub", "gametest", "a"),
        Arrays.asList(query.get("type"), query.get("pcode"), query.get("category"), query.get("dty")));
  }

  @Test
  public void ctpRewritesTheStartTrackers() throws Exception {
    VastAd ad = (VastAd) load("covi-pub", "ctp");
    // With play type ctp the start tracker points at the ctp URL instead of the atp one seen in
    // the test above.
    assertEquals("https://adserver.example/ctp?adsid=508", startTrackers(ad).get(0).getUrl());
  }

  @Test
  public void vendorSourceRequestsTheVendorBody() throws Exception {
    VastAd ad = (VastAd) load("covi-vendor", "atp");
    assertEquals("612", ad.getAdId());
    // This code's config sends the load to the vendor endpoint, which is hit exactly once.
    assertEquals(1, standIn.requests("/vast/vendor").size());
  }

  @Test
  public void vastErrorGoesToThePassbackThenFails() throws Exception {
    VastAdError error = (VastAdError) load("covi-noad", "atp");
    // A VAST without an ad triggers one passback request; when that also has no ad, E101 with its
    // message is delivered.
    assertEquals(1, standIn.requests("/vast/passback").size());
    assertEquals("E101", error.getErrorCode());
    assertEquals("No passback ad", error.getErrorMessage());
    assertTrue(onMainThread);
  }

  @Test
  public void unreachableServerGivesE999() throws Exception {
    // Sets the Covi URL property to an address the test expects to be unreachable.
    System.setProperty(StandInServer.COVIAD_URL_PROPERTY, "http://127.0.0.1:1");
    VastAdError error = (VastAdError) load("covi-pub", "atp");
    assertEquals("E999", error.getErrorCode());
    assertTrue(onMainThread);
  }

  @Test
  public void configWithoutUrlsOrNotJsonLoadsTheDefaultVast() throws Exception {
    // One config has a source but no URLs; the other is a JSON string rather than an object.
    config("covi-nourl", "{\"vastSource\": \"covi\"}");
    config("covi-text", "\"not json\"");
    for (String pcode : Arrays.asList("covi-nourl", "covi-text")) {
      // Clears the previous answer, since otherwise load() would return it at once.
      result = null;
      assertEquals(pcode, "508", ((VastAd) load(pcode, "atp")).getAdId());
    }
  }

  @Test
  public void failedVastRequestsFailOnTheMainThread() throws Exception {
    String dead = "http://127.0.0.1:1";
    // covi-404 asks for a path with no document.
    config("covi-404", "{\"vastUrl\": \"{standin}/vast/none\"}");
    config("covi-badxml", "{\"vastUrl\": \"{standin}/vast/passback\"}");
    config("covi-deadpassback", "{\"vastUrl\": \"{standin}/vast/noad\", \"vastPassbackUrl\": \"" + dead + "/vast/passback\"}");
    JsonObject documents = standIn.data().getAsJsonObject("vastDocuments");
    // Truncates the passback document, so covi-badxml, whose vastUrl points at it, gets XML that
    // can't be parsed.
    documents.addProperty("/vast/passback", "<VAST");
    // Points the vendor link in the main VAST document at the dead address, so covi-vendor's
    // follow-up request fails.
    documents.addProperty("/vast/vast", documents.get("/vast/vast").getAsString().replace("{standin}/vast/vendor", dead + "/vast/vendor"));
    for (String pcode : Arrays.asList("covi-404", "covi-badxml", "covi-deadpassback", "covi-vendor")) {
      result = null;
      // Each kind of failed request ends as E999 on the main thread: a missing document, bad XML,
      // a dead passback and a dead vendor.
      assertEquals(pcode, "E999", ((VastAdError) load(pcode, "atp")).getErrorCode());
      assertTrue(pcode, onMainThread);
    }
  }
}

/*
 * Records how a promise was settled so a test can read the outcome after calling a native module
 * method. resolve stores the value. Every reject overload funnels into rejected, which stores a
 * code and a message and drops any userInfo map. toString turns the three outcomes into text for
 * assertion messages.
 */
package com.lanvonor.play;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;

/**
 * The JS side's promise, as the start and the tests stand in for JS: it keeps what the native
 * module answered. (React Native's own PromiseImpl needs the native bridge to reject.)
 */
public class JsPromise implements Promise {
  /**
   * Set by resolve and by every reject and never cleared, so a later settle overwrites the fields
   * instead of being refused.
   */
  public boolean settled;
  public Object value;
  public String rejectCode;
  public String rejectMessage;

  @Override public void resolve(Object value) {
    settled = true;
    this.value = value;
  }

  private void rejected(String code, String message, Throwable throwable) {
    settled = true;
    rejectCode = code;
    // The explicit message wins over the throwable's. For example, reject("E", "bad", ex) keeps
    // "bad", while reject(ex) keeps ex.getMessage().
    rejectMessage = message != null ? message : throwable != null ? throwable.getMessage() : null;
  }

  @Override public void reject(String code, String message) { rejected(code, message, null); }
  @Override public void reject(String code, Throwable throwable) { rejected(code, null, throwable); }
  @Override public void reject(String code, String message, Throwable throwable) { rejected(code, message, throwable); }
  @Override public void reject(Throwable throwable) { rejected(null, null, throwable); }
  @Override public void reject(Throwable throwable, WritableMap userInfo) { rejected(null, null, throwable); }
  @Override public void reject(String code, WritableMap userInfo) { rejected(code, null, null); }
  @Override public void reject(String code, Throwable throwable, WritableMap userInfo) { rejected(code, null, throwable); }
  @Override public void reject(String code, String message, WritableMap userInfo) { rejected(code, message, null); }
  @Override public void reject(String code, String message, Throwable throwable, WritableMap userInfo) { rejected(code, message, throwable); }
  @Override public void reject(String message) { rejected(null, message, null); }

  @Override public String toString() {
    if (!settled) return "(pending)";
    // For example, reject("E_NO", "nope") prints "rejected E_NO: nope", and reject("E_NO") prints
    // "rejected E_NO: null".
    return rejectCode == null && rejectMessage == null ? "resolved " + value : "rejected " + rejectCode + ": " + rejectMessage;
  }
}

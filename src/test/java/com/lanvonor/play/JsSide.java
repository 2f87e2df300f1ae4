package com.lanvonor.play;

import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.ReactApplicationContext;

import android.content.Context;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The JS side of the bridge, as the start and the tests stand in for it: the events the native
 * modules emit to JS ("name payload") are kept instead of going to a JS engine, which this host
 * lacks.
 */
public class JsSide extends ReactApplicationContext {
  public final List<String> events = new ArrayList<>();

  public JsSide(Context context) {
    super(context);
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
    // Every JS module interface gets a proxy. Only "emit" is recorded, from its first two
    // arguments. Every other call does nothing and returns null.
    return (T) Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[] {jsInterface}, (proxy, method, args) -> {
      if (method.getName().equals("emit")) {
        events.add(args[0] + " " + args[1]);
      }
      return null;
    });
  }
}

/*
 * Hosts the React Native component Postype and starts without handing any saved instance state to
 * the superclass.
 */
package com.lanvonor.play;

import android.os.Bundle;

import com.facebook.react.ReactActivity;

public class MainActivity extends ReactActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(null);
  }

  @Override
  protected String getMainComponentName() {
    return "Postype";
  }
}

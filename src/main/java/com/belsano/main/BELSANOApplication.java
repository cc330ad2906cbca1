/*
 * Hands NBMsa the base context as early as the platform allows, then runs the bridge's
 * process-wide setup once the app is created.
 */
package com.belsano.main;

import android.app.Application;
import android.content.Context;

import com.belsano.helper.NBMsa;

public class BELSANOApplication extends Application {
  @Override
  public void onCreate() {
    super.onCreate();
    BELSANO.getInstance().NBApplicationInit(getApplicationContext());
  }

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    NBMsa.attachBaseContext(base);
  }
}

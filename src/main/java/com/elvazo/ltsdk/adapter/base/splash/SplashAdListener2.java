/*
 * Load-outcome callback for splash adapters: it receives either a failure code and message or the
 * loaded SplashAdapter.
 */
package com.elvazo.ltsdk.adapter.base.splash;

public interface SplashAdListener2 {
  public void onFail(int code, String message);

  public void onAdLoaded(SplashAdapter ad);
}

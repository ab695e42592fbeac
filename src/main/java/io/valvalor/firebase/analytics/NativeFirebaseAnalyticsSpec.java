/*
 * Declares the native side of a React Native analytics module. getName reports NAME so that
 * JavaScript can find the module. Each abstract method is exposed through @ReactMethod and takes a
 * Promise for returning its result asynchronously. @DoNotStrip keeps these methods through
 * ProGuard shrinking, and a concrete subclass supplies every body.
 */
package io.valvalor.firebase.analytics;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

public abstract class NativeFirebaseAnalyticsSpec extends ReactContextBaseJavaModule implements TurboModule {
  /**
   * The registered module name; changing it breaks the JavaScript lookup of this module.
   */
  public static final String NAME = "FirebaseAnalytics";

  public NativeFirebaseAnalyticsSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return NAME;
  }

  /**
   * Event parameters arrive as a ReadableMap, the bridge's read-only view of a JavaScript object.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void logEvent(String name, ReadableMap params, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void setAnalyticsCollectionEnabled(boolean enabled, Promise promise);

  /**
   * The duration arrives as a double because JavaScript numbers cross the bridge as doubles.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void setSessionTimeoutDuration(double milliseconds, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void setUserId(String id, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void setUserProperty(String name, String value, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void getAppInstanceId(Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void resetAnalyticsData(Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void setConsent(ReadableMap consentSettings, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void setDefaultEventParameters(ReadableMap defaultParameters, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void getInstallReferrer(Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void setCurrentScreen(String screenName, String screenClassOverride, Promise promise);
}

// Stand-in for Firebase Analytics, an analytics service (stubs/, see README): called members only.
// It sends nothing; it keeps what it is told so that a run can read it back.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import com.google.android.gms.tasks.Task;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class FirebaseAnalytics {
  public enum ConsentType { AD_STORAGE, ANALYTICS_STORAGE, AD_USER_DATA, AD_PERSONALIZATION }

  public enum ConsentStatus { GRANTED, DENIED }

  public static final class Param {
    public static final String SCREEN_NAME = "screen_name";
    public static final String SCREEN_CLASS = "screen_class";

    private Param() {}
  }

  public static final class Event {
    public static final String SCREEN_VIEW = "screen_view";

    private Event() {}
  }

  /** One logged event: its name and its parameters merged over the default parameters. */
  public static final class LoggedEvent {
    public final String name;
    public final Bundle params;

    LoggedEvent(String name, Bundle params) {
      this.name = name;
      this.params = params;
    }
  }

  private static FirebaseAnalytics instance;

  public final List<LoggedEvent> events = new ArrayList<>();
  public final Map<String, String> userProperties = new LinkedHashMap<>();
  public final Map<ConsentType, ConsentStatus> consent = new EnumMap<>(ConsentType.class);
  public String userId;
  public boolean collectionEnabled = true;
  public long sessionTimeoutMillis = 1_800_000L;
  private Bundle defaultParameters;
  private String appInstanceId;

  private FirebaseAnalytics() {}

  public static synchronized FirebaseAnalytics getInstance(Context context) {
    if (instance == null) instance = new FirebaseAnalytics();
    return instance;
  }

  /**
   * The event is recorded even after setAnalyticsCollectionEnabled(false), whereas Firebase
   * Analytics stops collecting events once collection is disabled.
   */
  public synchronized void logEvent(String name, Bundle params) {
    Bundle merged = defaultParameters == null ? new Bundle() : new Bundle(defaultParameters);
    if (params != null) merged.putAll(params);
    events.add(new LoggedEvent(name, merged));
  }

  public synchronized void setDefaultEventParameters(Bundle parameters) {
    defaultParameters = parameters == null ? null : new Bundle(parameters);
  }

  public synchronized void setUserId(String id) {
    userId = id;
  }

  public synchronized void setUserProperty(String name, String value) {
    if (value == null) userProperties.remove(name);
    else userProperties.put(name, value);
  }

  public synchronized void setAnalyticsCollectionEnabled(boolean enabled) {
    collectionEnabled = enabled;
  }

  public synchronized void setSessionTimeoutDuration(long milliseconds) {
    sessionTimeoutMillis = milliseconds;
  }

  public synchronized void setConsent(Map<ConsentType, ConsentStatus> consentSettings) {
    consent.putAll(consentSettings);
  }

  public synchronized Task<String> getAppInstanceId() {
    // The ID is a random hex string made here on first request and dropped by resetAnalyticsData,
    // instead of one that the Firebase SDK provides.
    if (appInstanceId == null) appInstanceId = UUID.randomUUID().toString().replace("-", "");
    return Task.forResult(appInstanceId);
  }

  public synchronized void resetAnalyticsData() {
    appInstanceId = null;
    userId = null;
    userProperties.clear();
    defaultParameters = null;
  }
}

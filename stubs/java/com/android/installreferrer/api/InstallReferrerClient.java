// Stand-in for the Play Install Referrer library (stubs/, see README): called members only.
// The Play Store app that the real client asks is not here: this one answers with the referrer
// that a test hands to setReferrer, or that a run gives as -DinstallReferrer=..., and with
// SERVICE_UNAVAILABLE when none was given.
package com.android.installreferrer.api;

import android.content.Context;

public final class InstallReferrerClient {
  public static final class InstallReferrerResponse {
    public static final int OK = 0;
    public static final int SERVICE_UNAVAILABLE = 1;

    private InstallReferrerResponse() {}
  }

  public static final class Builder {
    Builder(Context context) {}

    public InstallReferrerClient build() {
      return new InstallReferrerClient();
    }
  }

  private static volatile ReferrerDetails given = fromProperty();
  private boolean connected;

  private InstallReferrerClient() {}

  private static ReferrerDetails fromProperty() {
    String referrer = System.getProperty("installReferrer");
    return referrer == null ? null : new ReferrerDetails(referrer, 0L, 0L);
  }

  /** What the Play Store would answer; null for no answer. */
  public static void setReferrer(ReferrerDetails details) {
    given = details;
  }

  public static Builder newBuilder(Context context) {
    return new Builder(context);
  }

  public void startConnection(InstallReferrerStateListener listener) {
    connected = given != null;
    listener.onInstallReferrerSetupFinished(
        connected ? InstallReferrerResponse.OK : InstallReferrerResponse.SERVICE_UNAVAILABLE);
  }

  public ReferrerDetails getInstallReferrer() {
    if (!connected) throw new IllegalStateException("Not connected");
    return given;
  }

  public void endConnection() {
    connected = false;
  }
}

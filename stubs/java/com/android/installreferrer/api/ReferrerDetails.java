// Stand-in for the Play Install Referrer library (stubs/, see README): called members only.
package com.android.installreferrer.api;

/**
 * Holds whatever values the constructor is given, whereas the library fills its instances from the
 * Play Store's answer.
 */
public class ReferrerDetails {
  private final String installReferrer;
  private final long referrerClickTimestampSeconds;
  private final long installBeginTimestampSeconds;

  public ReferrerDetails(String installReferrer, long clickSeconds, long installBeginSeconds) {
    this.installReferrer = installReferrer;
    this.referrerClickTimestampSeconds = clickSeconds;
    this.installBeginTimestampSeconds = installBeginSeconds;
  }

  public String getInstallReferrer() {
    return installReferrer;
  }

  public long getReferrerClickTimestampSeconds() {
    return referrerClickTimestampSeconds;
  }

  public long getInstallBeginTimestampSeconds() {
    return installBeginTimestampSeconds;
  }
}

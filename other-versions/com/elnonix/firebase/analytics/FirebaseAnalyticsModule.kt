/*
 * Bridges Firebase Analytics to React Native: each promise-taking method forwards its arguments to
 * one Firebase Analytics instance and settles the promise. Most setters resolve null right after
 * the call. Only getAppInstanceId and getInstallReferrer settle later, from callbacks.
 * getInstallReferrer opens its own connection to the install referrer service each time and closes
 * it once a result is known. ReadableMap arguments become Bundles or consent maps before being
 * handed on.
 */
package com.elnonix.firebase.analytics

import android.os.Bundle
import c.getQueryParam
import c.toBundle
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.module.annotations.ReactModule
import com.google.firebase.analytics.FirebaseAnalytics

@ReactModule(name = FirebaseAnalyticsModule.NAME)
class FirebaseAnalyticsModule(reactContext: ReactApplicationContext) :
  NativeFirebaseAnalyticsSpec(reactContext) {

  /**
   * Created on the first method call that uses it, not when the module is built, and reused after
   * that.
   */
  private val analytics by lazy { FirebaseAnalytics.getInstance(reactContext) }

  override fun getName(): String = NAME

  override fun getAppInstanceId(promise: Promise) {
    // The promise settles only when the task completes, so it may resolve after this method has
    // returned; on failure the task's exception is passed along with the rejection.
    analytics.appInstanceId.addOnCompleteListener { task ->
      if (task.isSuccessful) {
        promise.resolve(task.result)
      } else {
        promise.reject(
          "ERR_APP_INSTANCE_ID",
          "Failed to get app instance ID",
          task.exception,
        )
      }
    }
  }

  override fun getInstallReferrer(promise: Promise) {
    // A new client is built for every call, and each branch below ends its connection, so clients
    // are not kept between calls.
    val referrerClient = InstallReferrerClient.newBuilder(reactApplicationContext).build()
    referrerClient.startConnection(
      object : InstallReferrerStateListener {
        override fun onInstallReferrerSetupFinished(responseCode: Int) {
          // Any response code other than OK resolves null instead of rejecting, so callers get null
          // for every failed connection.
          when (responseCode) {
            InstallReferrerClient.InstallReferrerResponse.OK -> try {
              val details = referrerClient.installReferrer
              // A null referrer becomes an empty string, so the map always has a "referrer" string
              // and the gclid lookup gets a non-null receiver.
              val referrer = details.installReferrer ?: ""
              val result = Arguments.createMap().apply {
                putString("referrer", referrer)
                putString("gclid", referrer.getQueryParam("gclid"))
                // React Native maps have no long setter, so the timestamps in seconds travel as
                // doubles.
                putDouble("clickTimestamp", details.referrerClickTimestampSeconds.toDouble())
                putDouble("installTimestamp", details.installBeginTimestampSeconds.toDouble())
              }
              promise.resolve(result)
            } catch (e: Exception) {
              promise.reject("ERR_INSTALL_REFERRER", "Failed to read install referrer", e)
            } finally {
              // Runs after either resolve or reject, so the connection is closed even when reading
              // the details throws.
              referrerClient.endConnection()
            }

            else -> {
              promise.resolve(null)
              referrerClient.endConnection()
            }
          }
        }

        override fun onInstallReferrerServiceDisconnected() {}
      },
    )
  }

  override fun logEvent(name: String, params: ReadableMap?, promise: Promise) {
    // A null params map gives a null bundle, so the event is logged with no parameters.
    val bundle = params?.toBundle()
    analytics.logEvent(name, bundle)
    promise.resolve(null)
  }

  override fun resetAnalyticsData(promise: Promise) {
    analytics.resetAnalyticsData()
    promise.resolve(null)
  }

  override fun setAnalyticsCollectionEnabled(enabled: Boolean, promise: Promise) {
    analytics.setAnalyticsCollectionEnabled(enabled)
    promise.resolve(null)
  }

  override fun setDefaultEventParameters(params: ReadableMap?, promise: Promise) {
    analytics.setDefaultEventParameters(params?.toBundle())
    promise.resolve(null)
  }

  override fun setSessionTimeoutDuration(milliseconds: Double, promise: Promise) {
    // toLong drops any fraction, so 1800000.9 ms becomes 1800000.
    analytics.setSessionTimeoutDuration(milliseconds.toLong())
    promise.resolve(null)
  }

  override fun setUserId(userId: String?, promise: Promise) {
    analytics.setUserId(userId)
    promise.resolve(null)
  }

  override fun setUserProperty(name: String, value: String?, promise: Promise) {
    analytics.setUserProperty(name, value)
    promise.resolve(null)
  }

  override fun setCurrentScreen(screenName: String, screenClass: String?, promise: Promise) {
    // The screen is recorded as a screen_view event; the class parameter is left out when
    // screenClass is null.
    val bundle = Bundle().apply {
      putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
      if (screenClass != null) {
        putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass)
      }
    }
    analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    promise.resolve(null)
  }

  override fun setConsent(consentSettings: ReadableMap, promise: Promise) {
    val mapping = mapOf(
      "ad_storage" to FirebaseAnalytics.ConsentType.AD_STORAGE,
      "analytics_storage" to FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE,
      "ad_user_data" to FirebaseAnalytics.ConsentType.AD_USER_DATA,
      "ad_personalization" to FirebaseAnalytics.ConsentType.AD_PERSONALIZATION,
    )
    val googleConsent = mutableMapOf<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus>()
    for ((inKey, consentType) in mapping) {
      // Only keys present in consentSettings go into the map, so with an empty input setConsent
      // gets an empty map.
      if (consentSettings.hasKey(inKey)) {
        val value = consentSettings.getString(inKey)
        // The comparison is exact, so "GRANTED", "denied" or a null value all map to DENIED.
        val status = if (value == "granted") {
          FirebaseAnalytics.ConsentStatus.GRANTED
        } else {
          FirebaseAnalytics.ConsentStatus.DENIED
        }
        googleConsent[consentType] = status
      }
    }
    analytics.setConsent(googleConsent)
    promise.resolve(null)
  }

  companion object {
    /**
     * Used by both the annotation and getName, so the two names always match.
     */
    const val NAME = "FirebaseAnalytics"
  }
}

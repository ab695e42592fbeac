package com.elnonix.firebase.analytics

import android.os.Bundle
import c.E2
import c.H2
import c.ia8177aaa8331
import c.vc21d40c1aeec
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
   * The instance is fetched on first use, not when the module is constructed.
   */
  private val analytics by lazy { FirebaseAnalytics.getInstance(reactContext) }

  override fun getName(): String = NAME

  override fun getAppInstanceId(promise: Promise) {
    analytics.ia8177aaa8331().vc21d40c1aeec { task ->
      if (task.i1f782ab21243()) {
        promise.resolve(task.iada70baca89b())
      } else {
        promise.reject(
          "ERR_APP_INSTANCE_ID",
          "Failed to get app instance ID",
          task.m443e706d6217(),
        )
      }
    }
  }

  override fun getInstallReferrer(promise: Promise) {
    val referrerClient = E2.m88370926d4b4(reactApplicationContext).ia8177aaa8331()
    referrerClient.iacf0f0d81911(
      object : H2 {
        override fun ia8177aaa8331(responseCode: Int) {
          // Any non-zero response code resolves null instead of rejecting, so callers get null for
          // every failed connection.
          when (responseCode) {
            // 0 means the referrer service connected successfully
            0 -> try {
              val details = referrerClient.vc21d40c1aeec()
              // A null referrer becomes "" so the gclid lookup and the "referrer" field never get
              // null.
              val referrer = details.vc21d40c1aeec() ?: ""
              val result = Arguments.createMap().apply {
                putString("referrer", referrer)
                putString("gclid", referrer.ia8177aaa8331("gclid"))
                // React Native maps have no long setter, so the millisecond timestamps travel as
                // doubles.
                putDouble("clickTimestamp", details.m88370926d4b4().toDouble())
                putDouble("installTimestamp", details.ia8177aaa8331().toDouble())
              }
              promise.resolve(result)
            } catch (e: Exception) {
              promise.reject("ERR_INSTALL_REFERRER", "Failed to read install referrer", e)
            } finally {
              // In finally so this call runs after both a resolved read and a rejected one.
              referrerClient.ia8177aaa8331()
            }

            else -> {
              promise.resolve(null)
              referrerClient.ia8177aaa8331()
            }
          }
        }

        override fun vc21d40c1aeec() {}
      },
    )
  }

  override fun logEvent(name: String, params: ReadableMap?, promise: Promise) {
    val bundle = params?.vc21d40c1aeec()
    analytics.vc21d40c1aeec(name, bundle)
    promise.resolve(null)
  }

  override fun resetAnalyticsData(promise: Promise) {
    analytics.m88370926d4b4()
    promise.resolve(null)
  }

  override fun setAnalyticsCollectionEnabled(enabled: Boolean, promise: Promise) {
    analytics.iacf0f0d81911(enabled)
    promise.resolve(null)
  }

  override fun setDefaultEventParameters(params: ReadableMap?, promise: Promise) {
    analytics.m317b7b88d4ec(params?.vc21d40c1aeec())
    promise.resolve(null)
  }

  /**
   * toLong truncates toward zero, so 1500.9 ms becomes 1500 ms.
   */
  override fun setSessionTimeoutDuration(milliseconds: Double, promise: Promise) {
    analytics.i447a84e9a7cb(milliseconds.toLong())
    promise.resolve(null)
  }

  override fun setUserId(userId: String?, promise: Promise) {
    analytics.v451bb3a51371(userId)
    promise.resolve(null)
  }

  override fun setUserProperty(name: String, value: String?, promise: Promise) {
    analytics.m443e706d6217(name, value)
    promise.resolve(null)
  }

  override fun setCurrentScreen(screenName: String, screenClass: String?, promise: Promise) {
    val bundle = Bundle().apply {
      putString("screen_name", screenName)
      // screen_class is left out of the bundle rather than stored as null.
      if (screenClass != null) {
        putString("screen_class", screenClass)
      }
    }
    analytics.vc21d40c1aeec("screen_view", bundle)
    promise.resolve(null)
  }

  /**
   * Keys absent from consentSettings stay out of the map, so their earlier consent state is not
   * changed here. An empty input passes an empty map.
   */
  override fun setConsent(consentSettings: ReadableMap, promise: Promise) {
    val mapping = mapOf(
      "ad_storage" to FirebaseAnalytics.vc21d40c1aeec.AD_STORAGE,
      "analytics_storage" to FirebaseAnalytics.vc21d40c1aeec.ANALYTICS_STORAGE,
      "ad_user_data" to FirebaseAnalytics.vc21d40c1aeec.AD_USER_DATA,
      "ad_personalization" to FirebaseAnalytics.vc21d40c1aeec.AD_PERSONALIZATION,
    )
    val googleConsent = mutableMapOf<FirebaseAnalytics.vc21d40c1aeec, FirebaseAnalytics.ia8177aaa8331>()
    for ((inKey, consentType) in mapping) {
      if (consentSettings.hasKey(inKey)) {
        val value = consentSettings.getString(inKey)
        // Only the exact string "granted" grants consent. Any other value, including null or
        // "GRANTED", is recorded as DENIED.
        val status = if (value == "granted") {
          FirebaseAnalytics.ia8177aaa8331.GRANTED
        } else {
          FirebaseAnalytics.ia8177aaa8331.DENIED
        }
        googleConsent[consentType] = status
      }
    }
    analytics.v12eb14df7013(googleConsent)
    promise.resolve(null)
  }

  companion object {
    const val NAME = "FirebaseAnalytics"
  }
}

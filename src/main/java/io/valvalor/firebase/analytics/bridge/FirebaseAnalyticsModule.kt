/*
 * Exposes Firebase Analytics to React Native JavaScript, with each method forwarding its arguments
 * to one shared, lazily created FirebaseAnalytics instance and then settling the Promise it was
 * given. Maps from JavaScript are turned into Bundles through BridgeUtils.toBundle before they are
 * passed on. Most methods resolve with null right after the forwarding call returns. Only the app
 * instance ID and the install referrer are read asynchronously, so their promises settle later
 * from callbacks.
 */
package io.valvalor.firebase.analytics.bridge

import android.os.Bundle
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.module.annotations.ReactModule
import com.google.firebase.analytics.FirebaseAnalytics
import h.BridgeUtils
import io.valvalor.firebase.analytics.NativeFirebaseAnalyticsSpec

@ReactModule(name = FirebaseAnalyticsModule.NAME)
class FirebaseAnalyticsModule(reactContext: ReactApplicationContext) :
    NativeFirebaseAnalyticsSpec(reactContext) {

    companion object {
        const val NAME = "FirebaseAnalytics"
    }

    /**
     * The instance is obtained on first use by any method, not when the module is built, and is
     * then reused by every later call.
     */
    private val analytics: FirebaseAnalytics by lazy {
        FirebaseAnalytics.getInstance(reactContext)
    }

    /** Returns the install referrer from Google Play. Resolves with null if unavailable. */
    override fun getInstallReferrer(promise: Promise) {
        // Each call builds its own client and opens its own connection, and both branches of the
        // setup callback end that connection.
        val client = InstallReferrerClient.newBuilder(reactApplicationContext).build()
        client.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                // Any response other than OK resolves with null instead of rejecting, so
                // JavaScript sees null whenever the referrer cannot be read.
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    try {
                        val response = client.installReferrer
                        // A null referrer string becomes empty text, so the gclid lookup and the
                        // "referrer" field always get a non-null string.
                        val referrer = response.installReferrer.orEmpty()
                        val gclid = BridgeUtils.getQueryParam(referrer, "gclid")
                        val result = Arguments.createMap().apply {
                            putString("referrer", referrer)
                            putString("gclid", gclid)
                            // Both timestamps stay in seconds and are only widened to Double,
                            // because the bridge map carries numbers as doubles.
                            putDouble("clickTimestamp", response.referrerClickTimestampSeconds.toDouble())
                            putDouble("installTimestamp", response.installBeginTimestampSeconds.toDouble())
                        }
                        promise.resolve(result)
                    } catch (e: Exception) {
                        promise.reject("ERR_INSTALL_REFERRER", "Failed to read install referrer", e)
                    } finally {
                        // Runs after the promise has been resolved or rejected, so the connection
                        // closes on both success and failure.
                        client.endConnection()
                    }
                } else {
                    promise.resolve(null)
                    client.endConnection()
                }
            }

            // Nothing happens on disconnect, and the result is delivered only from the setup
            // callback.
            override fun onInstallReferrerServiceDisconnected() {}
        })
    }

    override fun getAppInstanceId(promise: Promise) {
        // The ID comes from a Task, so the promise settles inside the completion listener and not
        // when this method returns.
        analytics.appInstanceId.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                promise.resolve(task.result)
            } else {
                promise.reject("ERR_APP_INSTANCE_ID", "Failed to get app instance ID", task.exception)
            }
        }
    }

    override fun logEvent(name: String, params: ReadableMap?, promise: Promise) {
        // Null params are passed on as a null Bundle, so the event is logged without parameters.
        analytics.logEvent(name, params?.let { BridgeUtils.toBundle(it) })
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

    override fun setConsent(consentSettings: ReadableMap, promise: Promise) {
        val consentMap = mutableMapOf<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus>()
        val typeMapping = mapOf(
            "ad_storage" to FirebaseAnalytics.ConsentType.AD_STORAGE,
            "analytics_storage" to FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE,
            "ad_user_data" to FirebaseAnalytics.ConsentType.AD_USER_DATA,
            "ad_personalization" to FirebaseAnalytics.ConsentType.AD_PERSONALIZATION,
        )
        // Consent types whose keys are missing are left out of the map, so their consent is not
        // changed. For example, {"ad_storage":"granted","analytics_storage":"no"} sets AD_STORAGE
        // to GRANTED and ANALYTICS_STORAGE to DENIED, and the other two types are left out.
        for ((key, type) in typeMapping) {
            if (consentSettings.hasKey(key)) {
                val status = consentSettings.getString(key)
                // Only the exact string "granted" grants consent. Any other value, including
                // "GRANTED" or null, is mapped to DENIED.
                consentMap[type] = if (status == "granted") {
                    FirebaseAnalytics.ConsentStatus.GRANTED
                } else {
                    FirebaseAnalytics.ConsentStatus.DENIED
                }
            }
        }
        analytics.setConsent(consentMap)
        promise.resolve(null)
    }

    /**
     * Reports the screen by logging a screen_view event. The screen class parameter is added only
     * when an override is given.
     */
    override fun setCurrentScreen(screenName: String, screenClassOverride: String?, promise: Promise) {
        val params = Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
            screenClassOverride?.let { putString(FirebaseAnalytics.Param.SCREEN_CLASS, it) }
        }
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)
        promise.resolve(null)
    }

    override fun setDefaultEventParameters(params: ReadableMap?, promise: Promise) {
        analytics.setDefaultEventParameters(params?.let { BridgeUtils.toBundle(it) })
        promise.resolve(null)
    }

    override fun setSessionTimeoutDuration(milliseconds: Double, promise: Promise) {
        // toLong drops the fraction, so 1800000.9 becomes 1800000 ms.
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
}

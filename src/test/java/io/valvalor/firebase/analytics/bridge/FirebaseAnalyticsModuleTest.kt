/*
 * Robolectric tests of the FirebaseAnalytics bridge module, checked against what the
 * FirebaseAnalytics instance records: logged events with parameters and defaults, screen views,
 * user id and properties, collection and session timeout, consent, the app instance id, the
 * install referrer and query parameter lookup. tearDown clears the referrer set on the static
 * InstallReferrerClient and the default event parameters after each test.
 */
package io.valvalor.firebase.analytics.bridge

import android.os.Bundle
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.ReferrerDetails
import com.elroro.example.Host
import com.elroro.example.ShadowVpnBuilder
import com.facebook.react.bridge.ReadableMap
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus
import com.google.firebase.analytics.FirebaseAnalytics.ConsentType
import h.BridgeUtils
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowVpnBuilder::class])
class FirebaseAnalyticsModuleTest {
  private val host = Host()
  private val analytics = FirebaseAnalytics.getInstance(host.app)

  @After
  fun tearDown() {
    InstallReferrerClient.setReferrer(null)
    call("setDefaultEventParameters", null)
  }

  private fun call(method: String, vararg args: Any?) = host.call("FirebaseAnalytics", method, JSONArray(args))

  @Test
  fun eventsCarryTheirParametersOverTheDefaults() {
    call("setDefaultEventParameters", JSONObject("""{"app":"x","currency":"USD"}"""))
    // Event parameters win over defaults with the same key; a number with a fraction arrives as a
    // double and a whole number as a long, a nested object as a Bundle, a string array as a String
    // array and an array of objects as a Parcelable array of Bundles.
    call("logEvent", "purchase", JSONObject("""{"currency":"EUR","value":9.5,"qty":2,"ok":true,"item":{"id":"a"},"tags":["t"],"rows":[{"n":1}]}"""))
    val event = analytics.events.last()
    assertEquals("purchase", event.name)
    assertEquals("x", event.params.getString("app"))
    assertEquals("EUR", event.params.getString("currency"))
    assertEquals(9.5, event.params.getDouble("value"), 0.0)
    assertEquals(2L, event.params.getLong("qty"))
    assertEquals(true, event.params.getBoolean("ok"))
    assertEquals("a", event.params.getBundle("item")!!.getString("id"))
    assertArrayEquals(arrayOf("t"), event.params.getStringArray("tags"))
    @Suppress("DEPRECATION")
    assertEquals(1L, (event.params.getParcelableArray("rows")!![0] as Bundle).getLong("n"))

    // Null defaults clear them, and a null parameter map logs an event with no parameters.
    call("setDefaultEventParameters", null)
    call("logEvent", "open", null)
    assertEquals(0, analytics.events.last().params.size())
  }

  @Test
  fun screensAreScreenViewEventsWithAClassOnlyWhenGiven() {
    // A null class leaves SCREEN_CLASS out of the screen_view event rather than setting it empty.
    call("setCurrentScreen", "Home", null)
    val plain = analytics.events.last()
    assertEquals(FirebaseAnalytics.Event.SCREEN_VIEW, plain.name)
    assertEquals("Home", plain.params.getString(FirebaseAnalytics.Param.SCREEN_NAME))
    assertFalse(plain.params.containsKey(FirebaseAnalytics.Param.SCREEN_CLASS))

    call("setCurrentScreen", "Cart", "CartScreen")
    assertEquals("CartScreen", analytics.events.last().params.getString(FirebaseAnalytics.Param.SCREEN_CLASS))
  }

  @Test
  fun userSettingsCollectionAndTimeoutAreKept() {
    call("setUserId", "user-1")
    call("setUserProperty", "plan", "pro")
    call("setAnalyticsCollectionEnabled", false)
    // A timeout given as 1800000.9 is truncated to 1800000 ms.
    call("setSessionTimeoutDuration", 1800000.9)
    assertEquals("user-1", analytics.userId)
    assertEquals("pro", analytics.userProperties["plan"])
    assertFalse(analytics.collectionEnabled)
    assertEquals(1800000L, analytics.sessionTimeoutMillis)

    // A null user id clears it, and a null property value removes the property.
    call("setUserId", null)
    call("setUserProperty", "plan", null)
    assertNull(analytics.userId)
    assertFalse(analytics.userProperties.containsKey("plan"))
  }

  @Test
  fun onlyGrantedGrantsAndAbsentKeysStayOut() {
    // Only the exact lowercase granted maps to GRANTED; Granted with a capital counts as denied,
    // and consent types absent from the map are not set at all.
    call("setConsent", JSONObject("""{"analytics_storage":"granted","ad_storage":"denied","ad_user_data":"Granted"}"""))
    assertEquals(
      mapOf(
        ConsentType.ANALYTICS_STORAGE to ConsentStatus.GRANTED,
        ConsentType.AD_STORAGE to ConsentStatus.DENIED,
        ConsentType.AD_USER_DATA to ConsentStatus.DENIED,
      ),
      analytics.consent,
    )
  }

  @Test
  fun theInstanceIdStaysUntilReset() {
    val first = call("getAppInstanceId").value
    assertEquals(first, call("getAppInstanceId").value)
    // resetAnalyticsData replaces the instance id; until then repeated reads return the same
    // value.
    call("resetAnalyticsData")
    assertNotEquals(first, call("getAppInstanceId").value)
  }

  @Test
  fun theInstallReferrerGivesItsGclidAndTimesOrNull() {
    // With no referrer set, the call resolves null rather than rejecting.
    assertNull(call("getInstallReferrer").value)
    assertFalse(call("getInstallReferrer").rejected)

    InstallReferrerClient.setReferrer(ReferrerDetails("utm_source=x&gclid=abc%3D", 1700000000L, 1700000100L))
    assertEquals(
      mapOf("referrer" to "utm_source=x&gclid=abc%3D", "gclid" to "abc=", "clickTimestamp" to 1.7E9, "installTimestamp" to 1.7000001E9),
      (call("getInstallReferrer").value as ReadableMap).toHashMap(),
    )
    // A null referrer string resolves as an empty string with a null gclid, and zero timestamps as
    // 0.0.
    InstallReferrerClient.setReferrer(ReferrerDetails(null, 0L, 0L))
    assertEquals(mapOf("referrer" to "", "gclid" to null, "clickTimestamp" to 0.0, "installTimestamp" to 0.0), (call("getInstallReferrer").value as ReadableMap).toHashMap())
  }

  @Test
  fun queryParametersAreFoundByWholeName() {
    // xgclid does not match gclid, a name with no = gives an empty value, and an absent name gives
    // null.
    assertEquals("1", BridgeUtils.getQueryParam("xgclid=0&gclid=1", "gclid"))
    assertEquals("", BridgeUtils.getQueryParam("gclid", "gclid"))
    assertNull(BridgeUtils.getQueryParam("utm_source=x", "gclid"))
  }
}

/*
 * Stands in for the React Native host under Robolectric so that module methods can be driven with
 * JSON arguments. The InvocationHandler handed to the context records every call named emit in
 * events, and modules are looked up by their ReactModule name. call finds the ReactMethod,
 * converts each JSON argument with bridgeValue, then keeps calling pump until the promise settles
 * or the time runs out. pump drains started services, idles the main looper and answers one
 * pending activity request with dialogAnswer. events can be appended from other threads, so
 * readers take its lock, as the handler does.
 */
package com.elroro.example

import android.app.Activity
import android.app.Application
import android.app.Service
import android.os.Looper
import com.elroro.NativeModulesPackage
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.module.annotations.ReactModule
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowVpnService
import java.lang.reflect.InvocationHandler

/**
 * Plays the React Native host under Robolectric: creates the package's modules, calls their
 * methods with bridge maps and arrays, runs the services they start, and keeps each event emitted.
 */
class Host {
  /**
   * One emit call: the event name and its payload exactly as handed over, with no conversion.
   */
  class Event(val name: String, val data: Any?)

  /** How a promise settled: resolved with [value], or rejected with [code] and [message]. */
  class Outcome(val settled: Boolean, val value: Any?, val code: String?, val message: String?) {
    /**
     * A settled outcome counts as rejected exactly when a code was set; resolve always leaves code
     * null.
     */
    val rejected get() = code != null

    /**
     * Pending is checked first, so an unsettled outcome never reads as resolved; resolving with
     * null prints "resolved null".
     */
    override fun toString() = when {
      !settled -> "pending"
      rejected -> "rejected $code: $message"
      else -> "resolved ${json(value)}"
    }
  }

  val app: Application = RuntimeEnvironment.getApplication()
  /**
   * Appended only under its own lock; readers take the same lock before reading.
   */
  val events = mutableListOf<Event>()
  /**
   * Any proxied call other than emit is ignored and returns null.
   */
  val context = ReactApplicationContext(app, InvocationHandler { _, method, args ->
    if (method.name == "emit") synchronized(events) { events.add(Event(args[0] as String, args[1])) }
    null
  })
  /**
   * Keyed by each module's ReactModule annotation name, such as GeoData for GeoDataModule; a
   * module without the annotation throws here, and two modules with one name keep only the last.
   */
  val modules: Map<String, NativeModule> =
    NativeModulesPackage().createNativeModules(context).associateBy { it.javaClass.getAnnotation(ReactModule::class.java).name }
  /**
   * setup() takes the activity through create, start and resume, so it can start activities for
   * results.
   */
  val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
  /** How the user answers a VPN permission dialog; granting also makes Android's prepare() pass. */
  var dialogAnswer = Activity.RESULT_OK
  /**
   * One controller per service class name, so later starts of a service reach the same instance,
   * as they would on a device.
   */
  private val services = mutableMapOf<String, ServiceController<out Service>>()
  /**
   * Raised on every start command, so each command gets a new start id.
   */
  private var startId = 0

  /** Calls [module].[method] with [args] (JSON values), then waits, bounded, for the promise. */
  fun call(module: String, method: String, args: JSONArray = JSONArray(), timeoutMs: Long = 20_000): Outcome {
    val target = modules[module] ?: error("No module $module")
    // The annotation stands on the spec's declaration; the call goes to the module's override.
    val m = generateSequence<Class<*>>(target.javaClass) { it.superclass }
      .flatMap { it.declaredMethods.asSequence() }
      .first { it.name == method && it.isAnnotationPresent(ReactMethod::class.java) }
    // The promise callbacks replace this value; the wait loop below reads it.
    var outcome = Outcome(false, null, null, null)
    val promise = object : Promise {
      override fun resolve(value: Any?) {
        outcome = Outcome(true, value, null, null)
      }

      override fun reject(code: String, message: String?) {
        outcome = Outcome(true, null, code, message)
      }

      override fun reject(code: String, message: String?, throwable: Throwable?) = reject(code, message)
    }
    // Each parameter takes the argument at its own index, so a Promise parameter still uses up an
    // index. For getGeositeDbPath(filename, promise) with ["geosite.db"], index 0 gives
    // "geosite.db" and index 1 the promise. args.opt past the end returns null, which bridgeValue
    // passes on as null.
    val params = m.parameterTypes.mapIndexed { i, type ->
      if (type == Promise::class.java) promise else bridgeValue(args.opt(i), type)
    }
    m.invoke(target, *params.toTypedArray())
    // A method without a trailing Promise counts as resolved with null as soon as invoke returns.
    if (m.parameterTypes.lastOrNull() != Promise::class.java) return Outcome(true, null, null, null)
    // Polls every 10 ms so that services and main-looper tasks queued by the call run on this
    // thread; with the 20 000 ms default, a promise that never settles comes back pending.
    val deadline = System.currentTimeMillis() + timeoutMs
    while (!outcome.settled && System.currentTimeMillis() < deadline) {
      pump()
      Thread.sleep(10)
    }
    // One more pump after settling runs the work queued around the settle, such as tasks posted to
    // the main looper.
    pump()
    return outcome
  }

  /** Runs what the app handed to Android: started services, the main looper's tasks, dialogs. */
  fun pump() {
    while (true) {
      // Drains every queued startService intent; a start queued while a command runs is picked up
      // in the same loop.
      val intent = shadowOf(app).nextStartedService ?: break
      // Only intents with an explicit component are handled; an implicit intent throws here.
      val name = intent.component!!.className
      val controller = services.getOrPut(name) {
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildService(Class.forName(name) as Class<Service>, intent).create()
      }
      // withIntent hands this intent to onStartCommand, with flags 0.
      controller.withIntent(intent).startCommand(0, ++startId)
    }
    // Runs the tasks posted to the main looper, including those the services posted.
    shadowOf(Looper.getMainLooper()).idle()
    // Only one pending activity request is answered per pump; any later one waits for the next
    // pump.
    val request = shadowOf(activity).nextStartedActivityForResult ?: return
    // Clearing the prepare result makes VpnService.prepare return null, as it does after the user
    // has granted.
    if (dialogAnswer == Activity.RESULT_OK) ShadowVpnService.setPrepareResult(null)
    // Delivers the answer through the context, as the host would, with no result data.
    context.onActivityResult(activity, request.requestCode, dialogAnswer, null)
  }

  companion object {
    /**
     * Converts one JSON argument to the declared parameter type. Null and JSON null stay null, and
     * numbers are widened to double. Any other type, numbers included, gets the value's string
     * form. For a ReadableMap parameter, {"a":[1,null]} becomes a map whose list holds 1 and null.
     */
    fun bridgeValue(value: Any?, type: Class<*>): Any? = when {
      value == null || value == JSONObject.NULL -> null
      type == ReadableMap::class.java -> Arguments.makeNativeMap(jsonMap(value as JSONObject))
      type == ReadableArray::class.java -> Arguments.fromList(jsonList(value as JSONArray))
      type == Double::class.javaPrimitiveType -> (value as Number).toDouble()
      type == Boolean::class.javaPrimitiveType -> value as Boolean
      else -> value.toString()
    }

    /**
     * Nested objects and arrays become plain maps and lists through plain, the form Arguments
     * takes.
     */
    private fun jsonMap(obj: JSONObject): Map<String, Any?> = obj.keys().asSequence().associateWith { plain(obj.get(it)) }

    private fun jsonList(array: JSONArray): List<Any?> = (0 until array.length()).map { plain(array.get(it)) }

    private fun plain(value: Any?): Any? = when (value) {
      JSONObject.NULL -> null
      is JSONObject -> jsonMap(value)
      is JSONArray -> jsonList(value)
      else -> value
    }

    /** A bridge value, Bundle or plain value as JSON text. */
    fun json(value: Any?): String = when (value) {
      // Bridge maps and arrays go through toHashMap and toArrayList so that JSONObject.wrap sees
      // plain collections. Strings are quoted, so "1" prints differently from the number 1.
      null -> "null"
      is ReadableMap -> JSONObject.wrap(value.toHashMap()).toString()
      is ReadableArray -> JSONObject.wrap(value.toArrayList()).toString()
      is String -> JSONObject.quote(value)
      else -> JSONObject.wrap(value)?.toString() ?: value.toString()
    }
  }
}

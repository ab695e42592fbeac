/*
 * Samples the app uid's received and sent byte counters and turns the change since the previous
 * sample into per-second rates, either once for a promise or repeatedly as events posted on the
 * given handler. sample is synchronized and keeps the last counts and time between calls, so a
 * getStats call and a monitor tick share one baseline and each resets it for the other. start,
 * stopMonitor and dispose post their work to the handler, so the one monitor Runnable is replaced
 * or removed only on that handler's thread.
 */
package h

import android.net.TrafficStats
import android.os.Handler
import android.os.Process
import android.os.SystemClock
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule

/** Byte counts of the app's uid, with rates since the last sample, on request or every interval. */
class TrafficReporter(
  private val context: ReactApplicationContext,
  private val handler: Handler,
  private val eventName: String,
  private val logTag: String,
) {
  /**
   * -1 marks that no sample has been taken yet, which makes the first sample report zero rates.
   */
  private var lastRx = -1L
  private var lastTx = -1L
  private var lastTime = 0L
  private var monitor: Runnable? = null

  @Synchronized
  private fun sample(): WritableMap {
    val uid = Process.myUid()
    // A negative counter result is clamped to 0, so byte counts and their differences stay
    // non-negative.
    val rx = TrafficStats.getUidRxBytes(uid).coerceAtLeast(0L)
    val tx = TrafficStats.getUidTxBytes(uid).coerceAtLeast(0L)
    val now = SystemClock.elapsedRealtime()
    // Elapsed seconds on the monotonic clock: 1000 more bytes after 2000 ms gives a rate of 500
    // bytes per second.
    val seconds = (now - lastTime) / 1000.0
    // With no earlier sample, or no time elapsed, the rate would be undefined or divide by zero,
    // so both rates are reported as 0.
    val first = lastRx < 0 || seconds <= 0.0
    val map = Arguments.createMap()
    map.putDouble("rxBytes", rx.toDouble())
    map.putDouble("txBytes", tx.toDouble())
    // A counter that went down since the last sample gives rate 0, not a negative one.
    map.putDouble("rxRate", if (first) 0.0 else (rx - lastRx).coerceAtLeast(0L) / seconds)
    map.putDouble("txRate", if (first) 0.0 else (tx - lastTx).coerceAtLeast(0L) / seconds)
    map.putDouble("timestamp", System.currentTimeMillis().toDouble())
    lastRx = rx
    lastTx = tx
    lastTime = now
    return map
  }

  fun getStats(promise: Promise) {
    promise.resolve(sample())
  }

  /** Emits a sample every [intervalMs] (at least 100 ms) until stopped; a new start replaces the old. */
  fun start(intervalMs: Double, promise: Promise) {
    // A request of 1500.0 becomes 1500 ms; anything below 100, including 0 or a negative value,
    // becomes 100.
    val interval = intervalMs.toLong().coerceAtLeast(100L)
    handler.post {
      // Removes any earlier monitor first, so at most one tick chain is scheduled.
      cancel()
      val tick = object : Runnable {
        override fun run() {
          context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit(eventName, sample())
          // Reschedules itself; the chain ends only when cancel removes this Runnable from the
          // handler.
          handler.postDelayed(this, interval)
        }
      }
      monitor = tick
      // The first emission comes after one interval, not at once.
      handler.postDelayed(tick, interval)
      promise.resolve(true)
    }
  }

  fun stopMonitor(promise: Promise) {
    handler.post {
      // Resolves true if a monitor was running and false otherwise.
      promise.resolve(cancel())
    }
  }

  fun dispose() {
    handler.post { cancel() }
  }

  /**
   * Called only from runnables posted to the handler, which keeps every read and write of monitor
   * on that one thread.
   */
  private fun cancel(): Boolean {
    val running = monitor ?: return false
    handler.removeCallbacks(running)
    monitor = null
    return true
  }
}

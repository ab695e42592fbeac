package h

import android.app.Activity
import android.content.Context
import android.content.Intent

object IntentLauncher {
  /** Starts [intent] for a result; false when no activity could take it. */
  @JvmStatic
  fun launchForResult(activity: Activity, intent: Intent, requestCode: Int): Boolean =
    try {
      activity.startActivityForResult(intent, requestCode)
      true
    } catch (e: Exception) {
      false
    }

  /** Hands [intent] to the service that it names. */
  @JvmStatic
  fun launch(context: Context, intent: Intent) {
    context.startService(intent)
  }
}

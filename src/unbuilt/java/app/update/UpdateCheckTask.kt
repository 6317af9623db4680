/*
 * Runs one of two suspend jobs, chosen by the constructor. Kind 0 registers a content observer on
 * a uri. For each step of an iterator over output, it emits the global animator duration scale to
 * the collector, and it unregisters in finally however the loop ends. Kind 1 fetches update info
 * on the IO dispatcher and downloads and installs the APK when one is offered. It writes a status
 * message to value, then sets busy to false.
 */
package app.update

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.Settings
import app.install.CheckFailed
import app.install.UpToDate
import app.install.UpdateAvailable
import app.install.UpdateException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateCheckTask private constructor(
  private val kind: Int,
  private val context: Context,
  private var resolver: ContentResolver? = null,
  private var uri: Uri? = null,
  private var source: SettingObserver? = null,
  private var output: Any? = null,
  private var value: Any? = null,
  private var busy: Any? = null,
) {
  /**
   * Kind 0: source is kept registered on uri only while collection runs.
   */
  constructor(
    resolver: ContentResolver,
    uri: Uri,
    source: SettingObserver,
    output: y6.e_2,
    context: Context,
  ) :
    this(0, context = context, resolver = resolver, uri = uri, source = source, output = output)
  /**
   * Kind 1: owner is the install target, status receives the message text, and busy is cleared
   * after the message is set.
   */
  constructor(context: Context, owner: c.l_2, status: n0.u0_2, busy: n0.u0_2) :
    this(1, context = context, output = owner, value = status, busy = busy)

  suspend fun invokeSuspend(receiver: Any?) {
    when (kind) {
      0 -> {
        val collector = receiver as z6.h_2
        (resolver!!).registerContentObserver(uri!!, false, source!!)
        try {
          // Emit the current animator duration scale each time the observer signals a change.
          val iterator = y6.b_2(output as y6.e_2)
          while (iterator.b()) {
            iterator.c()
            // The element from c() is discarded and the setting is reread on each step, falling
            // back to 1 when it is unset.
            collector.h(
              /* value = */
              Settings.Global.getFloat(
                context.contentResolver,
                "animator_duration_scale",
                1f,
              ),
            )
          }
        } finally {
          (resolver!!).unregisterContentObserver(source!!)
        }
      }

      else -> {
        // The check runs on the IO dispatcher and reports every failure as CheckFailed, so it never
        // throws past the busy flag; the status is then set on the caller's context.
        val info = withContext(Dispatchers.IO) { UpdateChecker.fetchUpdate(context) }
        (value as n0.u0_2).setValue(
          when (info) {
            UpToDate -> "You have the latest version"

            is CheckFailed -> "Couldn't check for updates. Try again later."

            is UpdateAvailable -> try {
              // Download and install sit in one try, so a failure in either becomes a message:
              // UpdateException keeps its own text, and any other Exception gets the generic one.
              val apk = withContext(Dispatchers.IO) {
                UpdateInstaller.downloadToFile(context, info.release)
              }
              // A false result means installing was not permitted; nothing here retries, so the
              // message asks the user to tap again.
              if (UpdateInstaller.installApk(output as c.l_2, apk)) {
                "Installing ${info.release.versionName}…"
              } else {
                "Allow installing updates, then tap Check for updates again"
              }
            } catch (e: UpdateException) {
              "Update failed: ${e.message}"
            } catch (e: Exception) {
              "Update failed. Try again later."
            }
          },
        )

        (busy as n0.u0_2).setValue(
          false,
        )
      }
    }
  }
}

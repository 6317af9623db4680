/*
 * Invoking it runs the owner view's work: kind 0 drains pendingWork, and other kinds execute
 * scheduledWork.
 */
package app.update

class StateAwaiter(
  private val owner: ViewSession,
  private val kind: Int,
) {
  suspend operator fun invoke() {
    when (kind) {
      0 -> {
        owner.view.pendingWork.drain()
      }

      else -> {
        owner.view.scheduledWork.execute()
      }
    }
  }
}

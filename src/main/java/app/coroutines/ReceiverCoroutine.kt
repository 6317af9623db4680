/*
 * Runs a stored suspending block with the stored receiver as its this.
 */
package app.coroutines

private class ReceiverCoroutine<R, T>(
    private val receiver: R,
    private val block: suspend R.() -> T
) {
    suspend fun run(): T = receiver.block()
}

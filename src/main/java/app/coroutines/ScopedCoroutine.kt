/*
 * Holds a suspending block and its receiver; run invokes the block with that receiver.
 */
package app.coroutines

import kotlin.coroutines.CoroutineContext

private class ScopedCoroutine<R, T>(
    private val context: CoroutineContext,
    private val block: suspend R.() -> T,
    private val receiver: R
) {
    suspend fun run(): T = receiver.block()
}

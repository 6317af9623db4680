/*
 * Runs a blocking resolver on the IO dispatcher and suspends until it returns.
 */
package app.download

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun <T> AwaitResultCoroutine(
    resolver: () -> T,
): T = withContext(Dispatchers.IO) { resolver() }

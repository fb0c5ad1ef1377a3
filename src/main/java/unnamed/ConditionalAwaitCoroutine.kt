/*
 * Suspends until the source's await call returns, and returns nothing.
 */
package unnamed

suspend fun conditionalAwait(source: Awaitable){source.await()}

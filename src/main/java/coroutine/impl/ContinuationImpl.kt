package coroutine.impl

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

/**
 * Base continuation that carries its own [CoroutineContext] and caches the continuation
 * returned by the context's [ContinuationInterceptor].
 *
 * @param completion The [Continuation] to invoke when coroutine completes.
 */
abstract class ContinuationImpl(
        completion: Continuation<Any?>?,
        private val _context: CoroutineContext?
) : BaseContinuationImpl(completion) {
    // Without an explicit context the completion's context is used.
    constructor(completion: Continuation<Any?>?) : this(completion, completion?.context)

    /**
     * Not serialized. Holds the interceptor's result and stays null until the first intercepted()
     * call.
     */
    @Transient
    private var intercepted: Continuation<Any?>? = null

    override val context: CoroutineContext
        get() = _context!!

    /**
     * Asks the interceptor only once and then returns the cached value. With no interceptor in the
     * context, this continuation itself is cached.
     */
    fun intercepted(): Continuation<Any?> =
            intercepted
                    ?: (context[ContinuationInterceptor]?.interceptContinuation(this)
                            ?: this).also { intercepted = it }

    /**
     * Hands back only a continuation the interceptor made. When nothing was cached, or the cache
     * holds this object, no release call is made.
     */
    override fun releaseIntercepted() {
        val intercepted = intercepted
        if (intercepted != null && intercepted !== this) {
            context[ContinuationInterceptor.Key]!!.releaseInterceptedContinuation(intercepted)
        }
        // After release, intercepted() returns this marker rather than the released continuation.
        this.intercepted = CompletedContinuation
    }
}

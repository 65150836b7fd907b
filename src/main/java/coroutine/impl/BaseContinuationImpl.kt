package coroutine.impl

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Base of the continuations in this package: a resume runs [invokeSuspend] with the resumed value (a failure
 * is thrown into it) and, unless it suspends again, releases the intercepted continuation and hands the
 * outcome on to [completion].
 *
 * @param completion The [Continuation] to invoke when coroutine completes.
 */
abstract class BaseContinuationImpl(
        val completion: Continuation<Any?>?
) : Continuation<Any?> {
    final override fun resumeWith(result: Result<Any?>) {
        val outcome = try {
            // A failed result is rethrown by getOrThrow before invokeSuspend runs, and it becomes
            // this continuation's failure.
            val value = invokeSuspend(result.getOrThrow())
            // A suspended body will be resumed later, so nothing is released or passed on yet.
            if (value === COROUTINE_SUSPENDED) return
            Result.success(value)
        } catch (exception: Throwable) {
            Result.failure(exception)
        }
        // The intercepted continuation is released before completion is resumed.
        releaseIntercepted()
        // A continuation that finishes must have a completion; !! throws otherwise.
        completion!!.resumeWith(outcome)
    }

    /** Runs the body on from its last suspension point; returns its value or [COROUTINE_SUSPENDED]. */
    protected abstract fun invokeSuspend(result: Any?): Any?

    protected open fun releaseIntercepted() {
    }
}

/** Stands where a released intercepted continuation was; it can be neither resumed nor asked its context. */
object CompletedContinuation : Continuation<Any?> {
    override val context: CoroutineContext
        get() = error("This continuation is already complete")

    override fun resumeWith(result: Result<Any?>) {
        error("This continuation is already complete")
    }

    override fun toString(): String = "This continuation is already complete"
}

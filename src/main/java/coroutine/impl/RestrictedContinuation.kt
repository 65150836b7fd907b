package coroutine.impl

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Base continuation for restricted suspension. It only accepts a completion that runs in
 * [EmptyCoroutineContext] and always reports that context.
 *
 * @param completion The [Continuation] to invoke when coroutine completes.
 */
abstract class RestrictedContinuationImpl(
        completion: Continuation<Any?>?
) : BaseContinuationImpl(completion) {
    /**
     * A null completion passes. A non-null completion with any other context fails construction
     * with IllegalArgumentException.
     */
    init {
        require(completion == null || completion.context === EmptyCoroutineContext) { "Coroutines with" +
                " restricted suspension must have EmptyCoroutineContext" }
    }

    /**
     * Fixed, whatever context the completion reports.
     */
    override val context: CoroutineContext
        get() = EmptyCoroutineContext
}

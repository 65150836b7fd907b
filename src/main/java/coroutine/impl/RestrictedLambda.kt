package coroutine.impl

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

/**
 * Base class for restricted suspending lambdas.
 *
 * @param arity The arity of the suspending lambda.
 * @param completion The [Continuation] to invoke when coroutine completes.
 */
abstract class RestrictedLambda(
        public override val arity: Int,
        completion: Continuation<Any?>? = null
) : RestrictedContinuationImpl(completion), FunctionBase<Any?> {
    /**
     * With no completion the object is the lambda itself and is rendered as a lambda. Once it has
     * a completion, it prints as a continuation.
     */
    public override fun toString(): String =
            if (completion == null)
                Reflection.renderLambdaToString(this) // this is restricted suspending lambda
            else
                super.toString() // this is continuation
}

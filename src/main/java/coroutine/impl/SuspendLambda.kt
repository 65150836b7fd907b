package coroutine.impl

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

/**
 * Base class for suspending lambdas.
 *
 * @param arity The arity of the suspending lambda.
 * @param completion The [Continuation] to invoke when coroutine completes.
 */
abstract class SuspendLambda(
        public override val arity: Int,
        completion: Continuation<Any?>? = null
) : ContinuationImpl(completion), FunctionBase<Any?> {
    /**
     * Without a completion the object is the lambda itself. With one, it is a running continuation
     * and uses the inherited text.
     */
    override fun toString(): String =
            if (completion == null)
                Reflection.renderLambdaToString(this) // this is suspending lambda
            else
                super.toString() // this is continuation
}

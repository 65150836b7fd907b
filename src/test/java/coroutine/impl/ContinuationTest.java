/*
 * Checks this package's ContinuationImpl and RestrictedContinuationImpl with hand-built Kotlin
 * continuations. Each step made by the helper reports its outcome into the completed list through
 * a Completion, so tests read from that list what was resumed and in what form. The Interceptor
 * wraps whatever it intercepts in another Completion and records the continuation it is asked to
 * release. This lets one test follow a step through interception, resumption and release.
 */
package coroutine.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import org.junit.Test;

public class ContinuationTest {
    /**
     * Holds the results handed to each step's completion, in arrival order. A successful body adds
     * its plain value and a failing one adds a kotlin.Result.Failure.
     */
    private final List<Object> completed = new ArrayList<>();

    /** Wraps each continuation it intercepts and notes the one handed back. */
    static final class Interceptor extends AbstractCoroutineContextElement implements ContinuationInterceptor {
        /**
         * Holds the last continuation passed to releaseInterceptedContinuation; it stays null
         * until a release happens.
         */
        Continuation<?> released;

        Interceptor() {
            // Registering under ContinuationInterceptor.Key lets a context lookup by that key find
            // this element. A step whose context is this interceptor is therefore routed through
            // it.
            super(ContinuationInterceptor.Key);
        }

        @Override
        public <T> Continuation<T> interceptContinuation(Continuation<? super T> continuation) {
            // The wrapper's context is this interceptor and its resumeWith forwards to the
            // original, so resuming the wrapper resumes the step itself.
            return new Completion<T>(this, continuation::resumeWith);
        }

        @Override
        public void releaseInterceptedContinuation(Continuation<?> continuation) {
            released = continuation;
        }
    }

    /**
     * A minimal Continuation made from a context and a callback. resumeWith passes the raw result
     * object, either a success value or a Result.Failure, to the callback unchanged.
     */
    record Completion<T>(CoroutineContext context, java.util.function.Consumer<Object> target) implements Continuation<T> {
        public CoroutineContext getContext() {
            return context;
        }

        public void resumeWith(Object result) {
            target.accept(result);
        }
    }

    /**
     * Builds an anonymous ContinuationImpl whose invokeSuspend is the given body and whose
     * completion appends to completed. The context passed in becomes the completion's context,
     * which the step then takes as its own.
     */
    private ContinuationImpl step(CoroutineContext context, java.util.function.Function<Object, Object> body) {
        return new ContinuationImpl(new Completion<>(context, completed::add)) {
            @Override
            protected Object invokeSuspend(Object result) {
                return body.apply(result);
            }
        };
    }

    @Test
    public void anInterceptedContinuationResumesIntoItsCompletionAndIsReleased() {
        Interceptor interceptor = new Interceptor();
        ContinuationImpl step = step(interceptor, result -> result + "!");
        // A second intercepted() call must return the same wrapper rather than intercept again.
        Continuation<Object> dispatched = step.intercepted();
        assertSame(dispatched, step.intercepted());
        // Resuming the wrapper runs the body on "x", and the result "x!" reaches completed. After
        // completing, the step must release that wrapper to the interceptor and answer
        // intercepted() with CompletedContinuation.INSTANCE.
        dispatched.resumeWith("x");
        assertEquals(List.of("x!"), completed);
        assertSame(dispatched, interceptor.released);
        assertSame(CompletedContinuation.INSTANCE, step.intercepted());
    }

    @Test
    public void aSuspendedBodyCompletesNothingAndAFailingOneCompletesWithItsFailure() {
        // A body that returns COROUTINE_SUSPENDED leaves the step waiting, so its completion is
        // never resumed and completed stays empty.
        step(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, result -> IntrinsicsKt.getCOROUTINE_SUSPENDED()).resumeWith("x");
        assertTrue(completed.isEmpty());
        IllegalStateException failure = new IllegalStateException();
        step(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, result -> { throw failure; }).resumeWith("x");
        // The thrown exception arrives wrapped in kotlin.Result.Failure. It is entry zero because
        // the suspended step added nothing.
        assertSame(failure, ((kotlin.Result.Failure) completed.get(0)).exception);
    }

    @Test
    public void aRestrictedContinuationRefusesACompletionWithAContext() {
        // This completion's context is an Interceptor rather than the empty context, so the
        // restricted constructor must reject it with IllegalArgumentException.
        Completion<Object> completion = new Completion<>(new Interceptor(), completed::add);
        assertThrows(IllegalArgumentException.class, () -> new RestrictedContinuationImpl(completion) {
            @Override
            protected Object invokeSuspend(Object result) {
                return result;
            }
        });
    }
}

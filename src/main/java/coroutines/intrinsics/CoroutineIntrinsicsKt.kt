/*
 * Builds a coroutine from a suspending extension lambda that does not start until its continuation
 * is resumed, and gives a continuation's intercepted form. Compiled suspend lambdas create their
 * own state machine. Any other function type is wrapped in a small state machine, restricted or
 * not depending on whether the completion's context is empty.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package coroutines.intrinsics

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.intercepted as interceptedByStdlib
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

/**
 * Creates a coroutine that runs this suspending function with [receiver] and reports its result
 * to [completion], without intercepting it. The coroutine starts when the returned continuation is resumed.
 */
public fun <R, T> (suspend R.() -> T).createCoroutineUnintercepted(
    receiver: R,
    completion: Continuation<T>
): Continuation<Unit> {
    // The probed completion lets debug probes track the new coroutine, and it is used as the
    // completion on every path below.
    val probeCompletion = probeCoroutineCreated(completion)
    // Compiled suspend lambdas extend BaseContinuationImpl, and create returns a fresh instance
    // bound to the receiver and completion.
    return if (this is BaseContinuationImpl) {
        create(receiver, probeCompletion)
    } else {
        val context = probeCompletion.context
        // With an empty context, RestrictedContinuationImpl is used, which carries no context of
        // its own; otherwise ContinuationImpl keeps the context so the coroutine can be
        // intercepted.
        if (context === EmptyCoroutineContext) {
            object : RestrictedContinuationImpl(probeCompletion as Continuation<Any?>) {
                /**
                 * label 0 means not started, 1 means the body has been invoked and may be
                 * suspended, and 2 means finished.
                 */
                private var label = 0

                override fun invokeSuspend(result: Result<Any?>): Any? =
                    when (label) {
                        // The first resume rethrows any failure it was given, then calls the
                        // function with this object as its continuation. If the body suspends, the
                        // suspension marker is returned.
                        0 -> {
                            label = 1
                            result.getOrThrow()
                            (this@createCoroutineUnintercepted as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
                        }
                        // The second resume carries the body's outcome; getOrThrow returns the
                        // value or rethrows, so completion receives either one.
                        1 -> {
                            label = 2
                            result.getOrThrow()
                        }
                        else -> throw IllegalStateException("This coroutine had already completed")
                    }
            }
        } else {
            object : ContinuationImpl(probeCompletion as Continuation<Any?>, context) {
                private var label = 0

                override fun invokeSuspend(result: Result<Any?>): Any? =
                    when (label) {
                        0 -> {
                            label = 1
                            result.getOrThrow()
                            (this@createCoroutineUnintercepted as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
                        }
                        // This step mirrors the restricted case, delivering the body's outcome
                        // once and then moving to the finished state.
                        1 -> {
                            label = 2
                            result.getOrThrow()
                        }
                        else -> throw IllegalStateException("This coroutine had already completed")
                    }
            }
        }
    }
}

/**
 * Returns the intercepted form of this continuation when it has one, or the continuation itself.
 */
public fun <T> Continuation<T>.intercepted(): Continuation<T> =
    (this as? ContinuationImpl)?.interceptedByStdlib() ?: this

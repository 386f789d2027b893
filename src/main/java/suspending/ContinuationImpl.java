package suspending;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/** Base of the Java coroutine bodies: Kotlin's suspend lambda. */
public abstract class ContinuationImpl extends SuspendLambda {
    @SuppressWarnings("unchecked")
    protected ContinuationImpl(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}

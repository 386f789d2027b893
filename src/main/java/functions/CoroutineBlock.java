package functions;

import kotlin.jvm.functions.Function2;

/** A two-argument block: a coroutine body (scope, continuation) or composable content (composer, changed). */
public interface CoroutineBlock extends Function2<Object, Object, Object> {}

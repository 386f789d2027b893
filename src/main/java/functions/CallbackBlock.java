package functions;

import kotlin.jvm.functions.Function1;

/** A screen's callback taking one value. */
public interface CallbackBlock extends Function1<Object, Object> {}

package functions;

import kotlin.jvm.functions.Function0;

/** An action without arguments, such as a toggle's click. */
public interface ActionBlock extends Function0<Object> {}

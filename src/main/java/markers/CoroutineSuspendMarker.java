package markers;

/** The marker a coroutine body returns when it suspends. */
public enum CoroutineSuspendMarker { COROUTINE_SUSPENDED }

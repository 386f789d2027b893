package results;

/** Rethrows the failure carried by a coroutine's resume value. */
public final class ResultHelper {
    private ResultHelper() {}

    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}

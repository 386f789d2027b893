package units;

/** The value a block returns when it has nothing to return (Kotlin's Unit for these Java blocks). */
public final class UnitResult {
    public static final UnitResult INSTANCE = new UnitResult();

    private UnitResult() {}
}

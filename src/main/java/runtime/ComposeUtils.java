package runtime;

import androidx.compose.runtime.RecomposeScopeImplKt;

/** Compose's changed-flags update for composable calls made from Java. */
public final class ComposeUtils {
    private ComposeUtils() {}

    public static int updateChangedFlags(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}

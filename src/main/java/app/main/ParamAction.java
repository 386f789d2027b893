/*
 * Holds a session, an int, a modifier and changed flags, and re-invokes BottomBar.barContent with
 * them on each call. The Integer argument is only null-checked and does not affect the flags.
 */
package app.main;

import app.connectivity.AppSession;
import functions.CoroutineBlock;
import androidx.compose.ui.Modifier;
import runtime.ComposeUtils;
import androidx.compose.runtime.Composer;
import kotlin.Unit;

public final class ParamAction implements CoroutineBlock {
    public final int $$changed;
    public final AppSession $viewModel;
    public final Modifier $weightedModifier;

    public ParamAction(AppSession appSession, int i, Modifier modifier, int i2) {
        this.$viewModel = appSession;
        this.$$changed = i;
        this.$weightedModifier = modifier;
        this.$$flags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // ORing 1 into $$flags keeps that bit set. For example, 0 becomes 1 and 2 becomes 3 before
        // updateChangedFlags.
        BottomBar.barContent(this.$viewModel, this.$$changed, this.$weightedModifier, composer, ComposeUtils.updateChangedFlags(this.$$flags | 1));
        return Unit.INSTANCE;
    }

    public final int $$flags;
}

/*
 * Re-invokes one of three composables with a session and one int, picked by a kind that each
 * constructor fixes. The first constructor sets kind 0, the second kind 1, and the three-argument
 * one at the end kind 2. The int in $closeState plays two roles: kinds 0 and 2 pass it as the
 * first argument, while kind 1 ORs it with 1 to form the changed flags.
 */
package app.main;

import app.connectivity.AppSession;
import composables.WebScreens;
import functions.CoroutineBlock;
import runtime.ComposeUtils;
import androidx.compose.runtime.Composer;
import kotlin.Unit;

public final class IntAction implements CoroutineBlock {
    public final int $closeState;
    public final int kind;
    public final AppSession $viewModel;

    /**
     * The trailing int is not stored.
     */
    public IntAction(int i, AppSession appSession, int i2) {
        this.kind = 0;
        this.$closeState = i;
        this.$viewModel = appSession;
    }

    public IntAction(AppSession appSession, int i) {
        this.kind = 1;
        this.$viewModel = appSession;
        this.$closeState = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        Integer number = (Integer) obj2;
        switch (i) {
            case 0:
                number.getClass();
                // Changed flags here are always updateChangedFlags(1); the Integer argument is
                // only null-checked.
                ScreenActions.tabContent(this.$closeState, ComposeUtils.updateChangedFlags(1), this.$viewModel, composer);
                break;
            case 1:
                number.intValue();
                // For example, a stored 6 becomes 7 before updateChangedFlags.
                ScreenActions.sessionContent(this.$viewModel, composer, ComposeUtils.updateChangedFlags(this.$closeState | 1));
                break;
            default:
                number.getClass();
                WebScreens.pagerContent(this.$closeState, ComposeUtils.updateChangedFlags(1), this.$viewModel, composer);
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * The trailing int is not stored.
     */
    public IntAction(AppSession appSession, int i, int i2) {
        this.kind = 2;
        this.$viewModel = appSession;
        this.$closeState = i;
    }
}

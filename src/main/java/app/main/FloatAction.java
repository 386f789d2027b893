/*
 * Re-invokes either a bottom-bar item or a padded label with a string, a boolean, a float and a
 * fourth value. The first constructor always sets kind 3 and stores a second String, which invoke
 * passes to paddedLabel. The second constructor takes kind from its last argument and stores an
 * AppSession, which kinds 0 to 2 pass to BottomBar.barItem.
 */
package app.main;

import app.connectivity.AppSession;
import functions.CoroutineBlock;
import runtime.ComposeUtils;
import androidx.compose.runtime.Composer;
import kotlin.Unit;

public final class FloatAction implements CoroutineBlock {
    public final float $bottomPadding;
    public final boolean $visible;
    public final int kind;
    public final Object $viewModel;
    public final String $weightedModifier;

    /**
     * The trailing int is not stored.
     */
    public FloatAction(String str, boolean visible, String str2, float f, int i) {
        this.kind = 3;
        this.$weightedModifier = str;
        this.$visible = visible;
        this.$viewModel = str2;
        this.$bottomPadding = f;
    }

    public FloatAction(String str, AppSession appSession, float f, boolean visible, int i, int i2) {
        // Only kinds 0, 1 and 2 suit this constructor. Kind 3 or above reaches the default branch,
        // where casting the AppSession to String throws ClassCastException.
        this.kind = i2;
        this.$weightedModifier = str;
        this.$viewModel = appSession;
        this.$bottomPadding = f;
        this.$visible = visible;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            // Kinds 0, 1 and 2 make the same barItem call with the same arguments and flags of
            // updateChangedFlags(1).
            case 0:
                AppSession appSession = (AppSession) this.$viewModel;
                int updateChangedFlags = ComposeUtils.updateChangedFlags(1);
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                BottomBar.barItem(this.$weightedModifier, appSession, this.$bottomPadding, this.$visible, composer, updateChangedFlags);
                break;
            case 1:
                AppSession appSession2 = (AppSession) this.$viewModel;
                int updateChangedFlags2 = ComposeUtils.updateChangedFlags(1);
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                BottomBar.barItem(this.$weightedModifier, appSession2, this.$bottomPadding, this.$visible, composer2, updateChangedFlags2);
                break;
            case 2:
                AppSession appSession3 = (AppSession) this.$viewModel;
                int updateChangedFlags3 = ComposeUtils.updateChangedFlags(1);
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).getClass();
                BottomBar.barItem(this.$weightedModifier, appSession3, this.$bottomPadding, this.$visible, composer3, updateChangedFlags3);
                break;
            default:
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).getClass();
                // Unlike the bar items, the label gets updateChangedFlags(3079) instead of
                // updateChangedFlags(1).
                ScreenActions.paddedLabel(this.$weightedModifier, this.$visible, (String) this.$viewModel, this.$bottomPadding, composer4, ComposeUtils.updateChangedFlags(3079));
                break;
        }
        return Unit.INSTANCE;
    }
}

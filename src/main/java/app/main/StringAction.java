/*
 * Holds the arguments for one composable call and replays them on each invoke, with the target
 * chosen by kind. Each constructor fixes kind and stores its own int and flags. Kind 0 always
 * passes updateChangedFlags(1) and forwards $$changed as the leading argument and $$flags as the
 * last. Kind 1 ORs $$changed with 1 for the changed flags and forwards $$flags unchanged.
 */
package app.main;

import kotlin.jvm.functions.Function0;
import functions.CoroutineBlock;
import runtime.ComposeUtils;
import androidx.compose.runtime.Composer;
import toggles.Toggles;
import kotlin.Unit;

/**
 * Kind 0 draws a labeled item, with $typeData as a String. Kind 1 draws a toggle, with $typeData
 * as a Function0. A wrong type throws ClassCastException.
 */
public final class StringAction implements CoroutineBlock {
    public final int $$changed;
    public final boolean $enableEncryptedClearButton;
    public final int kind;
    public final Object $typeData;

    /**
     * The fourth int is not stored.
     */
    public StringAction(int i, String str, boolean enabled, int i2, int i3) {
        this.kind = 0;
        this.$$changed = i;
        this.$typeData = str;
        this.$enableEncryptedClearButton = enabled;
        this.$$flags = i3;
    }

    public StringAction(boolean enabled, Function0 actionBlock, int i, int i2) {
        this.kind = 1;
        this.$enableEncryptedClearButton = enabled;
        this.$typeData = actionBlock;
        this.$$changed = i;
        this.$$flags = i2;
    }

    public final int $$flags;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        Integer number = (Integer) obj2;
        switch (i) {
            case 0:
                // Throws NullPointerException on a null Integer; its value is otherwise unused.
                number.getClass();
                ScreenActions.labeledItem(this.$$changed, (String) this.$typeData, this.$enableEncryptedClearButton, composer, ComposeUtils.updateChangedFlags(1), this.$$flags);
                break;
            default:
                // For example, a stored 8 becomes 9 before updateChangedFlags.
                int flags = ComposeUtils.updateChangedFlags(this.$$changed | 1);
                number.getClass();
                Toggles.toggle(this.$enableEncryptedClearButton, (Function0) this.$typeData, composer, flags, this.$$flags);
                break;
        }
        return Unit.INSTANCE;
    }
}

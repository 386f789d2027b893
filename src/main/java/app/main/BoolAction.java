/*
 * Re-invokes one of two composables with a boolean and a payload, picking the target by a kind
 * fixed in the constructor. The first constructor sets kind 1 and stores a CoroutineBlock. The
 * second sets kind 0 and stores a String.
 */
package app.main;

import functions.CoroutineBlock;
import runtime.ComposeUtils;
import androidx.compose.runtime.Composer;
import sheets.Sheets;
import kotlin.Unit;

public final class BoolAction implements CoroutineBlock {
    public final Object $payload;
    public final int kind;
    public final boolean $enabled;

    public BoolAction(boolean enabled, CoroutineBlock block, int i) {
        this.kind = 1;
        this.$enabled = enabled;
        this.$payload = block;
        // For kind 1 this is ORed with 1 and run through updateChangedFlags.
        this.$$changed = i;
    }

    public final int $$changed;

    public BoolAction(int i, int i2, String str, boolean enabled) {
        this.kind = 0;
        this.$payload = str;
        this.$enabled = enabled;
        // For kind 0 the stored int goes to textToggle as its last argument unchanged, and the
        // changed flags passed are always updateChangedFlags(1).
        this.$$changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        Integer number = (Integer) obj2;
        switch (i) {
            case 0:
                int flags = ComposeUtils.updateChangedFlags(1);
                // Throws NullPointerException if the Integer argument is null.
                number.getClass();
                ScreenActions.textToggle((String) this.$payload, this.$enabled, composer, flags, this.$$changed);
                break;
            default:
                int flags2 = ComposeUtils.updateChangedFlags(this.$$changed | 1);
                number.getClass();
                // Reaching this branch with a payload that is not a CoroutineBlock throws
                // ClassCastException.
                Sheets.sheet(this.$enabled, (CoroutineBlock) this.$payload, composer, flags2);
                break;
        }
        return Unit.INSTANCE;
    }
}

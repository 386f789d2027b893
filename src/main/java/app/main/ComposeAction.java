/*
 * Re-invokes one of three composables, picked by kind, with an int, changed flags and either a
 * session or a close handle held in $closeState. The first constructor takes kind from its last
 * argument and stores an AppSession. The second always sets kind 2 and stores a CloseHandle.
 */
package app.main;

import app.connectivity.AppSession;
import dialogs.DialogScreens;
import functions.CoroutineBlock;
import handles.CloseHandle;
import runtime.ComposeUtils;
import androidx.compose.runtime.Composer;
import kotlin.Unit;

public final class ComposeAction implements CoroutineBlock {
    public final Object $closeState;
    public final int kind;
    public final int $$changed;

    public ComposeAction(int i, AppSession appSession, int i2, int i3) {
        // Only kinds 0 and 1 work with this constructor. Any other value sends the AppSession to
        // the CloseHandle cast below, which throws ClassCastException.
        this.kind = i3;
        this.$$changed = i;
        this.$closeState = appSession;
        this.$$flags = i2;
    }

    public final int $$flags;

    public ComposeAction(CloseHandle closeHandle, int i, int i2) {
        this.kind = 2;
        this.$closeState = closeHandle;
        this.$$changed = i;
        this.$$flags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        if (i == 0) {
            AppSession appSession = (AppSession) this.$closeState;
            ((Integer) obj2).intValue();
            // ORing 1 into $$flags before updateChangedFlags keeps that bit set on re-invocation.
            // For example, flags 4 become 5 first.
            ScreenActions.indexedScreen(this.$$changed, ComposeUtils.updateChangedFlags(this.$$flags | 1), appSession, (Composer) obj);
            return Unit.INSTANCE;
        } else if (i != 1) {
            CloseHandle closeHandle = (CloseHandle) this.$closeState;
            // Here the roles swap: $$changed is the value ORed with 1, and $$flags is passed as
            // the trailing argument.
            int updateChangedFlags = ComposeUtils.updateChangedFlags(this.$$changed | 1);
            ((Integer) obj2).getClass();
            DialogScreens.closeDialog(closeHandle, (Composer) obj, updateChangedFlags, this.$$flags);
            return Unit.INSTANCE;
        } else {
            AppSession appSession2 = (AppSession) this.$closeState;
            ((Integer) obj2).intValue();
            ScreenActions.indexedOverlay(this.$$changed, ComposeUtils.updateChangedFlags(this.$$flags | 1), appSession2, (Composer) obj);
            return Unit.INSTANCE;
        }
    }
}

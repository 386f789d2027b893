/*
 * Re-invokes one of three screens with a session and three untyped values. Those values are cast
 * at call time according to kind. Kind 0 and kind 1 expect a model, a MainActivity and a
 * Function1, while any other kind expects three Strings. The field names do not reflect what they
 * hold, so the casts in invoke are the true contract.
 */
package app.main;

import app.connectivity.AppSession;
import composables.MessageScreens;
import composables.WebScreens;
import kotlin.jvm.functions.Function1;
import functions.CoroutineBlock;
import runtime.ComposeUtils;
import androidx.compose.runtime.Composer;
import screens.DialogModel;
import screens.ScreenModel;
import kotlin.Unit;

import com.evrodex.MainActivity;

public final class DispatchAction implements CoroutineBlock {
    public final Object $context;
    public final Object $enableScreenProtection;
    public final Object $onConfigError;
    public final int kind;
    public final AppSession viewModel;

    public DispatchAction(AppSession appSession, Object obj, Object obj2, Object obj3, int i, int i3) {
        // kind comes from the last argument; the int before it is not stored.
        this.kind = i3;
        this.viewModel = appSession;
        this.$context = obj;
        this.$onConfigError = obj2;
        this.$enableScreenProtection = obj3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (i) {
            case 0:
                // A $context that is not a ScreenModel throws ClassCastException here. Kind 1
                // needs a DialogModel in the same slot.
                ScreenActions.configScreen(this.viewModel, (ScreenModel) this.$context, (MainActivity) this.$onConfigError, (Function1) this.$enableScreenProtection, composer, ComposeUtils.updateChangedFlags(65));
                break;
            case 1:
                WebScreens.dialogScreen(this.viewModel, (DialogModel) this.$context, (MainActivity) this.$onConfigError, (Function1) this.$enableScreenProtection, composer, ComposeUtils.updateChangedFlags(65));
                break;
            default:
                // All three untyped values must be Strings or nulls for this branch; any other
                // type throws ClassCastException.
                MessageScreens.messageDialog(this.viewModel, (String) this.$context, (String) this.$onConfigError, (String) this.$enableScreenProtection, composer, ComposeUtils.updateChangedFlags(1));
                break;
        }
        return Unit.INSTANCE;
    }
}

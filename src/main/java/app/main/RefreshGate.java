/*
 * Reloads the page through ScreenActions.refreshPage unless the hide-refresh state is true. The
 * state is read once when the block runs, so a later change has no effect on this run. Creating
 * and invoking follow the same pattern as the other coroutine blocks, and the body never suspends.
 */
package app.main;

import app.connectivity.AppSession;
import kotlin.coroutines.Continuation;
import functions.CoroutineBlock;
import kotlin.ResultKt;
import androidx.compose.runtime.MutableState;
import kotlinx.coroutines.CoroutineScope;
import suspending.ContinuationImpl;
import kotlin.Unit;

public final class RefreshGate extends ContinuationImpl implements CoroutineBlock {
    public final MutableState $hideRefreshSymbol;
    public final AppSession viewModel;

    public RefreshGate(AppSession appSession, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.viewModel = appSession;
        this.$hideRefreshSymbol = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The new instance keeps the same session and state but takes the given continuation.
        AppSession appSession = viewModel;
        MutableState mutableState = this.$hideRefreshSymbol;
        return new RefreshGate(appSession, mutableState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        RefreshGate refreshGate = (RefreshGate) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        refreshGate.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Unboxing throws NullPointerException if the state holds null. false triggers the
        // refresh; true skips it.
        if (!(Boolean) this.$hideRefreshSymbol.getValue()) {
            // Both optional arguments are passed as null.
            ScreenActions.refreshPage(this.viewModel, null, null);
        }
        return Unit.INSTANCE;
    }
}

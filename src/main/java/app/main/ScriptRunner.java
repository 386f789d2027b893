/*
 * Runs the session's pending script in the WebView held by a Compose state, then marks the script
 * as loaded. Nothing happens when no script is pending. The WebView comes from state at run time,
 * so this reads whatever view the state holds at that moment.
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

import android.webkit.WebView;

public final class ScriptRunner extends ContinuationImpl implements CoroutineBlock {
    public final MutableState $jsLoaded$delegate;
    public final MutableState $webView$delegate;
    public final AppSession $viewModel;

    public ScriptRunner(AppSession appSession, MutableState mutableState, MutableState mutableState2, Continuation continuation) {
        super(2, continuation);
        this.$viewModel = appSession;
        this.$webView$delegate = mutableState;
        this.$jsLoaded$delegate = mutableState2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        AppSession appSession = this.$viewModel;
        MutableState mutableState = this.$webView$delegate;
        MutableState mutableState2 = this.$jsLoaded$delegate;
        return new ScriptRunner(appSession, mutableState, mutableState2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ScriptRunner scriptRunner = (ScriptRunner) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        scriptRunner.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The script is read but not cleared here, so each run with a non-null value injects it
        // again.
        String str = this.$viewModel.pendingScript;
        if (str != null) {
            // The state value is cast to WebView, so any other non-null type throws
            // ClassCastException. A null value is passed on as null.
            ScreenActions.injectScript((WebView) this.$webView$delegate.getValue(), str);
            // Set only after injectScript returns, so an exception there leaves the loaded flag
            // unchanged.
            this.$jsLoaded$delegate.setValue(Boolean.TRUE);
        }
        return Unit.INSTANCE;
    }
}

/*
 * Looks up where the focused element on the page ends and passes that position on for handling. It
 * runs only when the height held in $heightState is above 200. The script runs in the session's
 * WebView, and its result goes to an ActiveElementCallback. That callback gets the same session,
 * height state and scroll state that this class holds.
 */
package app.main;

import app.connectivity.AppSession;
import kotlin.coroutines.Continuation;
import functions.CoroutineBlock;
import kotlin.ResultKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.foundation.ScrollState;
import kotlinx.coroutines.CoroutineScope;
import suspending.ContinuationImpl;
import kotlin.Unit;

import android.webkit.WebView;

public final class ActiveElementProbe extends ContinuationImpl implements CoroutineBlock {
    public final MutableState $heightState;
    public final ScrollState $nestedScrollState;
    public final AppSession $viewModel;

    public ActiveElementProbe(AppSession appSession, MutableState mutableState, ScrollState scrollState, Continuation continuation) {
        // The arity of 2 matches invoke, which takes a scope and a continuation.
        super(2, continuation);
        this.$viewModel = appSession;
        this.$heightState = mutableState;
        this.$nestedScrollState = scrollState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Builds a fresh instance that shares the same three captured objects but is bound to the
        // given continuation, so each launch starts its own state.
        AppSession appSession = this.$viewModel;
        MutableState mutableState = this.$heightState;
        ScrollState scrollState = this.$nestedScrollState;
        return new ActiveElementProbe(appSession, mutableState, scrollState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // There is no suspension point in invokeSuspend, so the body runs to the end in this call,
        // and its return value is dropped in favour of Unit.
        ActiveElementProbe activeElementProbe = (ActiveElementProbe) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        activeElementProbe.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows at once if the resumed result carries a failure, so the body never runs on a
        // failed resume.
        ResultKt.throwOnFailure(obj);
        // Ask the page for the bottom edge of the focused element once the height exceeds 200
        if (((Number) this.$heightState.getValue()).intValue() > 200) {
            AppSession appSession = this.$viewModel;
            WebView webView = appSession.getWebView();
            // With no WebView attached the probe does nothing, and the callback is never created.
            if (webView != null) {
                // The script returns -1 when no element has focus. evaluateJavascript hands its
                // result to the callback as a JSON-encoded string, for example "-1", on a later
                // main-thread turn.
                webView.evaluateJavascript("(function() {var activeElement = document.activeElement;if(activeElement) {   var rect = activeElement.getBoundingClientRect();   return rect.bottom;} else {   return -1;}})()", new ActiveElementCallback(appSession, this.$heightState, this.$nestedScrollState));
            }
        }
        return Unit.INSTANCE;
    }
}

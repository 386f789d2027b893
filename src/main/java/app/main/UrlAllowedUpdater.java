/*
 * Recomputes whether the WebView's current URL passes WebScreens.isUrlAllowed and publishes the
 * answer to the session's ViewState.isUrlAllowed flow. Collectors of that flow react to the
 * change. Like the other blocks, each launch builds a new instance and runs the body at once.
 */
package app.main;

import app.connectivity.AppSession;
import composables.WebScreens;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.MutableStateFlow;
import functions.CoroutineBlock;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import state.ViewState;
import suspending.ContinuationImpl;
import kotlin.Unit;

import android.webkit.WebView;

public final class UrlAllowedUpdater extends ContinuationImpl implements CoroutineBlock {
    public final AppSession $viewModel;

    public UrlAllowedUpdater(AppSession appSession, Continuation continuation) {
        super(2, continuation);
        this.$viewModel = appSession;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new UrlAllowedUpdater(this.$viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UrlAllowedUpdater urlAllowedUpdater = (UrlAllowedUpdater) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        urlAllowedUpdater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        AppSession appSession = this.$viewModel;
        ViewState viewState = appSession.viewState;
        WebView webView = appSession.getWebView();
        // With no WebView attached, a null URL is checked, and isUrlAllowed decides the result for
        // null.
        boolean allowed = WebScreens.isUrlAllowed(appSession, webView != null ? webView.getUrl() : null);
        MutableStateFlow isUrlAllowed = viewState.isUrlAllowed;
        Boolean value = allowed;
        isUrlAllowed.getClass();
        // StateFlow drops equal values, so collectors see an emission only when the answer
        // actually flips.
        isUrlAllowed.setValue(value);
        return Unit.INSTANCE;
    }
}

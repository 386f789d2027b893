/*
 * Turns pull-to-refresh on or off to match whether the WebView's current URL passes
 * WebScreens.isUrlAllowed. It runs as a coroutine block with no suspension, so the whole check and
 * update happen in one call. Nothing changes while the session has no refreshLayout.
 */
package app.main;

import app.connectivity.AppSession;
import composables.WebScreens;
import kotlin.coroutines.Continuation;
import functions.CoroutineBlock;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import suspending.ContinuationImpl;
import kotlin.Unit;

import android.webkit.WebView;

public final class NavigationEnabledUpdater extends ContinuationImpl implements CoroutineBlock {
    public final AppSession $viewModel;

    public NavigationEnabledUpdater(AppSession appSession, Continuation continuation) {
        super(2, continuation);
        this.$viewModel = appSession;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Creates a new instance bound to the given continuation, with the same session.
        NavigationEnabledUpdater navigationEnabledUpdater = new NavigationEnabledUpdater(this.$viewModel, continuation);
        return navigationEnabledUpdater;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        NavigationEnabledUpdater navigationEnabledUpdater = (NavigationEnabledUpdater) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        navigationEnabledUpdater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        AppSession appSession = this.$viewModel;
        SwipeRefreshLayout refreshLayout = appSession.refreshLayout;
        if (refreshLayout != null) {
            WebView webView = appSession.getWebView();
            // With no WebView, a null URL goes to isUrlAllowed, and its answer for null decides
            // whether refresh is enabled.
            refreshLayout.setEnabled(WebScreens.isUrlAllowed(appSession, webView != null ? webView.getUrl() : null));
        }
        return Unit.INSTANCE;
    }
}

/*
 * Syncs the refresh layout with the refresh-enabled state and rewires its listeners. When enabled,
 * it installs a RefreshHandler and a ScrollUpCallback. When disabled, it installs an
 * IdleRefreshListener. The state is read twice, once for setEnabled and once to choose the branch,
 * so a change between reads could mix the two. Nothing is touched while the session has no
 * refreshLayout.
 */
package app.main;

import app.connectivity.AppSession;
import app.connectivity.IdleRefreshListener;
import app.connectivity.ScrollUpCallback;
import app.connectivity.WebRefreshLayout;
import kotlin.coroutines.Continuation;
import functions.CoroutineBlock;
import gestures.RefreshHandler;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import kotlin.ResultKt;
import androidx.compose.runtime.MutableState;
import kotlinx.coroutines.CoroutineScope;
import suspending.ContinuationImpl;
import kotlin.Unit;

public final class SwipeRefreshUpdater extends ContinuationImpl implements CoroutineBlock {
    public final MutableState $refreshEnabled$delegate;
    public final AppSession $viewModel;

    public SwipeRefreshUpdater(AppSession appSession, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.$viewModel = appSession;
        this.$refreshEnabled$delegate = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SwipeRefreshUpdater(this.$viewModel, this.$refreshEnabled$delegate, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SwipeRefreshUpdater swipeRefreshUpdater = (SwipeRefreshUpdater) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        swipeRefreshUpdater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        AppSession appSession = this.$viewModel;
        SwipeRefreshLayout refreshLayout = appSession.refreshLayout;
        MutableState mutableState = this.$refreshEnabled$delegate;
        if (refreshLayout != null) {
            // Unboxing throws NullPointerException if the state holds null.
            refreshLayout.setEnabled((Boolean) mutableState.getValue());
        }
        if ((Boolean) mutableState.getValue()) {
            // This reads the same refreshLayout field as above, now typed as WebRefreshLayout to
            // reach the callback setters.
            WebRefreshLayout webRefreshLayout = appSession.refreshLayout;
            if (webRefreshLayout != null) {
                webRefreshLayout.setEnabled(true);
                // The old listener is cleared, then replaced with a handler bound to this session
                // and layout.
                webRefreshLayout.setOnRefreshListener(null);
                webRefreshLayout.setOnRefreshListener(new RefreshHandler(appSession, webRefreshLayout));
                // The callback decides whether the child can still scroll up, which governs when a
                // pull starts a refresh.
                webRefreshLayout.setOnChildScrollUpCallback(new ScrollUpCallback(appSession, 1));
            }
        } else {
            WebRefreshLayout disabledLayout = appSession.refreshLayout;
            if (disabledLayout != null) {
                disabledLayout.setEnabled(false);
                // Even while disabled, a listener is kept in place rather than left null.
                disabledLayout.setOnRefreshListener(new IdleRefreshListener(6, disabledLayout));
            }
        }
        return Unit.INSTANCE;
    }
}

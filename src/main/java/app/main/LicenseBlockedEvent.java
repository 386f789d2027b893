/*
 * Sends the app to a license-blocked route named after the block reason found in the session's
 * source. If UrlUtils gives no reason the segment is "block". Nothing happens when the session has
 * no NavHostController. Like the other coroutine blocks, invoke builds a fresh instance and runs
 * the body at once, since it never suspends.
 */
package app.main;

import app.connectivity.AppSession;
import app.layout.CaseFunction;
import kotlin.coroutines.Continuation;
import androidx.navigation.NavHostController;
import functions.CoroutineBlock;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;
import suspending.ContinuationImpl;
import kotlin.Unit;
import urls.UrlUtils;

public final class LicenseBlockedEvent extends ContinuationImpl implements CoroutineBlock {
    public final AppSession viewModel;

    public LicenseBlockedEvent(AppSession appSession, Continuation continuation) {
        super(2, continuation);
        this.viewModel = appSession;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        AppSession appSession = viewModel;
        return new LicenseBlockedEvent(appSession, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LicenseBlockedEvent licenseBlockedEvent = (LicenseBlockedEvent) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        licenseBlockedEvent.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        UrlUtils urlUtils = UrlUtils.INSTANCE;
        // A null source is handed to getBlockReason as-is; how it is treated there decides the
        // reason.
        String reason = UrlUtils.getBlockReason(viewModel.source);
        if (reason == null) {
            reason = "block";
        }
        NavHostController eventSink = viewModel.eventSink;
        if (eventSink != null) {
            // For example, a reason of "expired" yields "licenseBlockedScreen/expired", and a null
            // reason yields "licenseBlockedScreen/block". The reason is concatenated without
            // escaping, so a '/' in it adds a path segment.
            String route = "licenseBlockedScreen/".concat(reason);
            // The CaseFunction is the navigation options builder applied to this navigate call.
            eventSink.navigate(route, (Function1) new CaseFunction(23));
        }
        return Unit.INSTANCE;
    }
}

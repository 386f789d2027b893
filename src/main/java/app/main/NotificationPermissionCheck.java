/*
 * Asks for notification permission when needed and makes sure a NotificationHandler exists. On API
 * 33 and above the request goes out only if POST_NOTIFICATIONS is not yet granted. Below 33 the
 * request goes out on every run. The handler is created only while the live-preview activity is
 * not visible and none is set.
 */
package app.main;

import app.connectivity.AppSession;
import app.connectivity.NotificationHandler;
import androidx.core.content.ContextCompat;
import kotlin.coroutines.Continuation;
import functions.CoroutineBlock;
import permissions.NotificationPermissions;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import suspending.ContinuationImpl;
import kotlin.Unit;

import android.os.Build;

import com.evrodex.common_method_util.CommonMethodsUtil;

public final class NotificationPermissionCheck extends ContinuationImpl implements CoroutineBlock {
    public final AppSession viewModel;

    public NotificationPermissionCheck(AppSession appSession, Continuation continuation) {
        super(2, continuation);
        this.viewModel = appSession;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        NotificationPermissionCheck notificationPermissionCheck = new NotificationPermissionCheck(this.viewModel, continuation);
        return notificationPermissionCheck;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        NotificationPermissionCheck notificationPermissionCheck = (NotificationPermissionCheck) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        notificationPermissionCheck.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        AppSession appSession = this.viewModel;
        // checkSelfPermission returns 0, PERMISSION_GRANTED, when the permission is held, so a
        // nonzero value means it is missing. The call runs before the version test, so it is made
        // on every API level.
        if (ContextCompat.checkSelfPermission(appSession.context, "android.permission.POST_NOTIFICATIONS") != 0 && Build.VERSION.SDK_INT >= 33) {
            NotificationPermissions.request(appSession);
        } else if (Build.VERSION.SDK_INT < 33) {
            NotificationPermissions.request(appSession);
        }
        // An existing handler is kept, so repeated runs never replace it; while the preview is
        // visible none is created.
        if (!CommonMethodsUtil.INSTANCE.getLivePreviewActivityVisibleState() && appSession.notificationHandler == null) {
            appSession.notificationHandler = new NotificationHandler();
        }
        return Unit.INSTANCE;
    }
}

/*
 * Tracks an overlay's height in dp on each layout pass and records it in the session's ViewState.
 * A visible view with $visibleState true writes overlayHeight and publishes. A visible view with
 * $visibleState false parks the height in pendingHeight, but only while overlayView exists. A
 * hidden view resets overlayHeight to 0 and publishes. Kind 0 acts only while the session's
 * overlayContainer has children; any other kind acts on every layout change.
 */
package app.main;

import app.connectivity.AppSession;
import kotlinx.coroutines.flow.MutableStateFlow;
import androidx.compose.runtime.State;
import state.ViewState;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public final class HeightChangeListener implements View.OnLayoutChangeListener {
    public final Context $context;
    public final int kind;
    public final State $visibleState;
    public final AppSession viewModel;

    public HeightChangeListener(Context context, AppSession appSession, State derivedState, int i) {
        this.kind = i;
        this.$context = context;
        this.viewModel = appSession;
        this.$visibleState = derivedState;
    }

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        switch (this.kind) {
            case 0:
                // View height in dp
                int height = (int) (((float) view.getHeight()) / this.$context.getResources().getDisplayMetrics().density);
                AppSession appSession = this.viewModel;
                ViewGroup viewGroup = appSession.overlayContainer;
                ViewState viewState = appSession.viewState;
                // A null overlayContainer counts as zero children, so kind 0 then does nothing at
                // all.
                boolean hasChildren = (viewGroup != null ? viewGroup.getChildCount() : 0) > 0;
                boolean visible = view.getVisibility() == View.VISIBLE;
                if (hasChildren) {
                    if (visible) {
                        // Unboxing throws NullPointerException if the state holds null.
                        if ((Boolean) this.$visibleState.getValue()) {
                            viewState.overlayHeight.set(height);
                            viewState.publish();
                            break;
                        } else if (appSession.overlayView != null) {
                            MutableStateFlow pendingHeight = viewState.pendingHeight;
                            Integer valueOf = Integer.valueOf(height);
                            pendingHeight.getClass();
                            // Writing an equal value to a MutableStateFlow emits nothing new to
                            // its collectors.
                            pendingHeight.setValue(valueOf);
                            break;
                        }
                    } else {
                        // Zero is written even if the height is already 0, and publish runs each
                        // time.
                        viewState.overlayHeight.set(0);
                        viewState.publish();
                        break;
                    }
                }
                break;
            default:
                // Same dp conversion as kind 0, with no check on overlayContainer.
                int height2 = (int) (((float) view.getHeight()) / this.$context.getResources().getDisplayMetrics().density);
                if (view.getVisibility() == View.VISIBLE) {
                    if ((Boolean) this.$visibleState.getValue()) {
                        ViewState shownState = this.viewModel.viewState;
                        shownState.overlayHeight.set(height2);
                        shownState.publish();
                        break;
                    } else if (this.viewModel.overlayView != null) {
                        ViewState pendingState = this.viewModel.viewState;
                        MutableStateFlow pendingFlow = pendingState.pendingHeight;
                        Integer valueOf2 = Integer.valueOf(height2);
                        pendingFlow.getClass();
                        pendingFlow.setValue(valueOf2);
                        break;
                    }
                } else {
                    ViewState hiddenState = this.viewModel.viewState;
                    hiddenState.overlayHeight.set(0);
                    hiddenState.publish();
                    break;
                }
                break;
        }
    }
}

/*
 * Bundles many unrelated callbacks into one function object whose branch is picked by kind, using
 * first, second and third as captured values and input as the call argument. Kind 0 handles a URL
 * reported for a web view, sending it to the login route, loading it in a fresh web view, or
 * handing the old view to the container. Other kinds launch a sheet coroutine, set a long-click
 * accessibility action, place content at a scroll offset, attach and detach lifecycle or LiveData
 * observers, register saveable state, append dialog back stack entries, and drive or cancel
 * scrolling. Kinds 0 to 12 each have their own branch, and any other kind falls to the last one.
 */
package app.connectivity

import android.webkit.WebView
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.DialogNavigator
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import model.NavRequest
import model.PageEvent
import observer.EffectCallback
import routing.UrlRouting
import urlmatch.UrlRules
import v.n
import viewmodel.NavigationTracker

/** Runs one of several merged callbacks, chosen by [kind]. */
class BranchedInvoker(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : (Any?) -> Any? {

    /**
     * Each branch casts the captured values to the types it expects, so a kind that does not match
     * what was captured throws ClassCastException. Kinds 7 to 10 return whatever their helper call
     * returns, kind 4 returns a DisposableEffectResult and the rest return Unit.
     */
    override fun invoke(input: Any?): Any? = when (kind) {
        0 -> {
            val session = first as AppSession
            val tracker = second as NavigationTracker
            val zombie = third as WebView
            // A null URL or "about:blank" skips all handling and the branch just returns Unit.
            val url = input as String?
            if (url != null && url != "about:blank") {
                val config = session.config()
                val holder = session.stateHolder
                val cache = session.pageCache
                val activity = session.activity

                // Only rules with a non-null url are kept, and an empty list becomes null, so with
                // no usable rules isLogin is false and urlSettings is not read.
                val loginUrls: List<String>? = config?.loginRules?.entries
                    ?.mapNotNull { it.url }
                    ?.takeIf { it.isNotEmpty() }
                val loginSettings = if (loginUrls != null) session.config()?.urlSettings else null
                // Comparing with true turns a null list into false.
                val isLogin = loginUrls?.any { pattern ->
                    UrlRules.matches(pattern, url, loginSettings)
                } == true

                if (isLogin) {
                    // The URL is stored before navigating so the "externalUrlsForLogin"
                    // destination can read it from the session.
                    session.pendingUrl = url
                    session.eventSink?.let { it.navigate("externalUrlsForLogin") }
                    tracker.tracker.close(activity)
                } else {
                    val urls = cache.urls()
                    // isInternal returns a nullable result, and both false and null take the
                    // non-internal path.
                    val internal = UrlRouting.isInternal(url, urls, session.config()?.urlSettings)

                    // Only URLs explicitly recognised as internal are loaded in the main web view.
                    if (internal == true) {
                        session.loginNavigator?.tracker?.close(activity)
                        // The reported view is stopped and destroyed before a replacement is
                        // created, and !! throws if createWebView returns null.
                        zombie.stopLoading()
                        zombie.destroy()
                        val webView = session.createWebView()!!
                        cache.load(webView, url)
                    } else {
                        // The old view goes to the container and is briefly put back into the
                        // holder, so reset runs while the holder points at it; the holder then
                        // ends up with the view made before reset.
                        session.container?.attach(zombie, true)
                        val webView2 = session.createWebView()
                        holder.value = zombie
                        session.reset()
                        holder.value = webView2
                        tracker.tracker.close(activity)
                    }
                }
            }
            Unit
        }

        1 -> {
            val scope = first as CoroutineScope
            val sheetState = second as P.b1
            val block = third as () -> Any?
            val offset = input as Float
            // The completion handler runs once the coroutine ends, whether it finishes normally or
            // is cancelled.
            scope.launch(block = P.j0_2(sheetState, offset, null))
                .invokeOnCompletion(P.b0_2(sheetState, block, 1))
            Unit
        }

        2 -> {
            val eventName = first as String
            val scope = second as CoroutineScope
            val client = third as P.t1_2
            val bus = input as SemanticsPropertyReceiver
            val frame = F.i_2(8, scope, client)
            // The long-click action is labelled with eventName, and its handler is built from the
            // captured scope and client.
            bus.set(
                SemanticsActions.OnLongClick,
                AccessibilityAction(eventName, frame)
            )
            Unit
        }

        3 -> {
            val builder: MeasureScope = first as J0.O_2
            val pointers = second as Q.N
            val scrollState = third as Placeable
            val list = input as H0.U_2
            // The lookahead pass and the main pass read the offset through different calls.
            val delta = if (builder.isLookingAhead) {
                pointers.z.d().d(pointers.z.h.value)
            } else {
                pointers.z.f()
            }
            // The offset is applied only along the orientation in B. For example, delta 12.6 with
            // Horizontal places at dx 13 and dy 0, while Vertical gives dx 0 and dy 13.
            val dx = if (pointers.B == Orientation.Horizontal) delta else 0f
            val dy = if (pointers.B != Orientation.Vertical) 0f else delta
            // The flag is set only for the duration of the h call, and it is reset only if h
            // returns normally.
            list.l = true
            list.h(scrollState, dx.roundToInt(), dy.roundToInt(), 0f)
            list.l = false
            Unit
        }

        4 -> {
            val events = first as AppSession
            val pointers = second as MutableIntState
            val context = third as MutableState<Boolean>
            val items = events.config()!!.questions?.items
            // The observer is registered only when questions exist and hold at least one item, and
            // config()!! throws if there is no config.
            val hasQuestions = events.config()!!.questions != null && (items?.size ?: 0) > 0
            val observer = EffectCallback(events, items, pointers, context)
            if (hasQuestions) {
                events.loginNavigator?.lifecycleHolder?.observe(events.activity, observer)
            }
            // Dispose removes the same observer instance, which is the only way it is detached.
            object : DisposableEffectResult { override fun dispose() { events.loginNavigator?.lifecycleHolder?.removeObserver(observer) } }
        }

        5 -> {
            val update = first as PageEvent
            val overlay = second as () -> Any?
            val index = third as (Any?, Any?) -> Any?
            update.url?.let { index(it, 0) }
            overlay()
            Unit
        }

        6 -> {
            val record = first as NavRequest
            val callback = second as () -> Any?
            val size = third as (Any?) -> Any?
            record.url?.let { size(it) }
            callback()
            Unit
        }

        7 -> {
            val vm = first as LifecycleOwner
            val session = second as LifecycleStartStopEffectScope
            val dispatch = third as (Any?) -> Any?
            val fabMenuId = Ref.ObjectRef<Any?>()
            val observer = a2.a_2(session, fabMenuId, dispatch)
            // The observer is added to the lifecycle before b_2 receives it.
            vm.lifecycle.addObserver(observer)
            a2.b_2(vm, observer, fabMenuId, 0)
        }

        8 -> {
            val facts = first as LiveData<Any?>
            val bridge = second as LifecycleOwner
            val context = third as MutableState<Any?>
            val observer = K6.G_2(4, context)
            facts.observe(bridge, observer)
            C.y0_2(11, facts, observer)
        }

        9 -> {
            val holder = first as g0.d_2
            val key = second
            val instance = third as SaveableStateRegistry
            val entry = holder.m
            // A key that is already present throws IllegalArgumentException before anything is
            // changed. Otherwise the key is dropped from l and then registered with the instance.
            require(!entry.b(key)) { "Key $key was used multiple times " }
            holder.l.remove(key)
            entry.m(key, instance)
            a2.b_2(holder, key, instance, 1)
        }

        10 -> {
            val target = first as SnapshotStateList<NavBackStackEntry>
            val lock = second as NavBackStackEntry
            val holder = third as DialogNavigator
            // The entry is appended before b_2 runs, so the helper sees the list with it included.
            target.add(lock)
            a2.b_2(holder, lock, target, 2)
        }

        11 -> {
            val parent = first as v.c_2
            val mark = second as v.l_2
            val dismissed = third as Ref.BooleanRef
            val observer = input as v.j
            v.d_2.s(observer, parent.c)
            val holder = observer.e
            val close = v.c_2.a(parent, holder.value)
            // Only a value that differs from the holder is written to both states, after which a()
            // runs and the flag records the change for the caller.
            if (close != holder.value) {
                parent.c.m.value = close
                mark.m.value = close
                observer.a()
                dismissed.element = true
            }
            Unit
        }

        12 -> {
            val metrics = first as y.i_2
            val job = second as Job
            val states = third as y.S0_2
            val offset = input as Float
            // The sign flips the offset into the direction used by A, and multiplying consumed by
            // the same sign compares both in the caller's units. For example, offset 10 with B_3
            // false gives value -10; if consumed comes back as 6, then 6 < 10 and the job is
            // cancelled.
            val scroll = if (metrics.B_3) 1f else -1f
            val value = offset * scroll
            val key = metrics.A.e(metrics.A.h(value))
            val config2 = states.a
            val state = config2.c(config2.k_2, key, 1)
            val consumed = metrics.A.g(metrics.A.e(state)) * scroll
            if (abs(consumed) < abs(offset)) {
                job.cancel(
                    CancellationException(
                        "Scroll animation cancelled because scroll was not consumed " +
                            "($consumed < $offset)"
                    ).apply { initCause(null) }
                )
            }
            Unit
        }

        else -> {
            val previous = first as Ref.FloatRef
            val link = second as ScrollScope
            val state = third as Ref.FloatRef
            val observer = input as v.j
            // The delta is measured against the last value seen, and previous moves to the current
            // value whatever scrollBy consumed. For example, previous 10 and current 13 scroll by
            // 3, and previous becomes 13.
            val delta = (observer.e.value as Number).toFloat() - previous.element
            val invoker = link.scrollBy(delta)
            previous.element = (observer.e.value as Number).toFloat()
            // state receives the number produced by applying the function held in observer.a.n to
            // observer.f.
            @Suppress("UNCHECKED_CAST")
            state.element = ((observer.a.n as (Any?) -> Any?)
                .invoke(observer.f) as Number).toFloat()
            // observer.a() is called when scrollBy used more than 0.5 less or more than asked. For
            // example, delta 3 with 2 used gives 1.
            if (abs(delta - invoker) > 0.5f) {
                observer.a()
            }
            Unit
        }
    }

    /**
     * Kind 13 has no branch of its own, so calls made through this constructor run the else branch
     * with previous, link and state in that order.
     */
    constructor(
        previous: Ref.FloatRef,
        link: ScrollScope,
        state: Ref.FloatRef,
        source: y.l_2,
    ) : this(previous, link, state, 13)

    /**
     * Values are stored in the order the kind 12 branch casts them: metrics, job, then states.
     */
    constructor(
        metrics: y.i_2,
        scrollContext: y.A1,
        job: Job,
        states: y.S0_2,
    ) : this(metrics, job, states, 12)
}

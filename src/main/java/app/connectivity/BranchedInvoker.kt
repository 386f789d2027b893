package app.connectivity

import android.webkit.WebView
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.a
import androidx.lifecycle.e
import H0.V
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.l
import kotlin.math.abs
import M7.O
import M7.g
import model.NavRequest
import model.PageEvent
import observer.EffectCallback
import Q0.c
import Q0.d
import routing.UrlRouting
import urlmatch.UrlRules
import v.n
import viewmodel.NavigationTracker
import y.a

/** Runs one of several merged callbacks, chosen by [kind]. */
class BranchedInvoker(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : (Any?) -> Any? {

    /**
     * The argument types depend on kind; passing the wrong objects for a branch throws
     * ClassCastException. Any kind above 12, including 13 from the first secondary constructor,
     * runs the else branch.
     */
    override fun invoke(input: Any?): Any? = when (kind) {
        0 -> {
            val session = first as AppSession
            val tracker = second as NavigationTracker
            val zombie = third as WebView
            val url = input as String?
            if (url != null && url != "about:blank") {
                val config = session.config()
                val holder = session.stateHolder
                val cache = session.pageCache
                val activity = session.activity

                // An empty pattern list counts as no login rules, so isLogin stays false.
                val loginUrls: List<String>? = config?.loginRules?.entries
                    ?.mapNotNull { it.url }
                    ?.takeIf { it.isNotEmpty() }
                val loginSettings = if (loginUrls != null) session.config()?.urlSettings else null
                // The == true turns a null result into false.
                val isLogin = loginUrls?.any { pattern ->
                    UrlRules.matches(pattern, url, loginSettings)
                } == true

                if (isLogin) {
                    session.pendingUrl = url
                    session.eventSink?.let { it.navigate("externalUrlsForLogin") }
                    tracker.tracker.close(activity)
                } else {
                    val urls = cache.urls()
                    // A null result is handled like false and takes the else path.
                    val internal = UrlRouting.isInternal(url, urls, session.config()?.urlSettings)

                    // Only URLs explicitly recognised as internal are loaded in the main web view.
                    if (internal == true) {
                        session.loginNavigator?.tracker?.close(activity)
                        // The old view is stopped and destroyed before its replacement is created.
                        // The !! throws if createWebView returns null.
                        zombie.stopLoading()
                        zombie.destroy()
                        val webView = session.createWebView()!!
                        cache.load(webView, url)
                    } else {
                        session.container?.attach(zombie, true)
                        val webView2 = session.createWebView()
                        // reset() runs while the holder still points at the old view. The new view
                        // is stored only after that.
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
            val scope = first as M7.w_2
            val zombieState = second as P.b1
            val block = third as () -> Any?
            val offset = input as Float
            M7.y_2.u(scope, null, null, P.j0_2(zombieState, offset, null), 3)
                .O(P.b0_2(zombieState, block, 1))
            Unit
        }

        2 -> {
            val eventName = first as String
            val scope = second as M7.w_2
            val client = third as P.t1_2
            val bus = input as Q0.x_2
            val frame = F.i_2(8, scope, client)
            bus.d(
                Q0.l_2.c,
                Q0.a_2(eventName, frame)
            )
            Unit
        }

        3 -> {
            val builder: H0.L_2 = first as J0.O_2
            val pointers = second as Q.N
            val scrollState = third as H0.V_2
            val list = input as H0.U_2
            val delta = if (builder.V()) {
                pointers.z.d().d(pointers.z.h.value)
            } else {
                pointers.z.f()
            }
            val dx = if (pointers.B == y.r0_2.Horizontal) delta else 0f
            val dy = if (pointers.B != y.r0_2.Vertical) 0f else delta
            list.l = true
            list.h(scrollState, D7.a_2.c0(dx), D7.a_2.c0(dy), 0f)
            list.l = false
            Unit
        }

        4 -> {
            val events = first as AppSession
            val pointers = second as MutableIntState
            val context = third as MutableState<Boolean>
            val items = events.config()!!.questions?.items
            // Questions count only if the block exists and has at least one item. The !! throws
            // when config() is null.
            val hasQuestions = events.config()!!.questions != null && (items?.size ?: 0) > 0
            val observer = EffectCallback(events, items, pointers, context)
            if (hasQuestions) {
                events.loginNavigator?.lifecycleHolder?.observe(events.activity, observer)
            }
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
            val vm = first as androidx.lifecycle.x_2
            val session = second as a2.d_2
            val dispatch = third as (Any?) -> Any?
            val fabMenuId = kotlin.jvm.internal.u_2()
            val observer = a2.a_2(session, fabMenuId, dispatch)
            vm.lifecycle.a(observer)
            a2.b_2(vm, observer, fabMenuId, 0)
        }

        8 -> {
            val facts = first as androidx.lifecycle.G_2
            val bridge = second as androidx.lifecycle.x_2
            val context = third as S.Y_2
            val observer = K6.G_2(4, context)
            facts.e(bridge, observer)
            C.y0_2(11, facts, observer)
        }

        9 -> {
            val holder = first as g0.d_2
            val key = second
            val instance = third as g0.i_2
            val entry = holder.m
            // A duplicate key throws IllegalArgumentException before any state is changed.
            require(!entry.b(key)) { "Key $key was used multiple times " }
            holder.l.remove(key)
            entry.m(key, instance)
            a2.b_2(holder, key, instance, 1)
        }

        10 -> {
            val target = first as h0.p_2<n3.d_2>
            val lock = second as n3.d_2
            val holder = third as o3.o_2
            target.add(lock)
            a2.b_2(holder, lock, target, 2)
        }

        11 -> {
            val parent = first as v.c_2
            val mark = second as v.l_2
            val dismissed = third as kotlin.jvm.internal.q_2
            val observer = input as v.j
            v.d_2.s(observer, parent.c)
            val holder = observer.e
            val close = v.c_2.a(parent, holder.value)
            // Nothing changes unless the computed value differs from the current one. Only then
            // are both values updated and dismissed set.
            if (close != holder.value) {
                parent.c.m.value = close
                mark.m.value = close
                observer.a()
                dismissed.l = true
            }
            Unit
        }

        12 -> {
            val metrics = first as y.i_2
            val job = second as M7.b0_2
            val states = third as y.S0_2
            val offset = input as Float
            // The sign flips the offset into the scroll's direction, and consumed is multiplied
            // back by the same sign. For example, with B_3 false an offset of 10 is applied as
            // -10.
            val scroll = if (metrics.B_3) 1f else -1f
            val value = offset * scroll
            val key = metrics.A.e(metrics.A.h(value))
            val config2 = states.a
            val state = config2.c(config2.k_2, key, 1)
            val consumed = metrics.A.g(metrics.A.e(state)) * scroll
            // If less than the requested amount was consumed, the job is cancelled. For example,
            // an offset of 10 with 4 consumed cancels it.
            if (abs(consumed) < abs(offset)) {
                job.g(
                    CancellationException(
                        "Scroll animation cancelled because scroll was not consumed " +
                            "($consumed < $offset)"
                    ).apply { initCause(null) }
                )
            }
            Unit
        }

        else -> {
            val previous = first as kotlin.jvm.internal.r
            val link = second as y.Q0_2
            val state = third as kotlin.jvm.internal.r
            val observer = input as v.j
            // The delta is taken against the previous reading before previous is overwritten.
            // Swapping these lines would always give 0.
            val delta = (observer.e.value as Number).toFloat() - previous.l
            val invoker = link.a(delta)
            previous.l = (observer.e.value as Number).toFloat()
            @Suppress("UNCHECKED_CAST")
            state.l = ((observer.a.n as (Any?) -> Any?)
                .invoke(observer.f) as Number).toFloat()
            // observer.a() is called when link.a used more than 0.5 less or more than asked. For
            // example, delta 3 with 2 used gives 1.
            if (abs(delta - invoker) > 0.5f) {
                observer.a()
            }
            Unit
        }
    }

    /**
     * This constructor builds kind 13, which is served by the else branch.
     */
    constructor(
        previous: kotlin.jvm.internal.r,
        link: y.Q0_2,
        state: kotlin.jvm.internal.r,
        source: y.l_2,
    ) : this(previous, link, state, 13)

    /**
     * This constructor builds kind 12, the scroll-consumption check.
     */
    constructor(
        metrics: y.i_2,
        scrollContext: y.A1,
        job: M7.b0_2,
        states: y.S0_2,
    ) : this(metrics, job, states, 12)
}

package app.pagination

import androidx.lifecycle.q_2
import app.lifecycle.LifecycleAwait
import kotlin.jvm.internal.u_2
import q7.c_2 as Continuation

// Continuation state for LifecycleAwait.await.
class ResumeState(completion: Continuation<Any?>?) : s7.c_2(completion) {
    var label: Int = 0
    var result: Any? = null

    var ref: u_2? = null
    var owner: q_2? = null

    /**
     * The result is stored and the sign bit set before this state is handed back to await.
     */
    override fun invokeSuspend(result: Any?): Any? {
        this@ResumeState.result = result
        // Sign bit marks this state as resumed.
        this@ResumeState.label = this.label or Int.MIN_VALUE
        // Only this state is passed back in; the first argument is null.
        return LifecycleAwait.await(null, this)
    }
}

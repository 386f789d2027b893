/*
 * Wraps a function as a LiveData observer and passes each changed value to it. Equality and
 * hashing follow the wrapped function, so two adapters around the same function compare equal.
 */
package app.connectivity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverAdapter(kind: Int, private val delegate: Function1<Any?, Any?>) :
    androidx.lifecycle.Observer<Any?>,
    FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = delegate

    override fun onChanged(value: Any?) {
        delegate.invoke(value)
    }

    public override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && delegate == other.functionDelegate
    }

    public override fun hashCode(): Int {
        return delegate.hashCode()
    }
}

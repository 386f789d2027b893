package observer

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Observer
import app.connectivity.AppSession

/**
 * Drives the questions UI from the login navigator: each value it reports is the index of the
 * question to show (the first when it reports none); nothing shows without configured questions.
 */
class EffectCallback(
    private val session: AppSession,
    private val items: List<*>?,
    private val index: MutableIntState,
    private val shown: MutableState<Boolean>,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        index.intValue = (value as? Int) ?: 0
        shown.value = !items.isNullOrEmpty() && index.intValue in items.indices
    }
}

// kotlinx.coroutines.flow.MutableStateFlow<PlayerState> under the names the player code uses: m63 (h = compareAndSet),
// AtomicState, and ml2 (the read-only view, asStateFlow).
@file:OptIn(ExperimentalForInheritanceCoroutinesApi::class)

package unnamed

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

interface AtomicState<T> : MutableStateFlow<T>

interface m63 : AtomicState<PlayerState> {
    fun h(expect: Any?, update: Any?): Boolean = compareAndSet(expect as PlayerState, update as PlayerState)
}

class StateCellFlow(flow: MutableStateFlow<PlayerState>) : m63, MutableStateFlow<PlayerState> by flow

class ml2(state: m63) : StateFlow<PlayerState> by state

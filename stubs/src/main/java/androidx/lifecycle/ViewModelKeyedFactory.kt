// Stands in for part of the payment SDK (not an androidx class), which can't be had.
package androidx.lifecycle

import javax.inject.Provider

class ViewModelKeyedFactory<K>(map: Map<K, Provider<ViewModel>>) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T = throw UnsupportedOperationException("stand-in")
}

package app.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations

/**
 * A LiveData of each value of source passed through mapper; T is the type mapper returns.
 */
@Suppress("UNCHECKED_CAST")
fun <T> mapLiveData(source: LiveData<*>, mapper: (Any?) -> Any): LiveData<T> =
    Transformations.map(source as LiveData<Any?>) { mapper(it) as T }

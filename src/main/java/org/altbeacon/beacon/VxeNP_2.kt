/*
 * Keeps a beacon collection and a count in lazily created LiveData that outlive configuration
 * changes; callers get the mutable holders themselves.
 */
package org.altbeacon.beacon

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class VxeNP_2 : ViewModel() {

    private val countData by lazy { MutableLiveData<Int>() }

    private val beaconsData by lazy { MutableLiveData<Collection<Beacon>>() }

    val beacons: MutableLiveData<Collection<Beacon>>
        get() = beaconsData

    val count: MutableLiveData<Int>
        get() = countData
}

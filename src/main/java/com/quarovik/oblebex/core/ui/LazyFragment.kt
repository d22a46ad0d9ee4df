package com.quarovik.oblebex.core.ui

import androidx.fragment.app.Fragment

/**
 * Fragment that loads its data on its first onResume, i.e. when it is first shown (e.g. a page of
 * a ViewPager kept at STARTED until selected), rather than when its view is created.
 */
abstract class LazyFragment : Fragment() {

    private var isLoaded = false

    override fun onResume() {
        super.onResume()
        if (!isLoaded) {
            isLoaded = true
            lazyInit()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A new view loads its data again.
        isLoaded = false
    }

    abstract fun lazyInit()
}

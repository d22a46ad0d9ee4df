package com.raldarex.chengdian.ui.page.devices

/**
 * Reuses the T2 detail page, differing only in isShowB2CLayout returning true.
 */
class R200DetailFragment : T2DetailFragment() {
    companion object {
        fun newInstance(): R200DetailFragment {
            return R200DetailFragment()
        }
    }

    override fun isShowB2CLayout(): Boolean {
        return true
    }
}

/*
 * Reuses the T2 detail page unchanged except that it turns on the B2C layout.
 */
package com.quarovik.oblebex.core.ui.page.devices

/**
 *
 * @Description: R200设备详情页面
 *
 */
class R200DetailFragment : T2DetailFragment() {

    companion object {
        fun newInstance(): R200DetailFragment = R200DetailFragment()
    }

    override fun isShowB2CLayout(): Boolean = true
}

/*
 * Carries an integer type and an optional payload; it is not a data class, so instances compare by
 * identity.
 */
package com.raldarex.chengdian.events

class GeneralEvent(val type: Int, val obj: Any? = null) {
  companion object {
    /** 关闭页面 **/
    const val CLOSE_PAGE = 0x0001
  }
}

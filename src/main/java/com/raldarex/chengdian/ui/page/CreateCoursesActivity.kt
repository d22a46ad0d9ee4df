package com.raldarex.chengdian.ui.page

/**
 * Course type codes: watt-based is 1 and FTP-based is 0.
 */
const val COURSE_TYPE_WATT: Int = 1
const val COURSE_TYPE_FTP: Int = 0

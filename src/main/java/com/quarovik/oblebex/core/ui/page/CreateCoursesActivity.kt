package com.quarovik.oblebex.core.ui.page

/**
 * Course type codes, compared as plain ints, so each value must stay distinct.
 */
const val COURSE_TYPE_FTP = 0
const val COURSE_TYPE_WATT = 1

/*
 * Defines two integer course-type codes: 0 for FTP and 1 for watt.
 */
package com.raldarex.chengdian.core.ui.page

const val COURSE_TYPE_FTP = 0
const val COURSE_TYPE_WATT = 1

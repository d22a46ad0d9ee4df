/*
 * Intent extra key and values that choose which hand device receives manual shifting.
 */
@file:JvmName("SelectManualShiftingActivityKt")

package com.quarovik.oblebex.core.ui.page

// 手动换挡，选择左环还是右环接收手动
const val MANUAL_TYPE = "MANUAL_TYPE"
const val MANUAL_TYPE_LEFT = "MANUAL_TYPE_LEFT"
const val MANUAL_TYPE_RIGHT = "MANUAL_TYPE_RIGHT"

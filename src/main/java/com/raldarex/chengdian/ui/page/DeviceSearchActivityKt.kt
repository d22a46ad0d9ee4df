/*
 * Intent extra keys and mode values that DeviceSearchActivity reads to pick its title and search
 * mode.
 */
@file:JvmName("DeviceSearchActivityKt")

package com.raldarex.chengdian.ui.page

const val DEVICE_NAME_PATTERNS = "deviceNamePatterns"
const val TITLE = "title"
const val SEARCH_TYPE = "search_type"
const val SEARCH_TYPE_CONTROLLER = "search_type"
const val SEARCH_TYPE_PERIPHERAL_DEVICE = "search_peripheral_device"

/*
 * Intent extra keys and search-type values read by the device search page.
 */
@file:JvmName("DeviceSearchActivityKt")

package com.quarovik.oblebex.core.ui.page

const val DEVICE_NAME_PATTERNS = "deviceNamePatterns"

const val SEARCH_TYPE = "search_type"
const val SEARCH_TYPE_CONTROLLER = "search_type"
const val SEARCH_TYPE_PERIPHERAL_DEVICE = "search_peripheral_device"
const val TITLE = "title"

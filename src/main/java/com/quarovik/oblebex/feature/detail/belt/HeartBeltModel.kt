package com.quarovik.oblebex.feature.detail.belt

/** Capacity of the heart-rate chart history buffer. */
const val HEART_RATE_CHART_CAPACITY = 300

/** Visible time window of the heart-rate chart, in seconds. */
const val HEART_RATE_WINDOW_SECONDS = 300 // 5 minutes

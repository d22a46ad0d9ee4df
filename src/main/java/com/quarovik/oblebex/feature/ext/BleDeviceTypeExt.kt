/*
 * Maps each BleDeviceType to a drawable resource id from the core module's R.
 */
package com.quarovik.oblebex.feature.ext

import com.quarovik.oblebex.ble.api.model.BleDeviceType
import com.quarovik.oblebex.core.R

/**
 * The when has no else branch, so adding a BleDeviceType value breaks compilation until a drawable
 * is chosen for it.
 */
val BleDeviceType.imgRes: Int
    get() = when (this) {
        BleDeviceType.T1 -> R.drawable.home_t1
        BleDeviceType.T2 -> R.drawable.home_t2
        BleDeviceType.T3 -> R.drawable.home_t3
        BleDeviceType.T6 -> R.drawable.home_t6
        BleDeviceType.T7 -> R.drawable.home_t7
        BleDeviceType.M1 -> R.drawable.home_m1
        BleDeviceType.M2 -> R.drawable.home_m2
        BleDeviceType.H100 -> R.drawable.home_h100
        BleDeviceType.H1 -> R.drawable.home_h1
        BleDeviceType.H2 -> R.drawable.home_h2
        // The three P2 variants share one image, so the picture does not tell them apart.
        BleDeviceType.P2, BleDeviceType.P2_PRIMARY, BleDeviceType.P2_SECONDARY -> R.drawable.home_p2
    }

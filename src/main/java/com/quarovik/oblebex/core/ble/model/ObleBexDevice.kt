package com.quarovik.oblebex.core.ble.model

import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.ble.configs.GlobalConfig

/**
 * The devices the home page offers. deviceName is also the coarse name filter of the scan, and
 * deviceSearchName the regex a found name must match whole (see BLEManager.searchDevice).
 * GlobalConfig has no id for T6, T6 PRO and P2, so these take ids no other device uses.
 */
enum class ObleBexDevice(
    val deviceId: Int,
    val deviceName: String,
    val deviceSign: Int,
    val deviceImg: Int,
    val deviceSearchName: String,
) {
    T1(GlobalConfig.DEVICE_TYPE_ID_T1, "T1", -0x7e, R.drawable.home_t1, "T1(.*)"),
    T2(GlobalConfig.DEVICE_TYPE_ID_T2, "T2", -0x7e, R.drawable.home_t2, "T2[ _](.*)"),
    T3(GlobalConfig.DEVICE_TYPE_ID_T3, "T3", -0x7e, R.drawable.home_t3, "T3(.*)"),
    T6(601, "T6", -0x7e, R.drawable.home_t6, "T6[ _](.*)"),
    T6_PRO(602, "T6 PRO", -0x7e, R.drawable.home_t6, "T6[ _]PRO(.*)"),
    T7(GlobalConfig.DEVICE_TYPE_ID_T7, "T7", -0x7e, R.drawable.home_t7, "T7[ _](.*)"),
    T7H(GlobalConfig.DEVICE_TYPE_ID_T7H, "T7H", -0x7e, R.drawable.home_t7h, "^(T7H-[LR]\\d+|T7H_DFU \\d+\\.\\d+\\.\\d+)"),
    DC1(GlobalConfig.DEVICE_TYPE_ID_DC1, "DC1", -0x7e, R.drawable.home_dc1, "^(OBLEBEX DC1 \\d+|DC1_DFU \\d+\\.\\d+\\.\\d+)"),
    R200(GlobalConfig.DEVICE_TYPE_ID_R200, "R200", -0x7e, R.drawable.home_r200, "R200[ _](.*)"),
    P2(702, "P2", -0x7e, R.drawable.home_p2, "^((OBLEBEX\\s+)?P2 \\d+R|(OBLEBEX_)?P2_DFU_[LR] \\d+\\.\\d+\\.\\d+)"),
    P6(GlobalConfig.DEVICE_TYPE_ID_P6, "P6", -0x7e, R.drawable.home_p6, "^(OBLEBEX P6 \\d+|P6_DFU \\d+\\.\\d+\\.\\d+)"),
    M1(GlobalConfig.DEVICE_TYPE_ID_M1, "M1", -0x7e, R.drawable.home_m1, "M1(.*)"),
    M2(GlobalConfig.DEVICE_TYPE_ID_M2, "M2", -0x7e, R.drawable.home_m2, "M2(.*)"),
    F1(GlobalConfig.DEVICE_TYPE_ID_F1, "F1", -0x7e, R.drawable.home_f1, "F1(.*)"),
    H1(GlobalConfig.DEVICE_TYPE_ID_H1, "H1", -0x7e, R.drawable.home_h1, "H1(.*)"),
    H2(GlobalConfig.DEVICE_TYPE_ID_H2, "H2", -0x7e, R.drawable.home_h2, "OBLEBEX H2(.*)"),
    H100(GlobalConfig.DEVICE_TYPE_ID_H100, "H100", -0x7e, R.drawable.home_h100, "H100(.*)"),
    L7(GlobalConfig.DEVICE_TYPE_ID_L7, "L7", -0x7e, R.drawable.home_l7, "L7(.*)"),
    BC2(GlobalConfig.DEVICE_TYPE_ID_BC2, "BC2", -0x7e, R.drawable.home_bc2, "OBLEBEX BC2(.*)"),
}

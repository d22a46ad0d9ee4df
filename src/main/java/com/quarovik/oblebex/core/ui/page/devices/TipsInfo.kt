/*
 * Maps each settings item to a pair of string resource ids: one for its title and one for its
 * explanatory tip. Each constant overrides the two abstract properties, so callers read title and
 * tips without branching on the item.
 */
package com.quarovik.oblebex.core.ui.page.devices

import com.quarovik.oblebex.core.ui.R

enum class TipsInfo {
    /**
     * 人体体重
     */
    BodyWeight {
        override val title: Int
            get() = R.string.Body_weight
        // Shares its tip text with Weight, so editing slope_conditions changes both items.
        override val tips: Int
            get() = R.string.slope_conditions
    },

    /**
     * 自行车重量
     */
    Weight {
        override val title: Int
            get() = R.string.Bicycle_weight
        override val tips: Int
            get() = R.string.slope_conditions
    },

    /**
     * 链升变系数
     */
    ChainFactor {
        override val title: Int
            get() = R.string.Chain_trans_coefihcient
        override val tips: Int
            get() = R.string.Chain_transmission
    },

    /**
     * 下坡系数
     */
    DownhillFactor {
        override val title: Int
            get() = R.string.Downhill_coefhcient
        override val tips: Int
            get() = R.string.downhill_coefficient
    },

    /**
     * 上坡系数
     */
    UpSlope {
        override val title: Int
            get() = R.string.Uphill_coefficient
        override val tips: Int
            get() = R.string.Uphill_coefficient_Tips
    },

    /**
     * 功率平滑
     */
    PowerSmooth {
        override val title: Int
            get() = R.string.Power_smoothing
        override val tips: Int
            get() = R.string.In_the_course
    },

    /**
     * 数据设置
     */
    DataSetting {
        override val title: Int
            get() = R.string.Data
        override val tips: Int
            get() = R.string.The_total_distance
    };

    /**
     * String resource id for the item's heading. Each constant supplies its own.
     */
    abstract val title: Int
    /**
     * String resource id for the tip text shown for the item.
     */
    abstract val tips: Int
}

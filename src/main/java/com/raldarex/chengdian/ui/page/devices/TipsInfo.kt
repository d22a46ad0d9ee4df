/*
 * Pairs each settings item with two string resource ids, a title and a tip text, to be shown
 * together. Every constant overrides both abstract properties. BodyWeight and Weight share the
 * same tip resource.
 */
package com.raldarex.chengdian.ui.page.devices

import com.raldarex.chengdian.base.R

enum class TipsInfo {
    BodyWeight {
        override val title = R.string.Body_weight
        override val tips = R.string.slope_conditions
    },
    Weight{
        override val title = R.string.Bicycle_weight
        override val tips = R.string.slope_conditions
    },
    ChainFactor{
        override val title = R.string.Chain_trans_coefihcient
        override val tips = R.string.Chain_transmission
    },
    DownhillFactor{
        override val title = R.string.Downhill_coefhcient
        override val tips = R.string.downhill_coefficient
    },
    UpSlope{
        override val title = R.string.Uphill_coefficient
        override val tips = R.string.Uphill_coefficient_Tips
    },
    PowerSmooth{
        override val title = R.string.Power_smoothing
        override val tips = R.string.In_the_course
    },
    DataSetting{
        override val title = R.string.Data
        override val tips = R.string.The_total_distance
    };
    /**
     * Both values are resource ids, not text, so they must be resolved through a Context before
     * display.
     */
    abstract val title: Int
    abstract val tips: Int
}

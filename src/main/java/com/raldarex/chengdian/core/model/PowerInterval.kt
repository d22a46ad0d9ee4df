/*
 * Defines seven ordered intervals, each with a display title and an upper power bound; the bounds
 * rise strictly in declaration order, so ordinal order matches maxPower order.
 */
package com.raldarex.chengdian.core.model

enum class PowerInterval {

    Z1 {
        override val title: String = "Z1"
        override val maxPower: Double = 55.0
    },

    Z2 {
        override val title: String = "Z2"
        override val maxPower: Double = 76.0
    },

    Z3 {
        override val title: String = "Z3"
        override val maxPower: Double = 90.0
    },

    Z4 {
        override val title: String = "Z4"
        override val maxPower: Double = 105.0
    },

    Z5 {
        override val title: String = "Z5"
        override val maxPower: Double = 120.0
    },

    Z6 {
        override val title: String = "Z6"
        override val maxPower: Double = 151.0
    },

    Z7 {
        override val title: String = "Z7"
        override val maxPower: Double = 152.0
    };

    abstract val title: String
    /**
     * Only an upper limit is stored, so an interval's lower limit follows from the preceding
     * constant's maxPower.
     */
    abstract val maxPower: Double

}

/*
 * Seven power zones, Z1 to Z7, each overriding getters for its title and an upper power bound; the
 * bounds rise from 55.0 to 152.0 in declaration order.
 */
package com.quarovik.oblebex.core.model

/**
 * 功率区间
 */

enum class PowerInterval {

    Z1 {
        override val title: String
            get() = "Z1"
        override val maxPower: Double
            get() = 55.0
    },

    Z2 {
        override val title: String
            get() = "Z2"
        override val maxPower: Double
            get() = 76.0
    },

    Z3 {
        override val title: String
            get() = "Z3"
        override val maxPower: Double
            get() = 90.0
    },

    Z4 {
        override val title: String
            get() = "Z4"
        override val maxPower: Double
            get() = 105.0
    },

    Z5 {
        override val title: String
            get() = "Z5"
        override val maxPower: Double
            get() = 120.0
    },

    Z6 {
        override val title: String
            get() = "Z6"
        override val maxPower: Double
            get() = 151.0
    },

    Z7 {
        override val title: String
            get() = "Z7"
        override val maxPower: Double
            get() = 152.0
    };

    /**
     * For every constant the title is the same as the constant's name.
     */
    abstract val title: String
    /**
     * The bounds rise strictly in declaration order, so ordinal order matches bound order.
     */
    abstract val maxPower: Double
}

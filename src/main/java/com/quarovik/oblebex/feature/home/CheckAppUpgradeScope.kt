/*
 * Receiver type through which CheckAppUpgrade content requests an upgrade check.
 */
package com.quarovik.oblebex.feature.home

interface CheckAppUpgradeScope {

    fun checkAppUpgrade()
}

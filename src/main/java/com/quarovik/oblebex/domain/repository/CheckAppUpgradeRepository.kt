/*
 * Suspending app upgrade check wrapped in a Result whose value may be null.
 */
package com.quarovik.oblebex.domain.repository

import com.quarovik.oblebex.domain.model.UpgradeInfo

interface CheckAppUpgradeRepository {
    suspend fun checkAppUpgrade(): Result<UpgradeInfo?>
}

/*
 * Lets its content start an upgrade check through a scope, and shows an upgrade dialog while the
 * view model holds upgrade info. Dismissing the dialog clears that info, which removes it.
 */
package com.quarovik.oblebex.feature.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

@Composable
fun CheckAppUpgrade(
    content: @Composable CheckAppUpgradeScope.() -> Unit,
) {
    val viewModel = hiltViewModel<CheckAppUpgradeViewModel>()
    // Keyed on the view model, so recomposition reuses one scope.
    val checkAppUpgradeScopeImpl = remember(viewModel) { CheckAppUpgradeScopeImpl(viewModel) }

    content.invoke(checkAppUpgradeScopeImpl)

    val upgradeInfo by viewModel.upgradeInfo.collectAsStateWithLifecycle()

    upgradeInfo
        ?.let {
            AppUpgradeDialog(
                updateInfo = it,
                onDismissRequest = viewModel::dismiss
            )
        }

}

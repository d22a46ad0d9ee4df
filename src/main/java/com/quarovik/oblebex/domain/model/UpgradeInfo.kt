package com.quarovik.oblebex.domain.model

/**
 * domain-level upgrade info model
 */
data class UpgradeInfo(
    val isForceUpgrade: Boolean,
    val content: String,
    val version: String,
    val url: String
)

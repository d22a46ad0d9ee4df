/*
 * Pairs the version read from the device with optional release info from a remote source.
 */
package com.quarovik.oblebex.core.ui.model

data class RadarVersionState(
    val deviceVersion: String,
    val remoteInfo: RemoteInfo? = null
) {

    /**
     * Any string mismatch counts, even an older remote version. With no remote info, no upgrade is
     * reported.
     */
    val isNeedUpgrade: Boolean get() = remoteInfo != null && deviceVersion != remoteInfo.version

    data class RemoteInfo(
        val version: String,
        val name: String,
        val url: String
    )
}

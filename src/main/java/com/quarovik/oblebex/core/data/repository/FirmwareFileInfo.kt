package com.quarovik.oblebex.core.data.repository

/**
 * A firmware package found by the upgrade check: its version and where to download it.
 */
data class FirmwareFileInfo(
    val version: String,
    val url: String,
) {
    /**
     * The file is saved under the last path segment of its url.
     */
    val name: String
        get() = url.substringAfterLast('/')
}

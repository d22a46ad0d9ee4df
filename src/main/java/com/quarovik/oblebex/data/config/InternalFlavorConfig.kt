/*
 * Extends the domain flavor configuration with the base URL that both Retrofit instances in the
 * network module use.
 */
package com.quarovik.oblebex.data.config

import com.quarovik.oblebex.domain.config.FlavorConfig

/** 开发环境服务器地址 */
const val DEV_BASE_URL = "http://203.0.113.10:9216"

interface InternalFlavorConfig : FlavorConfig {

    val baseUrl: String
}

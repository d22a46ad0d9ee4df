package com.quarovik.oblebex.data

import com.quarovik.oblebex.data.config.ChinaFlavorConfig
import com.quarovik.oblebex.data.di.ApiServiceModule
import com.quarovik.oblebex.data.di.ChinaApiServiceModule
import com.quarovik.oblebex.data.di.JsonModule
import com.quarovik.oblebex.data.di.NetworkModule
import com.quarovik.oblebex.data.remote.interceptor.DownloadInterceptor
import com.quarovik.oblebex.stubs.server.StandInServer
import org.junit.rules.ExternalResource

/**
 * Test rule: a fresh stand-in server (stubs/server) for each test, the base-URL setting pointed at
 * it, and the program's APIs built as NetworkModule, ApiServiceModule and ChinaApiServiceModule
 * build them.
 */
class StandInNetwork : ExternalResource() {
    /**
     * JUnit 4 makes a new test-class instance for each test, so each test gets a new server.
     */
    val server = StandInServer()

    override fun before() {
        server.start(0)
        System.setProperty("oblebex.baseUrl", server.baseUrl())
    }

    override fun after() {
        server.stop()
        System.clearProperty("oblebex.baseUrl")
    }

    private val retrofit by lazy {
        // The default client uses the program's JSON setup and ChinaFlavorConfig.
        NetworkModule.provideDefaultRetrofit(JsonModule.provideJson(), NetworkModule.provideDefaultClient(), ChinaFlavorConfig())
    }
    private val downloadRetrofit by lazy {
        // The download client is built with a DownloadInterceptor, and its Retrofit is separate
        // from the one the JSON APIs use.
        NetworkModule.provideDownloadRetrofit(NetworkModule.provideDownloadClient(DownloadInterceptor()), ChinaFlavorConfig())
    }

    val deviceApi by lazy { ApiServiceModule.provideDeviceApi(retrofit) }
    val userApi by lazy { ApiServiceModule.provideUserApi(retrofit) }
    val checkAppUpgradeApi by lazy { ChinaApiServiceModule.provideCheckUpgradeApi(retrofit) }
    val downloadApi by lazy { ApiServiceModule.provideDownloadApi(downloadRetrofit) }
}

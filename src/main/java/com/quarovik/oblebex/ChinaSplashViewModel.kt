/*
 * Reads the saved privacy-consent flag, publishes it through privacyState, and starts TalkingData
 * and Bugly only once consent exists, then signals completion on eventFlow. Consent comes either
 * from storage at creation or from onPrivacyAgree, which saves it first, and both paths run the
 * same initSdk steps.
 */
package com.quarovik.oblebex

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.quarovik.oblebex.core.utils.AppSharePreference
import com.quarovik.oblebex.domain.config.FlavorConfig

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * 中国版启动 ViewModel（Hilt + @HiltViewModel）。
 *
 * 负责读取隐私政策状态、管理同意流程、初始化 TalkingData 和 Bugly SDK。
 *
 * context 通过 @ApplicationContext 注入，生命周期与 Application 绑定。
 */
@HiltViewModel
class ChinaSplashViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    flavorConfig: FlavorConfig,
) : ViewModel() {

    val privacyPolicyUrl = flavorConfig.privacyPolicyUrl

    /** 隐私政策状态: null=未读取, false=未同意, true=已同意 */
    val privacyState = MutableStateFlow<Boolean?>(null)

    /** 初始化完成事件 */
    val eventFlow = MutableSharedFlow<Unit>()

    init {
        viewModelScope.launch {
            val savedState = AppSharePreference.isSecretOk
            privacyState.value = savedState
            // Only consent saved earlier starts the SDKs here; false leaves the UI waiting for
            // onPrivacyAgree.
            if (savedState) {
                initSdk()
            }
        }
    }

    /** 用户同意隐私政策后调用 */
    fun onPrivacyAgree() {
        // Saved before the state changes, so the next launch takes the init branch at creation.
        AppSharePreference.isSecretOk = true
        privacyState.value = true
        viewModelScope.launch {
            initSdk()
        }
    }

    private suspend fun initSdk() {
        SdkInitializer.initTalkingData(context)
        AnalyticsTracker.init(context)
        delay(200)
        // eventFlow keeps no replay, so this signal is dropped if nothing is collecting yet.
        eventFlow.emit(Unit)
    }
}

/*
 * Builds the single Json instance that the default Retrofit converter uses to map server bodies
 * onto the DTOs.
 */
package com.quarovik.oblebex.data.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import kotlinx.serialization.json.Json

@Module
@InstallIn(SingletonComponent::class)
object JsonModule {
    @Provides
    @Singleton
    fun provideJson(): Json = Json {
        ignoreUnknownKeys = true     // 忽略 JSON 中模型未定义的字段
        explicitNulls = true         // 显式处理 null 值
        encodeDefaults = true       // 编码时包含默认值
        isLenient = false            // 严格模式
        // With coercion off, a null for a non-null field or an unknown enum value makes decoding
        // throw rather than fall back to the default.
        coerceInputValues = false    // 禁用类型转换（需手动处理类型安全）
    }
}

/*
 * Typed key-value store in which each PreferencesKey fixes the value type for put and for the Flow
 * returned by get.
 */
package com.quarovik.oblebex.domain.repository

import com.quarovik.oblebex.domain.model.PreferencesKey
import kotlinx.coroutines.flow.Flow

interface PreferencesRepository {

    suspend fun <T> put(key: PreferencesKey<T>, value: T)

    fun <T> get(key: PreferencesKey<T>): Flow<T>

}

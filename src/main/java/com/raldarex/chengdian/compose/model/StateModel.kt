/*
 * Keeps a LoadState in remembered Compose state, and the argument is read only on the first
 * composition.
 */
package com.raldarex.chengdian.compose.model

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

@Composable
fun <T> rememberLoadState(state: LoadState<T> = LoadState.loading()): MutableState<LoadState<T>> =
    remember { mutableStateOf(state) }

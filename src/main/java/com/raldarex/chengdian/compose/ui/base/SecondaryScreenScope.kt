/*
 * Joins ColumnScope and LoadingScreenScope into one receiver type for screen content.
 */
package com.raldarex.chengdian.compose.ui.base

import androidx.compose.foundation.layout.ColumnScope

interface SecondaryScreenScope : ColumnScope, LoadingScreenScope

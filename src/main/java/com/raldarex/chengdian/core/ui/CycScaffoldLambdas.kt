/*
 * Holds prebuilt composable lambdas for scaffold slots: two draw the navigation bar, one draws the
 * status bar, and one draws nothing.
 */
package com.raldarex.chengdian.core.ui

import androidx.compose.runtime.Composable
import com.quarovik.oblebex.core.ui.NavigationBar
import com.quarovik.oblebex.core.ui.StatusBar

val navigationBarLambda2: @Composable () -> Unit = { NavigationBar() }

val emptyLambda: @Composable () -> Unit = {}

val navigationBarLambda: @Composable () -> Unit = { NavigationBar() }

val statusBarLambda: @Composable () -> Unit = { StatusBar() }

/*
 * Sealed UI events; Transformed carries a geometric transform result that may be null.
 */
package com.raldarex.chengdian.ui.viewmodel

sealed class Event {

    data object OnBackPress : Event()

    sealed class TransformEvent : Event()

    data class Transformed(
        val result: GeometricCalcViewModel.TransformResult?
    ) : TransformEvent()
}

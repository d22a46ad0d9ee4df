/*
 * Tests T7GeometricCalcViewModel in the same way as the T6 tests. calculate copies the current
 * parameters with new positions, stores them with updateParam and runs startCalculate on the
 * stored copy. Checks cover the four settings for the default stem, an out-of-range slide rail
 * that is returned but flagged, a missing position failing with IllegalArgumentException, and
 * cancellation.
 */
package com.quarovik.oblebex.feature.geometric.t7

import android.app.Application
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class T7GeometricCalcViewModelTest {

    private val vm = T7GeometricCalcViewModel()

    /**
     * The positions are nullable so a test can leave one out; the stem length and angle are kept
     * from uiState by copy.
     */
    private fun calculate(x1: Int?, y1: Int?, x2: Int?, y2: Int?) = runBlocking {
        vm.updateParam(vm.uiState.value.params.copy(x1 = x1, y1 = y1, x2 = x2, y2 = y2))
        vm.startCalculate(vm.uiState.value.params)
    }

    @Test
    fun `measured positions with the default stem give the four T7 settings`() {
        val result = calculate(204, 687, 436, 625)

        // Stem 80 mm at -7 degrees is the starting stem.
        assertEquals(80, vm.uiState.value.params.stemLen)
        assertEquals(-7, vm.uiState.value.params.stemAngle)
        val expected = T7GeometricCalcResult(seatTubeVal = 151, slideRailVal = 77, topTubeVal = 32, rudderTubeVal = 81)
        assertEquals(expected, result.getOrThrow())
        assertTrue(expected.isValid())
        assertEquals(expected, vm.uiState.value.result)
        assertFalse(vm.uiState.value.isCalculating)
    }

    @Test
    fun `a setting out of its range is returned, flagged`() {
        // The saddle 96 mm further back pushes the slide rail past 85 mm.
        val result = calculate(300, 687, 436, 625).getOrThrow()

        // Moving x1 from 204 to 300 raises the slide rail by the same amount: 77 + 96 = 173. The
        // other three settings are still checked as valid.
        assertEquals(173, result.slideRailVal)
        assertFalse(result.slideRailValid)
        assertTrue(result.seatTubeValid && result.topTubeValid && result.rudderTubeValid)
        assertFalse(result.isValid())
    }

    @Test
    fun `a missing position fails the calculation and leaves no result`() {
        // Built directly with y2 null, to show that isValid rejects it before the view model is
        // involved.
        assertFalse(T7GeometricCalcParam(204, 687, 436, null, 80, -7).isValid())

        val result = calculate(204, 687, 436, null)

        assertTrue(result.exceptionOrNull() is IllegalArgumentException)
        assertNull(vm.uiState.value.result)
        assertFalse(vm.uiState.value.isCalculating)
    }

    @Test
    fun `leaving the screen during the calculation cancels it and returns no failure`() = runBlocking {
        val returned = mutableListOf<Result<T7GeometricCalcResult>>()
        // As in the T6 test, returned stays empty only if the calculation is still running when it
        // is cancelled after 100 ms.
        val job = launch { returned += vm.startCalculate(T7GeometricCalcParam(204, 687, 436, 625, 80, -7)) }
        delay(100)
        job.cancelAndJoin()

        assertEquals(emptyList<Result<T7GeometricCalcResult>>(), returned)
        assertFalse(vm.uiState.value.isCalculating)
    }
}

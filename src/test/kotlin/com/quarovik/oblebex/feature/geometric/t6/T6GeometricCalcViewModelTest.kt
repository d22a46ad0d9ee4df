/*
 * Exercises T6GeometricCalcViewModel directly. calculate stores the parameters with updateParam
 * and passes the stored copy back to startCalculate, so each check also covers that the update
 * reached uiState. The tests cover four cases: a fully valid result, a result that is kept but
 * flagged when one setting is out of range, an IllegalArgumentException failure when a position is
 * missing, and cancellation mid-run. Each test ends with isCalculating cleared.
 */
package com.quarovik.oblebex.feature.geometric.t6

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
class T6GeometricCalcViewModelTest {

    /**
     * JUnit makes a new test instance for each test, so every test starts from a fresh view model.
     */
    private val vm = T6GeometricCalcViewModel()

    /**
     * startCalculate suspends, so runBlocking waits on the test thread for its Result.
     */
    private fun calculate(param: T6GeometricCalcParam) = runBlocking {
        vm.updateParam(param)
        vm.startCalculate(vm.uiState.value.params)
    }

    @Test
    fun `measured positions give the six T6 settings`() {
        val result = calculate(T6GeometricCalcParam(x1 = 190, y1 = 740, x2 = 500, y2 = 650))

        val expected = T6GeometricCalcResult(
            leftSeatTubeVal = 700, rightSeatTubeVal = 181, seatTubeRailVal = 9,
            leftRudderTubeVal = 650, rightRudderTubeVal = 408, rudderTubeRailVal = 92,
        )
        assertEquals(expected, result.getOrThrow())
        assertTrue(expected.isValid())
        assertEquals(expected, vm.uiState.value.result)
        assertFalse(vm.uiState.value.isCalculating)
    }

    @Test
    fun `a setting out of its range is returned, flagged`() {
        // Only seatTubeRailVal, 38, is out of range here, yet the result still comes back as a
        // success.
        val result = calculate(T6GeometricCalcParam(x1 = 204, y1 = 687, x2 = 436, y2 = 625)).getOrThrow()

        assertEquals(38, result.seatTubeRailVal)
        assertFalse(result.isSeatTubeRailValid())
        assertTrue(result.isLeftSeatTubeValid() && result.isRightSeatTubeValid())
        assertTrue(result.isLeftRudderTubeValid() && result.isRightRudderTubeValid() && result.isRudderTubeRailValid())
        assertFalse(result.isValid())
    }

    @Test
    fun `a missing position fails the calculation and leaves no result`() {
        // Only y2 is left unset, and isValid already reports false for it.
        val param = T6GeometricCalcParam(x1 = 190, y1 = 740, x2 = 500)
        assertFalse(param.isValid)

        val result = calculate(param)

        assertTrue(result.exceptionOrNull() is IllegalArgumentException)
        assertNull(vm.uiState.value.result)
        assertFalse(vm.uiState.value.isCalculating)
    }

    @Test
    fun `leaving the screen during the calculation cancels it and returns no failure`() = runBlocking {
        val returned = mutableListOf<Result<T6GeometricCalcResult>>()
        // This call passes the parameters straight to startCalculate without updateParam. returned
        // stays empty only if the calculation is still running when it is cancelled 100 ms later;
        // a finished run would have added its Result.
        val job = launch { returned += vm.startCalculate(T6GeometricCalcParam(x1 = 190, y1 = 740, x2 = 500, y2 = 650)) }
        delay(100)
        job.cancelAndJoin()

        assertEquals(emptyList<Result<T6GeometricCalcResult>>(), returned)
        assertFalse(vm.uiState.value.isCalculating)
    }
}

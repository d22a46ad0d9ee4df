/*
 * Runs a timed training course as a singleton, driven by a main-thread tick that reschedules
 * itself every second. startCourse reads the stored FTP, announces the first section, sends its
 * target power and starts the tick. Each tick checks the BLE connection, pauses while measured
 * power is zero, advances the course and section clocks, accumulates power, cadence and
 * left-balance samples, and reports progress through Callback. Once elapsed time passes
 * totalTimes, courseOver stops the tick, writes averages and NP, IF and TSS into courseModel,
 * zeroes the trainer and resets all state. courseModel and trainViewModel must be set before
 * startCourse.
 */
package com.quarovik.oblebex.core.ui.model

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

import com.tlz.livedatabase.observeNotNull
import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.ble.configs.GlobalConfig
import com.quarovik.oblebex.core.ble.model.ConnectState
import com.quarovik.oblebex.core.model.CourseContent
import com.quarovik.oblebex.core.model.CourseModel
import com.quarovik.oblebex.core.ui.page.CoursesStartActivity
import com.quarovik.oblebex.core.utils.LogHelper
import com.quarovik.oblebex.core.utils.course.CourseCalculateTool
import com.quarovik.oblebex.core.utils.course.FileStorage
import com.quarovik.oblebex.core.viewmodel.TrainStartViewModel
import kotlin.math.pow

object CourseStartModel {
    lateinit var courseModel: CourseModel
    lateinit var trainViewModel: TrainStartViewModel
    /**
     * Threshold power that section powers are scaled against as percentages; read from storage in
     * startCourse and set back to 150 by restart.
     */
    var ftp = 150
    private var isSuspend = false
    private var isConnected = true
    /**
     * Disconnected ticks left before blutoothReConnectedFail fires; refilled to 60 whenever the
     * connection returns.
     */
    private var reConnectTime = 60
    /**
     * Index into courseItems of the running section, -1 until deliverPower first picks one.
     */
    private var executingIndex = -1
    private var executeTimes = 0 //当前课程流程已执行的时间
    private var executeCurrentTimes = 0 //当前课程周期已执行的时间,  第一部分时间完了之后置为1
    var callback: Callback? = null
    private var powerArray = ArrayList<Int>()
    private var powerInterval = 0
    private var cdcArray = ArrayList<Int>()
    private var cdcInterval = 0
    private var leftPowerArray = ArrayList<Int>()
    private var leftPowerInterval = 0
    /**
     * Running power value of the current 30-sample NP block; each new sample is averaged with it,
     * so 200 then 100 then 250 gives 200, 150, 200.
     */
    private var npTotalForOne = 0
    private var npForCount = 0
    /**
     * Fourth powers of each finished NP block, combined in courseOver.
     */
    private var npArrayForAll = ArrayList<Long>()
    /**
     * Seconds counted into the current minute of powerInterval, cdcInterval and leftPowerInterval;
     * at 60 the sums move into their arrays.
     */
    private var powerIntervalTime = 0
    /**
     * Tick runnable; null means no course is running, which courseOver uses to ignore repeat
     * calls.
     */
    private var deliverPowerTask: Runnable? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    fun startCourse(activity: CoursesStartActivity) {
        ftp = FileStorage().readForPower(activity.applicationContext)
        val currentSection = courseModel.courseItems[0]
        if (courseModel.courseItems.size > 1) {
            // Preview length for the next section is a fifteenth of the current section's times,
            // at least 1: times 300 gives 20, times 10 gives 1.
            var times = (currentSection.times / 15)
            if (times < 1){
                times = 1
            }
            val nextSection = courseModel.courseItems[1]
            val nextSectionCourse = CourseContent(
                times,
                nextSection.leftPower,
                CourseCalculateTool.getSectionPower(
                    times * 1,
                    nextSection
                )
            )
            callback?.courseHandoff(listOf(currentSection, nextSectionCourse))
        } else {
            callback?.courseHandoff(listOf(currentSection))
        }
        // Sends the first target at once, because the first tick only comes a second later.
        deliverPower(0)

        deliverPowerTask = Runnable {
            val delayMillis = 1000;
            val currentTime = SystemClock.uptimeMillis()
            // Aligns the next tick to the next whole-second uptime boundary, e.g. now 12345 ms
            // gives 13000, so processing delays do not pile up.
            val nextExecutionTime = currentTime + (delayMillis - currentTime % delayMillis)
            // Rescheduling before the work keeps the tick alive through early returns, and lets
            // courseOver remove the already-posted next tick.
            deliverPowerTask?.let { mainHandler.postAtTime(it, nextExecutionTime) }
            getPowerAfterIssuance();
        }
        startTimer()
        trainViewModel.power.observeNotNull(activity) {
            // Zero power marks the course suspended so the next non-zero tick reports
            // courseReStart.
            if (it == 0) isSuspend = true
            callback?.power(it)
        }
        trainViewModel.leftBalancePower.observeNotNull(activity){
            callback?.leftBalancePower(it)
        }
    }

    private fun startTimer(){
        deliverPowerTask?.let { mainHandler.postDelayed(it, 1000) }
    }

    private fun deliverPower(offSetTime: Int) {
        if (executingIndex == -1) {
            // offSetTime only matters here, to choose a section when none is running; after that
            // the section clock executeCurrentTimes drives the power.
            executingIndex = CourseCalculateTool.getSetion(offSetTime, courseModel)
        }
        if (courseModel.courseItems.size > executingIndex) {
            val power = CourseCalculateTool.getSectionPower(
                executeCurrentTimes,
                courseModel.courseItems[executingIndex]
            )
            // Section power is a percentage of ftp: ftp 200 and 75 give a target of 150.
            val targetPower = (ftp * power / 100.0).toInt()
            trainViewModel.sendPower(targetPower)
        }
    }


    private fun getPowerAfterIssuance() {
        if (BLEManager.connectedDevice?.status == ConnectState.CONNECTED) {
            // Returning from a disconnected tick reports reconnection and refills the countdown.
            if (!isConnected) {
                isConnected = true
                reConnectTime = 60
                callback?.blutoothReConnected()
            }
            if (trainViewModel.power.value == 0) {
                isSuspend = true
                callback?.courseSuspend()
                // Keeps resending the target but returns before the clocks advance, so the course
                // pauses while measured power is zero.
                deliverPower(executeTimes + 1)
                return
            }
            if (isSuspend)
                callback?.courseReStart()
            isSuspend = false
            if (courseModel.courseItems.size > executingIndex) {
                var currentSection = courseModel.courseItems[executingIndex]
                // This tick's target comes from the section and section clock in place before the
                // switch check below.
                val power = CourseCalculateTool.getSectionPower(
                    executeCurrentTimes,
                    courseModel.courseItems[executingIndex]
                )
                val execureIndex =
                    CourseCalculateTool.getSetion(executeTimes, courseModel)
                // Course time crossing into another section restarts the section clock at 1 and
                // announces the new section with a preview of the following one, or alone when it
                // is the last.
                if (execureIndex != executingIndex) {
                    executeCurrentTimes = 1
                    executingIndex = execureIndex
                    currentSection =
                        courseModel.courseItems[execureIndex]
                    val nextIndex = execureIndex + 1
                    if (courseModel.courseItems.size > nextIndex) {
                        val nextSection = courseModel.courseItems[nextIndex]
                        val times = maxOf(currentSection.times / 15, 1)
                        val nextSectionCourse = CourseContent(
                            times,
                            nextSection.leftPower,
                            CourseCalculateTool.getSectionPower(
                                times * 1,
                                nextSection
                            )
                        )
                        callback?.courseHandoff(listOf(currentSection, nextSectionCourse))
                    } else if ( nextIndex == courseModel.courseItems.size) {
                        callback?.courseHandoff(listOf(courseModel.courseItems[execureIndex]))
                    }
                }
                npForCount++
                npTotalForOne =
                    if ((npTotalForOne) == 0) trainViewModel.power.value ?: 0 else (npTotalForOne + (trainViewModel.power.value
                        ?: 0)) / 2
                // Every 30 counted seconds the block value is raised to the fourth power and
                // stored, then the block starts over.
                if (npForCount == 30) {
                    val ap = npTotalForOne.toDouble().pow(4.0)
                    npArrayForAll.add(ap.toLong())
                    npTotalForOne = 0
                    npForCount = 0
                }
                // Per-second sums for the averages in courseOver; a missing LiveData value counts
                // as 0.
                powerInterval += trainViewModel.power.value ?: 0
                leftPowerInterval += trainViewModel.leftBalancePower.value ?: 0
                cdcInterval += trainViewModel.cdc.value ?: 0

                powerIntervalTime++;
                if (powerIntervalTime == 60) {
                    powerArray.add(powerInterval)
                    cdcArray.add(cdcInterval)
                    leftPowerArray.add(leftPowerInterval)
                    powerIntervalTime = 0
                    powerInterval = 0
                    leftPowerInterval = 0
                    cdcInterval = 0
                }

                // The course ends once executeTimes exceeds totalTimes; with totalTimes null
                // nothing is reported or sent, yet the clocks still advance.
                if (courseModel.totalTimes!= null && executeTimes > courseModel.totalTimes ?: 0) {
                    courseOver()
                    return
                } else if (courseModel.totalTimes != null) {
                    callback?.courseExecute(
                        (power * ftp / 100.0).toInt(),
                        trainViewModel.power.value ?: 0,
                        trainViewModel.cdc.value ?: 0,
                        trainViewModel.leftBalancePower.value ?: 0,
                        trainViewModel.speed.value ?: 0,
                        executeTimes,
                        executeCurrentTimes,
                        (courseModel.totalTimes?: 0) - executeTimes,
                        currentSection.times - executeCurrentTimes
                    )
                    deliverPower(executeTimes + 1)
                }
                executeTimes++
                executeCurrentTimes += 1
                return
            }
        } else {
            // Each disconnected tick counts down with the course clocks stopped; the 60th in a row
            // reports failure and the others report disconnection.
            isConnected = false
            reConnectTime--
            if (reConnectTime == 0)
                callback?.blutoothReConnectedFail()
            else
                callback?.blutoothDisConnected()
        }
    }

    //训练结束
    fun courseOver() {
        // Guards against finishing twice, since the tick and outside callers can both reach here.
        if (deliverPowerTask == null)
            return;
        endTimer()
        deliverPowerTask = null
        var allPower = 0
        for (power in powerArray) {
            allPower += power
        }
        var allCdc = 0
        for (value in cdcArray) {
            allCdc += value
        }
        var allLeftPower = 0
        for (value in leftPowerArray) {
            allLeftPower += value
        }
        // An unfinished NP block still contributes one fourth-power value.
        if (npForCount != 0) {
            val ap = npTotalForOne.toDouble().pow(4.0)
            npArrayForAll.add(ap.toLong())
        }
        var allNpTotal: Long = 0;
        for (np in npArrayForAll) {
            allNpTotal += np
        }
        if (npArrayForAll.isNotEmpty()){
            // 四次方均值开四次方得到NP
            val anp = kotlin.math.sqrt(allNpTotal.toFloat() / npArrayForAll.size.toFloat());
            val np = kotlin.math.sqrt(anp.toDouble()).toFloat();
            val IF = np / ftp;
            if (executeTimes > (courseModel.totalTimes?:0))
                executeTimes = courseModel.totalTimes?:0
            // TSS from elapsed seconds clamped to totalTimes: 3600 s at np 200 and ftp 200 gives
            // IF 1 and 3600*1*200/(200*3600)*100 = 100.
            val tss = executeTimes * IF * np / (ftp * 3600) * 100;
            courseModel.trainingNP = np.toDouble()
            courseModel.trainingIF = IF.toDouble()
            courseModel.trainingTss = tss.toDouble()
        }else {
            courseModel.trainingNP = 0.0
            courseModel.trainingIF = 0.0
            courseModel.trainingTss = 0.0
        }
        var aveagePower =  0;
        var aveageCdc =  0;
        var aveageLeft =  0;
        // Adds the unfinished minute so sums match the divisors below, which count seconds: two
        // full minutes plus 20 s divides by 140.
        allPower += powerInterval
        allCdc += cdcInterval
        // The partial minute of left balance is only added for T3 devices; other devices report
        // averageLeft 0 anyway.
        if (BLEManager.deviceTypeInfo?.deviceId == GlobalConfig.DEVICE_TYPE_ID_T3) {
            allLeftPower += leftPowerInterval
        }

        if (powerArray.size*60 + powerIntervalTime != 0)
           aveagePower = allPower / (powerArray.size*60 + powerIntervalTime)
        if (cdcArray.size*60 + powerIntervalTime != 0)
            aveageCdc = allCdc / (cdcArray.size*60 + powerIntervalTime)
        if (leftPowerArray.size*60 + powerIntervalTime != 0)
            aveageLeft = allLeftPower / (leftPowerArray.size*60 + powerIntervalTime)

        // Remaining section time is reported from the section that was running when the course
        // ended.
        val currentSection = courseModel.courseItems[executingIndex]
        endTimer()
        callback?.courseOver(
            executeTimes,
            aveagePower,
            aveageCdc,
            currentSection.times - executeCurrentTimes,
            (courseModel.totalTimes ?: 0) - executeTimes,
            if (BLEManager.deviceTypeInfo?.deviceId == GlobalConfig.DEVICE_TYPE_ID_T3) aveageLeft else 0
        )
        // Zeroes trainer power and slope, then resets the state so startCourse can run again.
        trainViewModel.sendPower(0)
        trainViewModel.sendSlopeParam(0)
        restart()
    }

    private fun endTimer() {
        LogHelper.logd("Course","cancel course timer")
        deliverPowerTask?.let {
            LogHelper.logd("Course","cancel course timer end")
            mainHandler.removeCallbacks(it)
        }
    }

    /**
     * Clears all per-course state; courseModel, trainViewModel and callback are kept.
     */
    private fun restart() {
        ftp = 150
        isSuspend = false
        isConnected = true
        reConnectTime = 60
        executeTimes = 0
        executingIndex = -1
        executeCurrentTimes = 0
        powerArray = ArrayList()
        cdcArray = ArrayList()
        leftPowerArray = ArrayList()
        npTotalForOne = 0
        npForCount = 0
        npArrayForAll = ArrayList()

        powerIntervalTime = 0
        powerInterval = 0
        cdcInterval = 0
        leftPowerInterval = 0
    }

    /**
     * Receives course events; those raised by the tick and the LiveData observers arrive on the
     * main thread.
     */
    interface Callback {
        fun courseHandoff(items: List<CourseContent>)
        fun power(power: Int)
        fun courseExecute(
            targetPower: Int,
            power: Int,
            cdc: Int,
            leftPower: Int,
            speed: Int,
            executeTimes: Int,
            executeCurrentTimes: Int,
            timeRemainingTotal: Int,
            timeRemaining: Int
        )

        fun leftBalancePower(left: Int)

        fun courseSuspend()
        fun courseReStart()
        /**
         * averageLeft is 0 unless the connected device type is T3.
         */
        fun courseOver(
            executeTimes: Int,
            averagePower: Int,
            averageCdc: Int,
            offsetCurrentTimes: Int,
            offsetTotalTimes: Int,
            averageLeft: Int?
        )

        fun blutoothReConnected()
        fun blutoothReConnectedFail()
        fun blutoothDisConnected()
    }
}

/*
 * Computes training metrics and power-zone times for a course made of timed segments whose target
 * power, in percent, ramps linearly from leftPower to rightPower. calculateNP reads the target
 * each second through getPowerForFTP, scales it by ftp, and reduces 30-second blocks to a
 * fourth-power mean. calculateIF and calculateTSS do not compute NP or IF themselves: they read
 * trainingNP and trainingIF stored on the model and return 0.0 while either is null. getPowerRange
 * fills z1Time and totalTimes, and calculateNP and getSetion read totalTimes.
 */
package com.quarovik.oblebex.core.utils.course

import com.quarovik.oblebex.core.model.CourseContent
import com.quarovik.oblebex.core.model.CourseModel
import com.quarovik.oblebex.core.model.PowerInterval
import kotlin.math.pow
import kotlin.math.sqrt

class CourseCalculateTool{

    companion object {

        /**
         *  计算NP，需要提供当前训练课程以及当前用户的FTP
         */
        fun calculateNP(item:CourseModel,ftp:Double):Double{
            var totalTime = item.totalTimes
            if (totalTime==null){
                return 0.0
            }

            // Each sample is averaged with the previous value and not with the whole block, so
            // recent seconds weigh more: samples 100, 200, 100 give 150, then 125.
            var ezimaP :Long = 0   //当前特别平均功率
            var offTimes = 0  //时间偏移量

            val directTotalP = ArrayList<Long>()

            // Seconds are 1-based to match getPowerForFTP; a target of 80 percent with ftp 250
            // gives a sample of 200.
            for (t in 1..totalTime){
                offTimes ++
                val pp = (getPowerForFTP(t, item)["power"] ?:0 )* ftp / 100

                // Zero marks the start of a block, so a block whose running value truncates to 0
                // also restarts from the next sample.
                ezimaP = if(ezimaP ==(0).toLong()){
                    pp.toLong()
                }else{
                    (ezimaP + pp.toLong())/2
                }


                // Every 30 samples the block's value is stored raised to the fourth power and the
                // block restarts.
                if (offTimes==30){
                    directTotalP.add(ezimaP * ezimaP * ezimaP* ezimaP)
                    ezimaP =0
                    offTimes = 0
                }
            }


            // A trailing block shorter than 30 seconds still counts as one full entry.
            if (offTimes!=0){
                directTotalP.add(ezimaP.toDouble().pow(4.0).toLong())
            }

            var totalNP: Long = 0
            directTotalP.forEach {
                totalNP += it
            }

            // The Long sum is divided by the block count and two square roots take the fourth
            // root: blocks 200 and 100 give (1.6e9 + 1e8) / 2 = 8.5e8, then about 170.7.
            return sqrt(sqrt((totalNP/directTotalP.size).toDouble()))
        }


        fun calculateIF(item: CourseModel,ftp: Double):Double{

            var trainingNP  = item.trainingNP

            if (trainingNP == null){
                return 0.0
            }
            // For example, NP 200 over ftp 250 gives 0.8.
            return trainingNP /ftp
        }

        fun calculateTSS(item: CourseModel,ftp: Double):Double{

            var trainingNP  = item.trainingNP
            var trainingIF = item.trainingIF
            var totalTime = item.totalTimes

            if (trainingNP == null  || trainingIF == null || totalTime==null){
                return 0.0
            }

            // One hour at IF 0.8, NP 200 and ftp 250 gives 3600 × 0.8 × 200 / 900000 × 100 = 64.
            return totalTime * trainingIF * trainingNP / (ftp * 3600) * 100
        }


        /**
         *  指定某个时刻，以及该课程。返回该时刻的目标功率 {"power":xxx,"time":abc,"curentTime":dfa}
         */
        fun getPowerForFTP(times:Int,courseModel: CourseModel):HashMap<String,Int>{

            // sum is the end second of the current segment and backPowerSum its start, so the
            // first segment whose end reaches times holds that second, with an offset of 1 to
            // item.times.
            var sum = 0
            var backPowerSum = 0
            var result = HashMap<String,Int>()

            for (i in 0 until courseModel.courseItems.count()){
                val item = courseModel.courseItems[i]

                sum += item.times

                if (sum>=times){
                    val sectionOffTimes = times-backPowerSum

                    // Interpolation here is in Int: a 60-second ramp from 50 to 100 at offset 30
                    // gives 30 × 50 / 60 + 50 = 75. curentTime holds the segment length, not the
                    // elapsed time.
                    if (item.leftPower==item.rightPower){
                        result["time"] = courseModel.totalTimes ?: 0
                        result["power"] = item.leftPower.toInt()
                        result["curentTime"] = item.times
                    } else {
                        if (item.leftPower > item.rightPower){
                            result["time"] = courseModel.totalTimes ?: 0
                            result["power"] = (item.times - sectionOffTimes) * (item.leftPower - item.rightPower).toInt() / item.times + item.rightPower.toInt()
                            result["curentTime"] = item.times
                        } else {
                            result["time"] = courseModel.totalTimes ?: 0
                            result["power"] = sectionOffTimes * (item.rightPower - item.leftPower).toInt() / item.times + item.leftPower.toInt()
                            result["curentTime"] = item.times
                        }
                    }
                    return result
                }
                backPowerSum = sum
            }
            // Past the last segment the map has no "power", so calculateNP's elvis operator counts
            // that second as 0.
            return HashMap<String,Int>()      // 当前强度为0(课程结束)
        }


        fun getSectionPower(offTimes:Int,item:CourseContent):Double{

            if (item.leftPower==item.rightPower){
                return item.leftPower
            } else {
                if (item.leftPower > item.rightPower){
                    // The falling ramp counts down from the right end, so an offset of 0 still
                    // yields leftPower and an offset of item.times yields rightPower.
                    val offPower = (item.times-offTimes).toDouble() * (item.leftPower-item.rightPower) / item.times
                    return offPower + item.rightPower
                } else {
                    val offPower = offTimes.toDouble() * (item.rightPower-item.leftPower) / item.times
                    return offPower + item.leftPower
                }
            }

        }

        /**
         * Returns the index of the segment holding second times; a times of 0 or less matches
         * segment 0.
         */
        fun getSetion(times:Int,item: CourseModel):Int{
            val sumT = item.totalTimes ?: 0

            // A time past totalTimes is pinned to the last segment.
            if (times > sumT){
                return item.courseItems.size - 1
            } else {
                var t = 0

                for (i in 0 until item.courseItems.size){
                    val element = item.courseItems[i]

                    t += element.times

                    if (t>=times){
                        return i
                    }

                }
            }

            return 0
        }


        /**
         * A segment spanning several zones is split between them by assuming its power rises
         * evenly from minPower to maxPower.
         */
        fun getPowerRange(course: CourseModel): CourseModel {
            // 保存分区/个数的字典
            val resultMap = HashMap<PowerInterval,Int>()
            var totalTime = 0

            course.courseItems.forEach {
                totalTime += it.times

                val beginZone = getPowerInterval(it.minPower)
                val endZone = getPowerInterval(it.maxPower)

                // Zones compare by ordinal, so this branch only runs when maxPower lands in a
                // higher zone.
                if (endZone > beginZone ){
                    var offTime=0

                    for (i in beginZone.ordinal..endZone.ordinal){
                        val currentPowerIn = getPowerInterval(i)
                        var maxPower = currentPowerIn.maxPower

                        if (i == endZone.ordinal)
                            maxPower = it.maxPower

                        // 计算该分区的总共时间
                        val subTime = (it.times * (maxPower - it.minPower))/(it.maxPower - it.minPower)

                        if (resultMap[currentPowerIn]!=null){
                            resultMap[currentPowerIn] = resultMap[currentPowerIn]!!.plus((subTime - offTime).toInt())
                        } else {
                            resultMap[currentPowerIn] = (subTime - offTime).toInt()
                        }
                        offTime = subTime.toInt()
                    }

                } else {
                    if (resultMap[beginZone]!=null){
                        resultMap[beginZone] = resultMap[beginZone]!!.plus(it.times)
                    } else {
                        resultMap[beginZone] = it.times
                    }
                }
            }

            // The same object is changed and returned, and totalTimes is replaced by the sum of
            // segment durations.
            course.z1Time = resultMap
            course.totalTimes = totalTime
            return course
        }

        /**
         *  根据index值（0-6） 返回功率区间  (0---6)==(7)
         */
        fun getPowerInterval(index:Int):PowerInterval{
            // Any index above 5, or any negative index, maps to Z7.
            return when(index){
                0 -> PowerInterval.Z1
                1 -> PowerInterval.Z2
                2 -> PowerInterval.Z3
                3 -> PowerInterval.Z4
                4 -> PowerInterval.Z5
                5 -> PowerInterval.Z6
                else -> PowerInterval.Z7
            }
        }

        /**
         *   根据当前传入功率值，返回功率区间
         */
        fun getPowerInterval(power:Double):PowerInterval{
            // The overlapping bounds make each zone include its lower integer edge: 75.5 falls in
            // Z2 and 151 in Z7.
            if (power < 55){
                return PowerInterval.Z1
            }else if (power > 54 && power < 76){
                return PowerInterval.Z2
            }else if (power > 75 && power < 90){
                return PowerInterval.Z3
            }else if (power > 89 && power < 105){
                return PowerInterval.Z4
            }else if (power > 104 && power < 120){
                return PowerInterval.Z5
            }else if (power > 119 && power < 151){
                return PowerInterval.Z6
            }
            return PowerInterval.Z7
        }

    }

}

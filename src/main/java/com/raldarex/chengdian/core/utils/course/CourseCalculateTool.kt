/*
 * Computes cycling workout figures from a CourseModel whose courseItems are segments, each with a
 * duration in seconds and start/end power as a percentage of FTP. getPowerRange sums segment
 * durations into totalTimes and splits time across power zones; calculateNP needs that totalTimes
 * and samples each second's power through getPowerForFTP. calculateIF and calculateTSS only read
 * trainingNP, trainingIF and totalTimes already on the model, returning 0 while any needed value
 * is null. getSetion and getSectionPower locate the segment for a second and interpolate power
 * inside it.
 */
package com.raldarex.chengdian.core.utils.course

import com.raldarex.chengdian.core.model.CourseContent
import com.raldarex.chengdian.core.model.CourseModel
import com.raldarex.chengdian.core.model.PowerInterval

class CourseCalculateTool {

    companion object{
        /**
         * 标准化功率 NP：每30秒滚动平均功率取四次方，求平均后开四次方根
         */
        fun calculateNP(item: CourseModel, ftp: Double): Double{
            // Length in seconds of each block whose fourth power is collected.
            var calculatePart = 30
            if (item.totalTimes != null){
                val totalTimes = item.totalTimes!!
                var i = 0
                //滚动平均功率
                var total = 0.toLong()
                //每半分钟平均功率的四次方 滚动平均 最后剩余秒数记录在arrayList
                var nArr = arrayListOf<Long>()
                for(second in 1..(totalTimes)){
                    i+=1
                    // Percentage of FTP for this second; a second past all segments gives an empty
                    // map and so 0 power.
                    val powerPercent = getPowerForFTP(second,item)["power"]
                    var workPower = ((powerPercent ?: 0 )* ftp / 100)
                    // Each second is averaged with the running value, so recent seconds weigh
                    // more: running 200 and new 100 give 150. After a reset the block starts from
                    // its first sample.
                    if (total!=0.toLong()){
                        total = ((workPower.toLong() + total)/ 2)
                    }else{
                        total = workPower.toLong()
                    }

                    //30秒  4次方叠加
                    if (i == calculatePart){
                        //4次方
                        nArr.add((total*total*total*total))
                        //偏移0
                        i = 0
                        //平均功率重置
                        total = 0.toLong()
                    }
                }

                //剩余秒数强制计入一次
                if (i != 0){
                    // A tail shorter than 30 seconds still adds one fourth power.
                    val count = Math.pow((total).toDouble(), 4.0).toLong()
                    nArr.add(count)
                }
                //平均 4次方叠加
                val avg = nArr.fold(0.toLong()){
                    // Sums the fourth powers and divides by block count in Long arithmetic; the
                    // two square roots then give the fourth root. Blocks of 200 and 100 give
                    // (1.6e9 + 1e8) / 2 = 8.5e8, whose fourth root is about 170.7.
                    num1,num2->num1+num2
                } / nArr.size
                //开平方
                val sqtr = Math.sqrt(avg.toDouble())
                //开平方
                return Math.sqrt(sqtr)
            }else{
                return 0.toDouble()
            }
        }

        /**
         * 强度因子 IF：NP / ftp值
         */
        fun calculateIF(item: CourseModel, ftp: Double):Double{
            if (item.trainingNP != null){
                val tranningNP = item.trainingNP!!
                // For example NP 180 with FTP 200 gives IF 0.9.
                return tranningNP / ftp
            }else{
                return 0.toDouble()
            }
        }

        /**
         * 训练压力分数 TSS：训练时长*训练即时IF*NP/(FTP*3600)*100
         */
        fun calculateTSS(item: CourseModel, ftp: Double):Double{
            val tranningNP = item.trainingNP
            val tranningIF = item.trainingIF
            val totalTimes = item.totalTimes
            if(tranningNP != null && tranningIF!= null && totalTimes != null){
                // One hour (3600 s) at IF 0.9, NP 180 and FTP 200 gives 3600 × 0.9 × 180 / (200 ×
                // 3600) × 100 = 81.
                return (totalTimes * tranningIF * tranningNP )/ (ftp * 3600) * 100
            }else{
                return 0.toDouble()
            }
        }



        /**
         * 根据当前时间点计算功率比
         */
        fun getPowerForFTP(times: Int, courseModel: CourseModel): HashMap<String,Int>{
            // Walks segments adding up their end times; the first segment ending at or after times
            // holds that second. The map carries the course total as "time", the percentage as
            // "power" and the segment length as "curentTime"; it is empty when times is past every
            // segment.
            var lastTimes = 0
            var power = HashMap<String,Int>()
            var currentTime = times
            for(i in courseModel.courseItems){
                currentTime = lastTimes + i.times
                if (currentTime >= times){
                    // Seconds into the current segment, counted from its start.
                    var course_offset_Times = times - lastTimes
                    if (i.leftPower == i.rightPower){
                        power["time"] = courseModel.totalTimes?:0
                        power["power"] = i.leftPower.toInt()
                        power["curentTime"] = i.times
                        return power
                    }else if(i.leftPower > i.rightPower){
                        power!!["time"] = courseModel!!.totalTimes?:0
                        // Falling ramp in Int arithmetic: a 60 s segment from 100 to 50 at offset
                        // 15 gives (45 × 50 / 60) + 50 = 37 + 50 = 87.
                        power["power"] = ((i.times -  course_offset_Times)*(i.leftPower - i.rightPower).toInt() /i.times) + i.rightPower.toInt()
                        power["curentTime"]  = i.times
                        return power!!
                    }else{
                        power!!["time"] = courseModel!!.totalTimes?:0
                        // Rising ramp: 50 to 100 over 60 s at offset 15 gives 15 × 50 / 60 + 50 =
                        // 12 + 50 = 62.
                        power["power"] = ((course_offset_Times*(i.rightPower - i.leftPower).toInt() /i.times) + i.leftPower.toInt())
                        power["curentTime"] = i.times
                        return power!!
                    }
                }
                lastTimes = currentTime
            }
            return HashMap<String,Int>()
        }

        //根据秒数和单个课程段的功率（左右功率）计算绝对功率百分比
        // if == x =>(取x功率)
        // if > x =>  (((剩余秒数)*(左功率-右功率)) / 总秒数) + 右侧功率                 剩余秒数 = 总秒数 - offtime
        // if < x=>  ((课程offset秒数 * (右侧功率 - 左侧功率))/总秒数)  + 左侧功率
        fun getSectionPower(offTimes:Int,item:CourseContent):Double{
            // Same interpolation as getPowerForFTP but in Double with no truncation, so the rising
            // example gives 62.5.
            if (item.leftPower == item.rightPower){
                return item.leftPower
            }else if(item.leftPower > item.rightPower){
                val residuTime = item.times -  offTimes
                return ((residuTime)*(item.leftPower - item.rightPower) / item.times)+item.rightPower
            }else{
                val courseOffTimes = offTimes
                return (courseOffTimes*(item.rightPower - item.leftPower) /item.times) + item.leftPower
            }
        }

        //根据当前段剩余总秒数计算view的层级
        //取所有content model的总时长为总滚动时间
        fun getSetion(times :Int,item:CourseModel):Int{
            // Past the total, or with totalTimes null, this returns the last index, which is -1
            // for an empty course.
            if(times > (item.totalTimes?:0)){
                return item.courseItems.size - 1
            }else{
                var currentTimes = 0
                // Returns the first segment whose cumulative end reaches times, or 0 when none
                // does.
                for(i in 0.. item.courseItems.size - 1){
                    val currentModel = item.courseItems.get(i)
                    currentTimes += currentModel!!.times
                    if (currentTimes >= times){
                        return i
                    }
                }
                return 0
            }
        }

        /**
         * 获取每个区间的总秒数，并把课程总时长写回 totalTimes
         */
        fun getPowerRange(course:CourseModel):CourseModel{
            var powerRange_map = HashMap<PowerInterval,Int>()
            var powerRangeTime_count = 0
            for (i in course.courseItems){
                powerRangeTime_count += i.times
                // Zones of the segment's lowest and highest power; maxPower > minPower compares
                // enum order.
                var minPower = getPowerInterval(i!!.minPower)
                var maxPower = getPowerInterval(i!!.maxPower)
                if (maxPower > minPower){
                    //如果区间范围大于一个，即最大值不在开始值所在区间
                    //计算获取每个区间对应的时间

                    var localStartData = minPower.ordinal
                    var localEndData = maxPower.ordinal
                    var lastTolAvgTime = 0


                    //从起始区间逐个处理到结束区间
                    while (localStartData <= localEndData){
                        var c = getPowerInterval(localStartData)
                        var ta = c.maxPower
                        // The last zone is capped at the segment's own maxPower, so the cumulative
                        // time reaches the full duration.
                        if (localStartData == localEndData){
                            ta = i.maxPower
                        }
                        // Seconds from the segment start until power reaches ta, assuming a
                        // straight ramp from minPower to maxPower. Subtracting the previous
                        // cumulative leaves the seconds spent in zone c.
                        var total = ((ta - i.minPower) * i.times) / (i.maxPower - i.minPower)
                        //放入hash
                        val localK = powerRange_map!!.get(c)
                        if (localK != null){
                            //累加
                            powerRange_map[c] = localK + (total - lastTolAvgTime).toInt()
                        }else{
                            //第一个
                            powerRange_map[c] = (total - lastTolAvgTime).toInt()
                        }
                        // The cumulative is kept truncated to Int for the next zone's difference.
                        lastTolAvgTime = total.toInt()
                        localStartData += 1
                    }
                }else{
                    //区间只有一个
                    val localK = powerRange_map.get(minPower)
                    // The whole segment lies in one zone and all its seconds go there.
                    if (localK != null){
                        //累加
                        powerRange_map[minPower] = localK  +  i.times
                    }else{
                        //第一个
                        powerRange_map[minPower] = i.times
                    }
                }
            }
            // The zone-to-seconds map is written to z1Time, and totalTimes is overwritten with the
            // summed durations.
            course.z1Time = powerRange_map
            course.totalTimes =  powerRangeTime_count
            return course
        }

        fun getPowerInterval(index:Int):PowerInterval{
            // Maps 0–5 to Z1–Z6; any other index, negative ones included, gives Z7.
            return when(index){
                0->PowerInterval.Z1
                1->PowerInterval.Z2
                2->PowerInterval.Z3
                3->PowerInterval.Z4
                4->PowerInterval.Z5
                5->PowerInterval.Z6
                else->{PowerInterval.Z7}
            }
        }

        fun getPowerInterval(power:Double):PowerInterval{
            // Bands by percentage: below 55 is Z1; 55 up to under 76 is Z2; 76 up to under 90 is
            // Z3; 90 up to under 105 is Z4; 105 up to under 120 is Z5; 120 up to under 151 is Z6;
            // 151 and above is Z7. So 54.5 is Z1 and 75.5 is Z2.
            if(power < 55){
                return PowerInterval.Z1
            }else if(power > 54 && power < 76){
                return PowerInterval.Z2
            }else if(power > 75 && power < 90){
                return PowerInterval.Z3
            }else if(power > 89 && power < 105){
                return PowerInterval.Z4
            }else if(power > 104 && power < 120){
                return PowerInterval.Z5
            }else if(power > 119 && power < 151){
                return PowerInterval.Z6
            }else {
                return PowerInterval.Z7
            }
        }
    }

}

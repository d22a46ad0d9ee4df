/*
 * Formats, parses and compares dates, and turns second counts into clock or unit strings. The
 * pattern-based methods build their formatter per call in the default locale and in the time zone
 * that is current at that moment. The second-count methods use only integer arithmetic and no time
 * zone.
 */
package com.raldarex.chengdian.helpers

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object DateUtil {
    // 默认使用系统默认时区
    private val DEFAULT_TIMEZONE: TimeZone
        get() = TimeZone.getDefault()

    /**
     * yyyy-MM-dd
     */
    const val DATE_FORMAT = "yyyy-MM-dd"

    /**
     * yyyy-MM
     */
    const val FORMAT_YYYY_MM = "yyyy-MM"

    /**
     * yyyy-MM-dd HH:mm
     */
    const val FORMAT_YYYY_MM_DD_HH_MM = "yyyy-MM-dd HH:mm"

    /**
     * yyyy-MM-dd HH:mm:ss
     */
    const val TIME_FORMAT = "yyyy-MM-dd HH:mm:ss"

    /**
     * yyyy-MM-dd / HH:mm:ss
     */
    const val TIME_FORMAT_LINE = "yyyy-MM-dd / HH:mm:ss"

    /**
     * HH:mm
     */
    const val FORMAT_HH_MM = "HH:mm"

    /**
     * MM-dd HH:mm
     */
    const val FORMAT_MM_DD_HH_MM = "MM-dd HH:mm"

    /**
     * MM-dd HH:mm:ss
     */
    const val FORMAT_MM_DD_HH_MM_SS = "MM-dd HH:mm:ss"

    /**
     * HH:mm:ss
     */
    const val FORMAT_HH_MM_SS = "HH:mm:ss"

    /**
     * mm:ss
     */
    const val FORMAT_MM_SS = "mm:ss"

    /**
     * yyyy
     */
    const val FORMAT_YYYY = "yyyy"

    /**
     * yyyy.MM.dd
     */
    const val FORMAT_YYYY2MM2DD = "yyyy.MM.dd"

    /**
     * yyyy.MM.dd HH:mm
     */
    const val FORMAT_YYYY2MM2DD_HH_MM = "yyyy.MM.dd HH:mm"

    /**
     * 获取默认时区的 DateFormat
     */
    private fun getDateFormat(pattern: String): DateFormat {
        // SimpleDateFormat keeps mutable parse state, so creating it here on each call means no
        // instance is shared between callers.
        val formatter = SimpleDateFormat(pattern)
        // DEFAULT_TIMEZONE is re-read on each access, so a zone change while the app runs reaches
        // the next formatter.
        formatter.timeZone = DEFAULT_TIMEZONE // 设置默认时区
        return formatter
    }

    /**
     * 获取当前默认时区的系统时间并转换为指定格式
     * @param pattern 时间格式
     * @return String 时间字符串
     */
    fun getCurrentDate(pattern: String): String {
        return formatToStr(Date(), pattern)
    }

    /**
     * 格式化时间
     * @param timestamp Long类型时间戳
     * @param pattern 格式化字符串
     */
    fun formatToStr(timestamp: Long, pattern: String): String {
        return formatToStr(Date(timestamp), pattern)
    }

    /**
     * 格式化时间 - 使用默认时区
     * @param date Date
     * @param pattern 格式化字符串
     */
    fun formatToStr(date: Date?, pattern: String): String {
        val formatter = getDateFormat(pattern)
        return formatter.format(date)
    }

    fun formatStringDate(dateString: String?, format: String?): String {
        val sourceFormatter = SimpleDateFormat(TIME_FORMAT)
        val targetFormatter = SimpleDateFormat(format)
        try {
            // Input must match TIME_FORMAT; a ParseException is printed and turns into an empty
            // string, so input without a time part returns "".
            return targetFormatter.format(sourceFormatter.parse(dateString))
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return ""
    }

    // 获取当前默认时区的时间
    val currentTime: Date
        get() = Date()

    // 格式化时间为字符串,使用默认时区
    fun formatTime(date: Date?, pattern: String?): String {
        // This uses the default zone at call time, as formatToStr also does.
        val sdf = SimpleDateFormat(pattern)
        return sdf.format(date)
    }

    // 将字符串转换为日期，使用默认时区
    @Throws(ParseException::class)
    fun parseTime(time: String?, pattern: String?): Date? {
        val sdf = SimpleDateFormat(pattern)
        return try {
            sdf.parse(time)
        } catch (e: ParseException) {
            // A ParseException is rethrown wrapped in RuntimeException, so callers get an
            // unchecked exception despite the @Throws declaration.
            throw RuntimeException(e)
        }
    }

    // 计算两个日期之间的差值
    fun getTimeDifference(date1: Date, date2: Date, timeUnit: TimeUnit): Long {
        // The result is positive when date2 is later; convert truncates toward zero, so 90,000 ms
        // in MINUTES gives 1.
        val diff = date2.time - date1.time
        return timeUnit.convert(diff, TimeUnit.MILLISECONDS)
    }

    // 比较一个日期是否在指定时间段之间
    fun isInTimeRange(time: Date, startTime: Date?, endTime: Date?): Boolean {
        // Both bounds are exclusive, so a time equal to startTime or endTime returns false.
        return time.after(startTime) && time.before(endTime)
    }

    // 判断是否是闰年
    fun isLeapYear(year: Int): Boolean {
        // 1900 is divisible by 100 but not by 400, so it gives false; 2000 and 2024 give true.
        return year % 4 == 0 && year % 100 != 0 || year % 400 == 0
    }

    // 从日期中获取年份
    fun getYearFromDate(date: Date?): Int {
        // A fresh Calendar in the default zone and locale, so the year depends on the device's
        // current zone.
        val cal = Calendar.getInstance()
        cal.time = date
        return cal[Calendar.YEAR]
    }

    // 从日期中获取月份
    fun getMonthFromDate(date: Date?): Int {
        val cal = Calendar.getInstance()
        cal.time = date
        // Calendar.MONTH counts from 0, so adding 1 returns 1 for January through 12 for December.
        return cal[Calendar.MONTH] + 1
    }

    // 从日期中获取星期
    fun getWeekdayFromDate(date: Date?): Int {
        val cal = Calendar.getInstance()
        cal.time = date
        // Uses Calendar numbering, where Sunday is 1 and Saturday is 7.
        return cal[Calendar.DAY_OF_WEEK]
    }

    /**
     * 使用 String.format 格式化时间，确保两位数显示
     */
    fun formatSecToHHMMSS(sec: Long): String {
        // Hours are not capped at 24, so 90061 seconds gives "25:01:01".
        val hours = sec / 3600
        val minutes = (sec % 3600) / 60
        val seconds = sec % 60

        return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
    }

    /**
     * 使用 String.format 格式化时间，确保两位数显示
     */
    fun formatSecToMMSS(sec: Long): String {
        // Minutes keep growing past 59, so 3725 seconds gives "62:05".
        val minutes = sec / 60
        val seconds = sec % 60

        return String.format(Locale.US, "%02d:%02d", minutes, seconds)
    }

    /**
     将传入的时间转换为格式化的时间字符串
     例如，如果传入的时间是3661，结果将为"1h1min1s"；为0的单位不输出。
     如果传入的时间是0或null，结果将为"0s"。
     @return 格式化的时间字符串
     */
    fun formatTime(second: Int?): String {

        var resultTime = ""

        second ?.let {
            if (it != 0) {
                val h = it / 3600
                val min = it % 3600 / 60
                val s = it % 60

                // Units are prepended from seconds upward and zero units are skipped, so 3605
                // gives "1h5s" and 120 gives "2min".
                if (s != 0) {resultTime = "${s}s"}
                if (min != 0) {resultTime = "${min}min$resultTime"}
                if (h != 0) {resultTime = "${h}h$resultTime"}
            } else {
                resultTime = "0s"
            }
        } ?: kotlin.run {
            return "0s"
        }

        return resultTime
    }

    /**
     * pair: (时, 分)
     */
    fun getTimeZone(): Pair<Int, Int> {
        val offset = TimeZone.getDefault().rawOffset
        // rawOffset excludes daylight saving, and integer division gives both parts the sign of
        // the offset, so a zone at -3:30 gives (-3, -30) and one at +5:45 gives (5, 45).
        val hours = offset / (1000 * 60 * 60)
        val minutes = (offset % (1000 * 60 * 60)) / (1000 * 60)
        return Pair(hours, minutes)
    }
}

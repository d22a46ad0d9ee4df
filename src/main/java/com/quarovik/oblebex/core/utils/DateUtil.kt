/*
 * Formats, parses and compares dates and durations with java.text and Calendar, using the pattern
 * constants declared at the top. Formatters are built fresh on every call, so no SimpleDateFormat
 * instance is shared between calls. Duration helpers turn second counts into clock text or compact
 * text, and getTimeZone splits the default zone's raw offset into hours and minutes.
 */
package com.quarovik.oblebex.core.utils

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object DateUtil {

    /**
     * Patterns for SimpleDateFormat. TIME_FORMAT has the same layout that formatStringDate expects
     * as input.
     */
    const val DATE_FORMAT = "yyyy-MM-dd"
    const val FORMAT_YYYY2MM2DD = "yyyy.MM.dd"
    const val FORMAT_YYYY_MM_DD_HH_MM = "yyyy-MM-dd HH:mm"
    const val FORMAT_MM_SS = "mm:ss"
    const val FORMAT_HH_MM_SS = "HH:mm:ss"
    const val FORMAT_YYYY2MM2DD_HH_MM = "yyyy.MM.dd HH:mm"
    const val FORMAT_YYYY_MM = "yyyy-MM"
    const val FORMAT_YYYY = "yyyy"
    const val FORMAT_HH_MM = "HH:mm"
    const val FORMAT_MM_DD_HH_MM_SS = "MM-dd HH:mm:ss"
    const val FORMAT_MM_DD_HH_MM = "MM-dd HH:mm"

    const val TIME_FORMAT = "yyyy-MM-dd HH:mm:ss"
    const val TIME_FORMAT_LINE = "yyyy-MM-dd / HH:mm:ss"

    /**
     * Read on every use, so formatToStr follows a change of the default zone.
     */
    private val DEFAULT_TIMEZONE: TimeZone
        get() = TimeZone.getDefault()

    // 按指定格式获取当前日期
    fun getCurrentDate(pattern: String): String {
        return formatToStr(Date(), pattern)
    }

    fun formatToStr(timestamp: Long, pattern: String):String{
        return formatToStr(Date(timestamp), pattern)
    }

    // 将 Date 对象转为字符串
    fun formatToStr(date: Date?, pattern: String): String {
        val dateFormat = getDateFormat(pattern)
        return dateFormat.format(date)
    }

    // 获取 DateFormat 实例
    private fun getDateFormat(pattern: String): DateFormat {
        val dateFormat = SimpleDateFormat(pattern)
        dateFormat.timeZone = DEFAULT_TIMEZONE
        return dateFormat
    }

    fun formatStringDate(dateString: String?, format: String?): String {
        // Input must match yyyy-MM-dd HH:mm:ss. When parsing fails, the stack trace is printed and
        // an empty string is returned.
        val dateFormat1 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val dateFormat2 = SimpleDateFormat(format)
        return try {
            val date = dateFormat1.parse(dateString)
            dateFormat2.format(date)
        } catch (e: ParseException) {
            e.printStackTrace()
            ""
        }
    }

    fun getCurrentTime(): Date {
        return Date()
    }

    fun formatTime(date: Date?, pattern: String?): String {
        // Uses the current default zone, as formatToStr does.
        val dateFormat = SimpleDateFormat(pattern)
        return dateFormat.format(date)
    }

    @Throws(ParseException::class)
    fun parseTime(time: String?, pattern: String?): Date {
        val dateFormat = SimpleDateFormat(pattern)
        return try {
            dateFormat.parse(time)!!
        } catch (e: ParseException) {
            // Callers see a RuntimeException wrapping the ParseException, not the ParseException
            // itself.
            throw RuntimeException(e)
        }
    }

    fun getTimeDifference(date1: Date, date2: Date, timeUnit: TimeUnit): Long {
        // The result is positive when date2 is later. convert truncates, so 90 seconds converted
        // to MINUTES gives 1.
        val diffInMillis = date2.time - date1.time
        return timeUnit.convert(diffInMillis, TimeUnit.MILLISECONDS)
    }

    fun isInTimeRange(time: Date, startTime: Date?, endTime: Date?): Boolean {
        // Both bounds are exclusive: a time equal to startTime or endTime gives false.
        return time.after(startTime) && time.before(endTime)
    }

    fun isLeapYear(year: Int): Boolean {
        // 1900 is not a leap year because it divides by 100, while 2000 is because it divides by
        // 400.
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0
    }

    fun getYearFromDate(date: Date?): Int {
        val calendar = Calendar.getInstance()
        calendar.time = date
        return calendar[Calendar.YEAR]
    }

    fun getMonthFromDate(date: Date?): Int {
        val calendar = Calendar.getInstance()
        calendar.time = date
        return calendar[Calendar.MONTH] + 1 // 月份从0开始，需要加1
    }

    fun getWeekdayFromDate(date: Date?): Int {
        val calendar = Calendar.getInstance()
        calendar.time = date
        // Calendar numbers the days from SUNDAY = 1 to SATURDAY = 7.
        return calendar[Calendar.DAY_OF_WEEK]
    }

    fun formatSecToHHMMSS(sec:Long): String{
        // For 3725 seconds: h = 1, m1 = 125, m = 2 and s = 5, giving "01:02:05".
        val h = sec / 3600
        val m1 = sec % 3600
        val s = m1 % 60
        val m = m1 / 60
        return String.format(Locale.US, "%02d:%02d:%02d", h, m, s)
    }

    fun formatSecToMMSS(sec:Long): String{
        // Minutes are not capped at 60, so 3725 gives "62:05".
        val h = sec / 60
        val m1 = sec % 60
        return String.format(Locale.US, "%02d:%02d", h, m1)
    }

    /**
     * 将秒数转换成 1h1min1s 等形式
     */
    fun formatTime(second: Int?):String{
        if (second == null)return "0s"
        if (second == 0)return "0s"
        val hour = second / 3600
        val min = second % 3600 / 60
        val sec = second % 3600 % 60
        // Zero parts are left out: 3725 gives "1h2min5s" and 3600 gives "1h".
        var result = ""
        if (sec!=0) {
            result = "${sec}s"
        }
        if (min != 0) {
            result = "${min}min" + result
        }
        if (hour != 0) {
            result = "${hour}h" + result
        }
        return result
    }

    /**
     * 获取时区
     * @return Pair<Int, Int> 直接相加即可获得当前时区
     */
    fun getTimeZone(): Pair<Int, Int> {
        val timeZone: TimeZone = TimeZone.getDefault()
        // rawOffset leaves out daylight saving. Integer division keeps the offset's sign in both
        // parts, so UTC-5:30 gives (-5, -30) and UTC+5:30 gives (5, 30).
        val offsetInMillis = timeZone.rawOffset
        val offsetInHours = offsetInMillis / (60 * 60 * 1000)
        val offset = (offsetInMillis % (60 * 60 * 1000))/(60 * 1000)
        return Pair(offsetInHours, offset) // 直接相加即可获得当前时区
    }

}

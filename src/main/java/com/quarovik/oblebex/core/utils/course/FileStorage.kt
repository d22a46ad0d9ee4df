/*
 * Stores small app values and course lists as JSON files in the app's private files directory, all
 * through one Gson instance. Each writer serializes its value and overwrites the whole file, then
 * logs and swallows any exception from the write. Each reader joins the file's lines, parses them
 * and returns a fixed default or null on any failure, so read and write errors are not passed to
 * callers. Owner courses are read, changed and written back as a whole: saveOwnerCourses and
 * deleteOwnerCourses load the full list through readForOwnerCourses, change it, and then rewrite
 * the file.
 */
package com.quarovik.oblebex.core.utils.course

import android.content.Context
import android.util.Log

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.quarovik.oblebex.core.model.CourseModel
import com.quarovik.oblebex.core.model.OfficialCourses
import com.quarovik.oblebex.core.model.OwnerCourses
import com.quarovik.oblebex.core.utils.LocalUtil

import java.io.BufferedReader
import java.io.File
import java.io.FileReader

class FileStorage {

    @Deprecated("kotlin-serilization替换")
    val gson: Gson = GsonBuilder()
        .create()

    fun writerForPower(context: Context, power: Int) {
        val content = gson.toJson(power)
        try {
            File(context.filesDir, "power.json").writeText(content)
        } catch (e: Exception) {
            Log.d("ftp save", "save error")
        }
    }

    /**
     * A missing, unreadable or unparsable file gives 150, the same default that
     * CourseHomeManager.ftp starts with.
     */
    fun readForPower(context: Context): Int {
        try {
            val file = File(context.filesDir, "power.json")
            val br = BufferedReader(FileReader(file.path))
            val str = StringBuilder()
            // The loop starts with an empty string so that it runs once, and it stops when
            // readLine returns null; line breaks are dropped, which JSON parsing does not need.
            var line: String? = ""
            br.use {
                while (line != null) {
                    str.append(line)
                    line = br.readLine()
                }
            }
            // The elvis operator covers an empty file, for which Gson returns null instead of
            // throwing.
            return gson.fromJson(str.toString(), Int::class.java) ?: 150
        } catch (e: Exception) {
            return 150
        }
    }

    fun writerForNumber(context: Context, number: Int) {
        val content = gson.toJson(number)
        try {
            File(context.filesDir, "number.json").writeText(content)
        } catch (e: Exception) {
            Log.d("number save", "save error")
        }
    }

    /**
     * Returns the stored number plus one, so a stored 4 gives 5; if the file is missing or cannot
     * be read, the result is 1.
     */
    fun readForNumber(context: Context): Int {
        try {
            val file = File(context.filesDir, "number.json")
            val br = BufferedReader(FileReader(file.path))
            val str = StringBuilder()
            var line: String? = ""
            br.use {
                while (line != null) {
                    str.append(line)
                    line = br.readLine()
                }
            }
            return gson.fromJson(str.toString(), Int::class.java)?.plus(1) ?: 0
        } catch (e: Exception) {
            return 1
        }
    }

    fun writerForOfficialCourses(context: Context, courese: OfficialCourses) {
        val content = gson.toJson(courese)
        try {
            // The file name includes the LocalUtil suffix, so each suffix keeps its own course
            // list; readForOfficialCourses builds the same name.
            File(context.filesDir, "officialCourses" + LocalUtil.getLocalSuffix() + ".json").writeText(content)
        } catch (e: Exception) {
            Log.d("officialCourses save", "save error")
        }
    }

    fun readForOfficialCourses(context: Context): OfficialCourses? {
        try {
            val file = File(context.filesDir, "officialCourses" + LocalUtil.getLocalSuffix() + ".json")
            val br = BufferedReader(FileReader(file.path))
            val str = StringBuilder()
            var line: String? = ""
            br.use {
                while (line != null) {
                    str.append(line)
                    line = br.readLine()
                }
            }
            // Any failure gives null, and CourseHomeManager treats both null and an empty list as
            // a sign to rebuild.
            return gson.fromJson(str.toString(), OfficialCourses::class.java)
        } catch (e: Exception) {
            return null
        }
    }

    fun saveOwnerCourses(context: Context, course: CourseModel) {
        val courses = readForOwnerCourses(context)
        val content: String
        // If the file is missing or unparsable, a new list holding only this course replaces
        // whatever was there; no check is made for duplicates, so saving the same course twice
        // stores it twice.
        if (courses == null) {
            val array = mutableListOf<CourseModel>().apply {
                add(course)
            }
            content = gson.toJson(OwnerCourses(array))
        } else {
            courses.course.add(course)
            content = gson.toJson(courses)
        }
        try {
            File(context.filesDir, "ownersCourses.json").writeText(content)
        } catch (e: Exception) {
            Log.d("ownerCourses save", "save error")
        }
    }

    fun readForOwnerCourses(context: Context): OwnerCourses? {
        try {
            val file = File(context.filesDir, "ownersCourses.json")
            val br = BufferedReader(FileReader(file.path))
            val str = StringBuilder()
            var line: String? = ""
            br.use {
                while (line != null) {
                    str.append(line)
                    line = br.readLine()
                }
            }
            return gson.fromJson(str.toString(), OwnerCourses::class.java)
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * timestamp works as the key here: every stored course with the same timestamp is removed, not
     * just the first one. The updated list is returned, or null if nothing could be read.
     */
    fun deleteOwnerCourses(context: Context, course: CourseModel): OwnerCourses? {
        val courses = readForOwnerCourses(context)
        courses?.course?.removeAll { it.timestamp == course.timestamp }
        val content = gson.toJson(courses)
        try {
            File(context.filesDir, "ownersCourses.json").writeText(content)
        } catch (e: Exception) {
            Log.d("ownerCourses save", "save error")
        }
        return courses
    }
}

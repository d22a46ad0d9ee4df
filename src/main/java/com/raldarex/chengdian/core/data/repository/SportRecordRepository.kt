/*
 * Keeps a local history of sport results as a file with one JSON object per line, stored under the
 * app's files directory. saveRecord appends one serialized record and a newline on the IO
 * dispatcher. fetchRecords reads that same file back line by line, so both methods depend on each
 * record taking exactly one line.
 */
package com.raldarex.chengdian.core.data.repository

import com.raldarex.chengdian.core.CoreModule
import com.raldarex.chengdian.core.ext.ensureParentDirs
import com.raldarex.chengdian.core.utils.LogHelper
import com.google.gson.Gson
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.BufferedSink
import okio.buffer
import okio.sink
import okio.source

/**
 *
 * @Description: 记录运动成绩
 *
 */
object SportRecordRepository {
    data class SportRecord(
        val avgPower: Int,
        val sportTimeSeconds: Long,
        val recordTimeMillis: Long?,
        val recordImgPath: String,
    )

    const val FILE_DIR: String = "/sport_records"
    private const val TAG = "SportRecordRepository"
    private val gson = Gson()
    private val FILE_PATH: String = CoreModule.application.filesDir.absolutePath + FILE_DIR
    /**
     * The file is resolved once, on first use by either method, and is then shared by both.
     */
    private val recordFile by lazy {
        ensureParentDirs(File(FILE_PATH, "records"))
    }

    suspend fun saveRecord(record: SportRecord): BufferedSink {
        return withContext(Dispatchers.IO) {
            LogHelper.logi(TAG, "saveRecord $record")
            // Passing true opens the sink in append mode, so earlier records stay in the file.
            recordFile.sink(true)
                .buffer()
                .use {
                    gson.toJson(record).let { record ->
                        it.writeUtf8(record)
                        // The newline ends the record's line, which readUtf8Line in fetchRecords
                        // uses as its boundary.
                        it.writeUtf8("\n")
                    }
                }
        }
    }

    suspend fun fetchRecords(): List<SportRecord> {
        return withContext(Dispatchers.IO) {
            // If nothing has been saved yet, there is no file and the result is an empty list.
            if (!recordFile.exists()) {
                return@withContext emptyList()
            }
            recordFile.source()
                .buffer()
                .use {
                    val records = mutableListOf<SportRecord>()
                    while (true) {
                        // readUtf8Line returns null at end of file, which ends the loop.
                        val readUtf8Line = it.readUtf8Line() ?: break
                        gson.fromJson(readUtf8Line, SportRecord::class.java)?.let {
                            // Inserting at index 0 reverses the file order, so if A is saved and
                            // then B, the result is [B, A], newest first.
                            records.add(0, it)
                        }
                    }
                    LogHelper.logd(TAG, "fetchRecords size:${records.size}")
                    return@withContext records
                }
        }
    }
}

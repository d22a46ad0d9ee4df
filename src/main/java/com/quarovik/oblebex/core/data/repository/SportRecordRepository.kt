/*
 * Keeps a local log of sport records, one JSON object per line, in a file under the app's files
 * directory. saveRecord appends one line and fetchRecords parses every line back, newest first.
 * Both run on the IO dispatcher, so callers may use them from the main thread.
 */
package com.quarovik.oblebex.core.data.repository

import com.google.gson.Gson
import com.quarovik.oblebex.core.CoreModule
import com.quarovik.oblebex.core.ext.ensureParentDirs
import com.quarovik.oblebex.core.utils.LogHelper
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.buffer
import okio.sink
import okio.source

object SportRecordRepository {
    private const val TAG = "SportRecordRepository"
    /**
     * FILE_DIR is a const val inlined at compile time, so it can be used here even though it is
     * declared further down.
     */
    private val FILE_PATH = CoreModule.application.filesDir.absolutePath + FILE_DIR
    private val recordFile: File by lazy {
        File(FILE_PATH, "records")
            .ensureParentDirs()
    }
    private val gson = Gson()

    suspend fun saveRecord(record: SportRecord) = withContext(Dispatchers.IO) {
        LogHelper.logi(TAG, "saveRecord $record")
        // Opening the sink in append mode keeps earlier records. Gson's default compact output
        // puts each record on exactly one line.
        recordFile.sink(true).buffer().use {
            val recordJson = gson.toJson(record)
            it.writeUtf8(recordJson)
            it.writeUtf8("\n")
        }
    }

    suspend fun fetchRecords() = withContext(Dispatchers.IO) {
        if (!recordFile.exists()){
            return@withContext emptyList<SportRecord>()
        }
        val result = ArrayList<SportRecord>()
        recordFile.source().buffer().use {
            do {
                // A null line means the end of the file and stops the loop.
                val line = it.readUtf8Line()
                if (line != null) {
                    // newest record first
                    gson.fromJson(line, SportRecord::class.java)?.let { record ->
                        result.add(0, record)
                    }
                } else {
                    break
                }
            } while (true)
        }
        LogHelper.logd(TAG, "fetchRecords size:${result.size}")
        return@withContext result
    }


    data class SportRecord(
        val avgPower: Int,
        val sportTimeSeconds: Long,
        val recordTimeMillis: Long?,
        val recordImgPath: String
    )
    const val FILE_DIR = "/sport_records"
}

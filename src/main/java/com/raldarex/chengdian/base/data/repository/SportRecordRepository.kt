/*
 * Keeps sport records in a file under the app's private files directory, one JSON object per line.
 * saveRecord appends a line and fetchRecords reads every line back, newest first. Both run on the
 * IO dispatcher. The path is built from BaseApplication.current when this object is first used, so
 * the application must already be set up by then.
 */
package com.raldarex.chengdian.base.data.repository

import com.raldarex.chengdian.common.BaseApplication
import com.raldarex.chengdian.common.ext.ensureParentDirs
import com.raldarex.chengdian.common.utils.Logger
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.buffer
import okio.sink
import okio.source
import java.io.File

object SportRecordRepository {

    const val FILE_DIR = "/sport_records"

    private const val TAG = "SportRecordRepository"

    private val FILE_PATH =
        BaseApplication.current.applicationContext.filesDir.absolutePath + FILE_DIR

    val recordFile by lazy {
        File(FILE_PATH, "records").ensureParentDirs()
    }

    private val gson = Gson()

    // Records are appended one JSON object per line
    suspend fun saveRecord(record: SportRecord) = withContext(Dispatchers.IO) {
        Logger.logi(TAG, "saveRecord $record")
        // The true argument opens the file in append mode, so earlier records are kept. use closes
        // the sink, which flushes the buffered write.
        recordFile.sink(true)
            .buffer()
            .use {
                val json = gson.toJson(record)
                // The newline is the record separator that fetchRecords splits on. Gson's default
                // compact output escapes newlines inside strings, so each record stays on one
                // line.
                it.writeUtf8(json).writeUtf8("\n")
            }
    }

    suspend fun fetchRecords(): List<SportRecord> = withContext(Dispatchers.IO) {
        if (!recordFile.exists()) {
            return@withContext emptyList()
        }
        val result = mutableListOf<SportRecord>()
        recordFile.source().buffer().use {
            while (true) {
                // readUtf8Line returns null at end of file. An empty line makes Gson return null,
                // which the check below skips, but a malformed line throws and aborts the whole
                // fetch.
                val json = it.readUtf8Line() ?: break
                val record = gson.fromJson(json, SportRecord::class.java)
                if (record != null) {
                    // Inserting at index 0 reverses the file order. Lines A, B, C become [C, B,
                    // A], so the most recently saved record comes first.
                    result.add(0, record)
                }
            }
        }
        Logger.logd(TAG, "fetchRecords size:${result.size}")
        return@withContext result
    }

    data class SportRecord(
        val avgPower: Int,
        val sportTimeSeconds: Long,
        val recordTimeMillis: Long?,
        val recordImgPath: String
    )

}

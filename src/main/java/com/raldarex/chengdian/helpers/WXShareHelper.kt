/*
 * Shares a local file into a WeChat chat through the WeChat Open SDK. shareFileToWeChat checks
 * that the file exists, turns its path into a content URI via getFileUri, wraps that URI in a file
 * message, grants the WeChat app read access and sends the request, which buildTransaction tags.
 * Each failure is logged and ends the call without telling the caller.
 */
package com.raldarex.chengdian.helpers

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

import androidx.core.content.FileProvider

import com.raldarex.chengdian.MainApplication
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXFileObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage

import java.io.File

object WXShareHelper {
    private const val TAG = "WXShareHelper"

    fun shareFileToWeChat(context: Context, filePath: String, fileName: String, description: String) {
        val file = File(filePath)
        if (!file.exists()) {
            LogHelper.loge(TAG, "File not found!")
            return
        }
        val uri = getFileUri(context, file)
        if (uri == null) {
            LogHelper.loge(TAG, "Failed to get file Uri!")
            return
        }

        // The file object carries the content URI string, not the raw file path.
        val fileObject = WXFileObject(uri.toString())

        val msg = WXMediaMessage()
        msg.mediaObject = fileObject
        msg.title = fileName // 文件名
        msg.description = description // 描述

        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("file")
        req.message = msg
        req.scene = SendMessageToWX.Req.WXSceneSession // 发送到会话
        // The grant must come before sendReq, or the receiving app cannot open the content URI.
        context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val result = MainApplication.api.sendReq(req)
        if (!result) {
            LogHelper.loge(TAG, "WeChat sendReq failed!")
        }
    }

    private fun getFileUri(context: Context, file: File): Uri? {
        return try {
            // FileProvider throws IllegalArgumentException when the file lies outside the
            // provider's configured paths; that case is logged and returns null.
            FileProvider.getUriForFile(context,
                context.packageName + ".fileProvider", file)
        } catch (e: IllegalArgumentException) {
            LogHelper.loge(TAG, "getFileUri fail:${Log.getStackTraceString(e)}")
            null
        }
    }

    /**
     * Gives "file" followed by the current milliseconds, so two calls in the same millisecond get
     * the same id.
     */
    private fun buildTransaction(type: String): String {
        return type + System.currentTimeMillis()
    }
}

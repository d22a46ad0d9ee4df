/*
 * Sends a local file to a WeChat chat through the WeChat open SDK. The path is checked to exist,
 * turned into a content Uri by the app's FileProvider, wrapped in a file message with the given
 * title and description, and sent with the API instance held by CoreModule. Each failing step only
 * logs and returns, so callers get no result or exception.
 */
package com.raldarex.chengdian.core.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.core.content.FileProvider
import com.raldarex.chengdian.core.CoreModule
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

        val fileUri = getFileUri(context, file)
        if (fileUri == null) {
            LogHelper.loge(TAG, "Failed to get file Uri!")
            return
        }

        // The content Uri's text, not the raw path, is what the file object carries.
        val fileObject = WXFileObject(fileUri.toString())
        val msg = WXMediaMessage()
        msg.mediaObject = fileObject
        msg.title = fileName
        msg.description = description

        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("file")
        req.message = msg
        req.scene = SendMessageToWX.Req.WXSceneSession // 分享到聊天界面

        // Read access must be granted to WeChat's package before sending, or it cannot open the
        // content Uri.
        context.grantUriPermission("com.tencent.mm", fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)

        // A false result is only logged.
        var b = CoreModule.api.sendReq(req)
        if (!b) {
            LogHelper.loge(TAG, "WeChat sendReq failed!")
        }
    }

    private fun getFileUri(context: Context, file: File): Uri? {
        try {
            // The authority is the package name plus ".fileProvider"; getUriForFile throws
            // IllegalArgumentException when the file is outside the provider's paths, which
            // becomes null here.
            return FileProvider.getUriForFile(context, context.packageName + ".fileProvider", file)
        }catch (e:IllegalArgumentException){
            LogHelper.loge(TAG, "getFileUri fail:" + Log.getStackTraceString(e))
        }
        return null
    }

    /**
     * Tags the request with the type followed by the millisecond clock, giving each send its own
     * transaction id.
     */
    private fun buildTransaction(type: String): String {
        return type + System.currentTimeMillis()
    }




}

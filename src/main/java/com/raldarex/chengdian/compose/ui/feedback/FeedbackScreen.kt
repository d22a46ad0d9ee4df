/*
 * Builds a feedback form: one field for the message, one for a contact, and a commit button that
 * is enabled only when both fields are non-empty. Pressing the button launches a coroutine. It
 * attaches the last log file (by path order) from the cache log folder, sends everything through
 * UserRepository, and maps the returned code to a Result. On success the fields are cleared and a
 * flag in FeedbackState shows FeedbackSucceedDialog, whose dismissal navigates back. On failure
 * the message is stored in FeedbackState.errorText.
 */
package com.raldarex.chengdian.compose.ui.feedback

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.base.data.repository.UserRepository
import com.raldarex.chengdian.base.utils.AppInfoUtil
import com.raldarex.chengdian.base.utils.AppSharePreference
import com.raldarex.chengdian.base.utils.NetHelper
import com.raldarex.chengdian.common.utils.Logger
import com.raldarex.chengdian.compose.ui.base.LoadingScreen
import com.raldarex.chengdian.compose.ui.base.localNavController
import com.raldarex.chengdian.compose.ui.components.EditText
import com.raldarex.chengdian.compose.ui.components.TextButton
import com.raldarex.chengdian.compose.ui.components.TopBar
import com.raldarex.chengdian.compose.ui.theme.ObleBexTheme
import com.raldarex.chengdian.compose.ui.theme.roundItemShape
import com.tencent.mars.xlog.Log
import java.io.File
import kotlinx.coroutines.launch

/**
 * Entry point that takes its back action from localNavController, so callers only pass a modifier.
 */
@Composable
fun FeedbackScreen(
    modifier: Modifier = Modifier
) {
    val navController = localNavController.current
    FeedbackScreen(
        { navController.popBackStack() },
        modifier
    )
}

@Composable
fun FeedbackScreen(
    onBackPressed: () -> Unit,
    modifier: Modifier = Modifier,
) {
    LoadingScreen {
        val context = LocalContext.current
        // Keyed on Unit, so the device info is logged once per entry into composition, not on
        // every recomposition.
        LaunchedEffect(Unit) {
            Logger.logd("FeedbackScreen", "enter feedback page, deviceInfo:${AppInfoUtil.getDeviceInfoLog(context)}")
        }
        // This call is outside any effect, so it runs on every recomposition of this block. It
        // flushes pending xlog output, which matters because sendFeedback attaches a file from the
        // log folder.
        Log.appenderFlush()
        // remember keeps one FeedbackState across recompositions. The state is lost once the
        // screen leaves composition.
        val state = remember { FeedbackState() }
        Column(
            modifier = Modifier.Companion
                .fillMaxSize()
                .systemBarsPadding()
                .then(modifier),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            TopBar(stringResource(R.string.feedback), onBack = { onBackPressed() })
            val feedbackEdit = remember { mutableStateOf("") }
            // contentPadding comes before cardBg and innerPadding after it. This puts the 16dp
            // margin outside the rounded card and the 10/15dp inset inside it.
            EditText(
                text = feedbackEdit.value,
                onTextChanged = { feedbackEdit.value = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .contentPadding(8.dp)
                    .height(280.dp)
                    .cardBg()
                    .innerPadding(),
                textSize = 16.sp,
                hint = stringResource(R.string.feedback_hint),
            )
            val contactEdit = remember { mutableStateOf("") }
            EditText(
                text = contactEdit.value,
                onTextChanged = { contactEdit.value = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .contentPadding(8.dp)
                    .wrapContentHeight()
                    .cardBg()
                    .innerPadding(),
                textSize = 16.sp,
                hint = stringResource(R.string.feedback_contact_hint),
            )
            Spacer(modifier = Modifier.height(20.dp))
            // The value is recomputed only when either field changes. For example, "abc" with an
            // empty contact gives false. A field holding only spaces still counts as non-empty.
            val enable by remember { derivedStateOf { feedbackEdit.value.isNotEmpty() && contactEdit.value.isNotEmpty() } }
            val coroutineScope = rememberCoroutineScope()
            TextButton(
                text = stringResource(R.string.commit),
                modifier = Modifier.contentPadding(),
                enabled = enable,
            ) {
                // The coroutine runs in the composition's scope, so it is cancelled if the screen
                // leaves composition before the request returns.
                coroutineScope.launch {
                    val code = sendFeedback(
                        context = context,
                        content = feedbackEdit.value,
                        contact = contactEdit.value,
                    )
                    // Only code 200 succeeds. Every other code fails with a message, including the
                    // -1 that sendFeedback returns on an exception.
                    handleFeedbackResult(context, code)
                        .onSuccess {
                            state.feedbackSucceed = true
                            feedbackEdit.value = ""
                            contactEdit.value = ""
                        }.onFailure {
                            state.errorText = it.message.toString()
                        }
                }
            }
        }
        // While the flag is true the dialog stays shown. Its callback clears the flag before
        // navigating back.
        if (state.feedbackSucceed) {
            FeedbackSucceedDialog {
                state.feedbackSucceed = false
                onBackPressed()
            }
        }
    }
}

/**
 * Returns the server's returnCode. Any Exception thrown while collecting the log or calling the
 * repository becomes -1.
 */
private suspend fun sendFeedback(
    context: Context,
    content: String,
    contact: String
): Int {
    return try {
        // Attach the newest log file (last by path name) from the cached log folder
        val logFileList = ArrayList<String>()
        val file =
            File("${context.applicationContext.cacheDir.absolutePath}/log")
        if (file.exists() && file.isDirectory) {
            val fs = file.listFiles()
            fs?.forEach {
                logFileList.add(it.absolutePath)
            }
            // The sort compares full path strings lexicographically. With "a_1.xlog" and
            // "a_2.xlog", last() picks "a_2.xlog". Note that "a_10.xlog" sorts before "a_9.xlog".
            if (logFileList.size > 1) {
                logFileList.sortWith { p0, p1 ->
                    compareValues(p0, p1)
                }
            }
        }
        // An empty string is sent when the folder is missing, is not a directory, or has no
        // entries.
        val logFilePath = if (logFileList.isNotEmpty()) {
            logFileList.last()
        } else {
            ""
        }
        Logger.logd("FeedbackScreen", "logFilePath: $logFilePath")
        val resp = UserRepository.sendFeedback(
            AppInfoUtil.getAndroidId(context),
            content,
            contact,
            AppSharePreference.connectDeviceType,
            logFilePath
        )
        // A null body makes !! throw NullPointerException. The catch below turns that into -1.
        resp.body()!!.returnCode
    } catch (t: Exception) {
        Logger.loge("FeedbackScreen", "sendFeedback failed ${t.message}", t)
        -1
    }
}

/**
 * error() throws IllegalStateException, and runCatching turns it into a failure carrying the
 * resource string. Code 1006005 maps to commit_max. Any other non-200 code is split by the current
 * connectivity, so a -1 while offline shows net_error rather than commit_fail.
 */
@SuppressLint("StringFormatInvalid")
private fun handleFeedbackResult(context: Context, code: Int): Result<Unit> {
    return runCatching {
        when (code) {
            200 -> {}
            1006005 -> {
                error(context.getString(R.string.commit_max))
            }
            else -> {
                if (NetHelper.isNetworkConnected(context)) {
                    error(context.getString(R.string.commit_fail))
                } else {
                    error(context.getString(R.string.net_error))
                }
            }
        }
    }
}

/**
 * Adds 16dp on both horizontal sides. The top padding is 0 unless given, and the bottom is always
 * 0.
 */
private fun Modifier.contentPadding(topPadding: Dp = 0.dp): Modifier {
    return padding(
        start = 16.dp,
        end = 16.dp,
        top = topPadding,
    )
}

@Composable
private fun Modifier.cardBg(): Modifier {
    return background(
        ObleBexTheme.colorScheme.cardBg,
        roundItemShape
    )
}

/**
 * Inset for the text inside the card background. It only takes effect when chained after cardBg.
 */
private fun Modifier.innerPadding(): Modifier {
    return padding(
        horizontal = 10.dp,
        vertical = 15.dp,
    )
}

/**
 * Preview with a no-op back action, wrapped in ObleBexTheme so cardBg can resolve its color.
 */
@Composable
@Preview(showBackground = true)
private fun FeedbackPreview() {
    ObleBexTheme {
        FeedbackScreen {

        }
    }
}

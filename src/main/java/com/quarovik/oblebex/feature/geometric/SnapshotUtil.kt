/*
 * Renders a composable off screen into a Bitmap and saves bitmaps as PNG images in the shared
 * Pictures collection. createBitmap temporarily attaches a hidden view tree to the activity's
 * window, measures and lays it out with the requested size, waits a frame, draws it, then detaches
 * it. saveToAlbum inserts a MediaStore entry under a folder named after the app and streams the
 * compressed bitmap into it.
 */
package com.quarovik.oblebex.feature.geometric

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.Dp
import androidx.core.view.drawToBitmap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.withContext

import java.io.FileNotFoundException

import com.quarovik.oblebex.core.ui.R

suspend fun createBitmap(
    activity: Activity,
    width: Dp? = null,
    height: Dp? = null,
    content: @Composable () -> Unit
): Bitmap = withContext(Dispatchers.Main) {

    val root = FrameLayout(activity).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Invisible keeps the temporary view from flashing on screen while it is still measured,
        // laid out and drawn.
        visibility= View.INVISIBLE
    }
    val composeView = ComposeView(activity).apply {
        setContent {
            content()
        }
    }
    root.addView(composeView)
    val decorView = activity.window.decorView as ViewGroup
    // A ComposeView only composes its content once attached to a window, hence the temporary
    // attachment to the decor view.
    decorView.addView(root)
    try {
        // measure
        val displayMetrics = activity.resources.displayMetrics
        // Converts dp to pixels, e.g. 100.dp at density 2.0 gives 200 px; without a width, the
        // screen width becomes an upper bound.
        val widthPx = width?.let {
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, it.value,displayMetrics)
        } ?: displayMetrics.widthPixels
        val widthSpec = View.MeasureSpec.makeMeasureSpec(widthPx.toInt(),
            if (width == null) View.MeasureSpec.AT_MOST else View.MeasureSpec.EXACTLY
        )

        // A null height yields 0 with UNSPECIFIED, so the size is ignored and content takes its
        // natural height.
        val heightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height?.value ?: 0f,displayMetrics).toInt()
        val heightSpec = View.MeasureSpec.makeMeasureSpec(heightPx,
            if (height == null) View.MeasureSpec.UNSPECIFIED else View.MeasureSpec.EXACTLY)
        root.measure(widthSpec, heightSpec)
        Log.d("hytest", "measured size ${root.measuredWidth} ${root.measuredHeight}")
        // drawToBitmap requires a laid-out view, so layout must precede it, placed at the origin
        // with the measured size.
        root.layout(0, 0, root.measuredWidth, root.measuredHeight)
        // Waits one frame before drawing, giving the attached composition a frame to render.
        awaitFrame()
        // to  bitmap
        root.drawToBitmap()
    } finally {
        // Detaching in finally removes the view even if drawing fails or the coroutine is
        // cancelled.
        decorView.removeView(root)
    }
}

@Throws(FileNotFoundException::class)
fun saveToAlbum(fileName: String, context: Context, bitmap: Bitmap) {
    val values = ContentValues().apply {
        put(MediaStore.Images.Media.DISPLAY_NAME, fileName) // 文件名
        put(MediaStore.Images.Media.MIME_TYPE, "image/png") // 文件类型
        put(
            MediaStore.Images.Media.RELATIVE_PATH,
            Environment.DIRECTORY_PICTURES + "/" + context.getString(R.string.app_name)
        ) // 存储路径
    }
    val contentResolver = context.contentResolver
    // insert can return null; then nothing is written and the function returns without error.
    val uri: Uri? = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
    // PNG is lossless, so the quality value 100 has no effect; a null output stream also skips
    // writing.
    uri?.let { imageUri ->
        contentResolver.openOutputStream(imageUri)?.use { outputStream ->
            bitmap.compress(
                Bitmap.CompressFormat.PNG,
                100,
                outputStream
            )
        }
    }
}

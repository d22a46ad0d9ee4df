/*
 * Displays one image from a local file path at full width inside a titled scaffold with back
 * navigation. A launched effect reads only the file's pixel dimensions into remembered state. The
 * constrained box then turns the available width and those dimensions into a height that keeps the
 * image's aspect ratio. The image is drawn with Coil only after the dimensions are known, so it is
 * never laid out at an unknown size.
 */
package com.quarovik.oblebex.feature.sport.records

import android.graphics.BitmapFactory
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.quarovik.oblebex.core.ui.CycScaffold
import com.quarovik.oblebex.core.ui.R
import java.io.File

@Composable
fun SportRecordDetailScreen(
    imgPath: String,
    onBackClick: () -> Unit
) {
    CycScaffold(
        title = stringResource(R.string.sport_detail),
        onBackPressed = onBackClick
    ) {
        // Holds width to height in pixels; stays null if the file is missing or cannot be decoded,
        // and then nothing is drawn.
        var imageSize by remember { mutableStateOf<Pair<Int, Int>?>(null) }

        // Keyed on imgPath, so a new path reads the bounds again, while the previous size remains
        // until that read succeeds.
        LaunchedEffect(imgPath) {
            // Reads only the image dimensions, without decoding the pixels
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(imgPath, options)
            // In bounds-only mode, decodeFile fills outWidth and outHeight without allocating
            // pixels; non-positive values mean the read failed.
            if (options.outWidth > 0 && options.outHeight > 0) {
                imageSize = options.outWidth to options.outHeight
            }
        }

        BoxWithConstraints(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxSize()
        ) {
            val density = LocalDensity.current
            val containerWidthPx = with(density) { maxWidth.toPx() }
            // The zero fallback sends the height calculation to its 0.dp branch instead of
            // dividing by zero.
            val (imgWidth, imgHeight) = imageSize ?: (0 to 0)

            val imageHeight = if (imgWidth > 0) {
                // Example: a 1080 px wide container and a 2000 by 1000 image give a ratio of 0.54,
                // so the height is 540 px, converted back to dp.
                val ratio = containerWidthPx / imgWidth
                with(LocalDensity.current) { (imgHeight * ratio).toDp() }
            } else {
                0.dp
            }

            if (imageSize != null) {
                val context = LocalContext.current
                AsyncImage(
                    model = ImageRequest.Builder(context)
                        .data(File(imgPath))
                        .crossfade(true)
                        .build(),
                    contentDescription = null,
                    contentScale = ContentScale.FillWidth,
                    modifier = Modifier
                        .width(maxWidth)
                        .height(imageHeight)
                )
            }
        }
    }
}

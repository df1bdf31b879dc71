/*
 * Re-encodes a video with SiliCompressor into its own folder at a given bit rate, limiting the
 * frame to 1080p. It then renames the result to the source's file name and returns that path.
 * Dimensions are read first with MediaMetadataRetriever, and missing values fall back to a
 * portrait frame.
 */
package com.torvitor.base_common.utils

import android.content.Context
import android.media.MediaMetadataRetriever
import android.util.Log
import com.iceteck.silicompressorr.SiliCompressor
import java.io.File

class CompressVideoUtils {
    companion object {
        fun compressVideo(context: Context, path: String, bitRate: Int = 6000000) : String {
            val metaRetriever = MediaMetadataRetriever()
            var width: Int? = null
            var height: Int? = null
            try {
                // The retriever is released in finally even when setDataSource throws, and that
                // exception still propagates to the caller.
                metaRetriever.setDataSource(path)
                width = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt()
                height = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt()
            } finally {
                metaRetriever.release()
            }
            Log.i("OriginVideoHeight",height.toString())
            Log.i("OriginVideoWidth",width.toString())
            // Cap the output at 1080p, keeping the original orientation
            if ((height ?: 0) >= 1080) {
                // For example, 3840x2160 becomes 1920x1080 and 2160x3840 becomes 1080x1920.
                // Heights under 1080 keep the size read from metadata, and a missing width or
                // height counts as 0 here.
                if ((width ?: 0) > (height ?: 0)) {
                    width = 1920
                    height = 1080
                } else {
                    width = 1080
                    height = 1920
                }
            }
            val startTime = System.currentTimeMillis()
            // For /a/b/clip.mp4 this gives the folder /a/b/ and the name clip.mp4.
            val fileFolderPath = path.replaceAfterLast("/", "")
            val videoFileName = path.replaceBeforeLast("/", "").replaceFirst("/", "")
            // If a dimension could not be read, it falls back to 1080 wide or 1920 high.
            val compressVideo = SiliCompressor.with(context).compressVideo(path, fileFolderPath, width ?: 1080, height ?: 1920, bitRate)
            // The compressed file keeps the folder SiliCompressor wrote it to but takes the source
            // file's name.
            val targetPath = compressVideo.replaceAfterLast("/", "") + videoFileName
            File(compressVideo).renameTo(File(targetPath))
            Log.i("Compress Time",(System.currentTimeMillis() - startTime).toString())
            return targetPath
        }
    }
}

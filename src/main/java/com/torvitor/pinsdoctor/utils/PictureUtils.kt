/*
 * Copies a local picture or video into shared storage so that it appears in the gallery, by one of
 * three routes: a plain file copy into a per-package folder under the public Movies directory, a
 * MediaStore image insert that re-encodes the file as JPEG, or a MediaStore video insert that
 * streams the raw bytes. Each route first creates its destination, then fills it, then asks
 * MediaScannerConnection to index a path. The two private helpers either read a whole file into
 * memory or stream it into a stream the caller supplies. The functions share no state, and they
 * report errors by printing the stack trace and returning false or nothing.
 */
package com.torvitor.pinsdoctor.utils

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.nio.file.Files

/**
 * 拷贝文件到公共Movies目录下的应用文件夹,并通知媒体库扫描
 */
fun copyVideoToGalleryLegacy(
    context: Context,
    sourceVideoFile: File,
    title: String,
    description: String,
    type: Int
): Boolean {
    // The destination is Movies/<package name> in public external storage, for images and videos
    // alike.
    val mediaStorageDir: File = File(
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
        context.packageName
    )

    // Returns false only when the folder is missing and cannot be created; an existing folder is
    // reused.
    if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
        return false
    }

    // Keeps the source file name, so FileOutputStream overwrites any same-named file already in
    // the folder.
    val destinationFile =
        File(mediaStorageDir, sourceVideoFile.name)


    try {
        FileInputStream(sourceVideoFile).use { inputStream ->
            FileOutputStream(destinationFile).use { outputStream ->
                val buffer =
                    ByteArray(4096)
                var bytesRead: Int

                // read returns the number of bytes filled in this pass, or -1 at end of file; only
                // that many bytes are written, so the last partial buffer is never padded.
                while ((inputStream.read(buffer).also { bytesRead = it }) != -1) {
                    outputStream.write(
                        buffer,
                        0,
                        bytesRead
                    )
                }
                outputStream.flush()

                // A type of 1 is scanned as JPEG, and every other value as MP4.
                val mimeType = if (type == 1) "image/jpeg" else "video/mp4"
                // The scan is requested after flush but before use closes the output stream.
                MediaScannerConnection.scanFile(
                    context,
                    arrayOf(destinationFile.absolutePath),
                    arrayOf(mimeType),
                    null
                )
            }
        }
        return true
    } catch (e: IOException) {
        // Any IOException from opening, reading or writing lands here, and whatever was already
        // written to the destination stays on disk.
        e.printStackTrace()
        return false
    }
}


fun saveImageToGallery(
    context: Context,
    sourceVideoFile: File,
    title: String,
    description: String
) {
    val contentResolver: ContentResolver = context.getContentResolver()
    val values: ContentValues = ContentValues()
    values.put(
        MediaStore.Images.Media.TITLE,
        title
    )
    values.put(
        MediaStore.Images.Media.DESCRIPTION,
        description
    )
    values.put(
        MediaStore.Images.Media.MIME_TYPE,
        "image/jpeg"
    )
    // A file that BitmapFactory cannot decode ends the function before any MediaStore row is
    // inserted.
    val bitmap =
        BitmapFactory.decodeFile(sourceVideoFile.absolutePath) ?: return
    // If insert yields null, no stream is opened and only the scan call runs.
    val uri: Uri? =
        contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
    try {
        val outputStream =
            uri?.let { contentResolver.openOutputStream(it) }
        if (outputStream != null) {
            // Re-encodes at quality 100 instead of copying bytes, so the stored image is JPEG
            // whatever the source format was.
            bitmap.compress(
                Bitmap.CompressFormat.JPEG,
                100,
                outputStream
            )
        }
        outputStream?.close()
    } catch (e: IOException) {
        e.printStackTrace()
        // Removes the row that was just inserted, so a failed write leaves no empty entry behind.
        uri?.let { contentResolver.delete(it, null, null) }
        return
    }
    // Passes the path part of the content URI, not a file system path.
    MediaScannerConnection.scanFile(
        context,
        arrayOf<String?>(uri?.getPath()),
        arrayOf<String?>("image/jpeg"),
        null
    )
}


/**
 * 存储视频到相册
 */
fun saveVideoToGallery(
    context: Context,
    videoFile: File,
    title: String?,
    description: String?
): Boolean {
    val resolver = context.contentResolver
    val values = ContentValues().apply {
        put(MediaStore.MediaColumns.TITLE, title)
        put(MediaStore.Video.Media.DESCRIPTION, description)
        put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
        // DATE_ADDED is stored in seconds, e.g. 1700000000123 ms / 1000 = 1700000000.
        put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000)

        // RELATIVE_PATH is only available from Android 10, and there it puts the video in the same
        // Movies/<package> folder the legacy copy uses; on older versions MediaStore picks the
        // location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            put(
                MediaStore.Video.Media.RELATIVE_PATH,
                Environment.DIRECTORY_MOVIES + File.separator + context.packageName
            )
        }
    }

    // Copying is attempted only when insert returns a URI; otherwise control falls through to
    // return false.
    context.contentResolver.insert(
        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
        values
    )?.let { uri ->
        try {
            FileInputStream(videoFile).use { inputStream ->
                resolver.openOutputStream(uri).use { outputStream ->
                    val buffer =
                        ByteArray(4096)
                    var bytesRead: Int

                    while ((inputStream.read(buffer).also { bytesRead = it }) != -1) {
                        // openOutputStream may return null, and then the loop still reads the
                        // whole file but writes nothing.
                        outputStream?.write(
                            buffer,
                            0,
                            bytesRead
                        )
                    }
                    outputStream?.flush()

                    // Scans the source file's path, not the new MediaStore entry.
                    MediaScannerConnection.scanFile(
                        context,
                        arrayOf(videoFile.absolutePath),
                        arrayOf("video/mp4"),
                        null
                    )
                }
            }
            return true
        } catch (e: IOException) {
            e.printStackTrace()
            // Deletes the inserted row after a failed copy, then falls through to return false.
            resolver.delete(uri, null, null)
        }
    }
    return false
}


/**
 * 将视频文件转换为字节数组
 */
private fun videoFileToBytes(videoFile: File): ByteArray? {
    try {
        // Loads the entire file into one array, so memory use equals the file size; an IOException
        // yields null.
        return Files.readAllBytes(videoFile.toPath())
    } catch (e: IOException) {
        e.printStackTrace()
        return null
    }
}

/**
 * 将视频文件写入输出流
 */
private fun writeVideoFileContent(
    videoFile: File,
    outputStream: OutputStream,
    listener: () -> Unit
) {
    try {
        FileInputStream(videoFile).use { inputStream ->
            val buffer =
                ByteArray(1024)
            var bytesRead: Int

            while ((inputStream.read(buffer).also { bytesRead = it }) != -1) {
                outputStream.write(
                    buffer,
                    0,
                    bytesRead
                )
            }
        }
    } finally {
        // Runs in finally, so the listener is called once whether the copy succeeds or throws; an
        // exception still reaches the caller, and the given output stream is not closed here.
        listener()
    }
}

package com.torvitor.pinsdoctor.utils;

import androidx.core.content.FileProvider;

/** Serves the photo files SysUtils.getFileUri names (authority com.torvitor.pinsdoctor.fileProvider). */
public class PhotoFileProvider extends FileProvider {
}

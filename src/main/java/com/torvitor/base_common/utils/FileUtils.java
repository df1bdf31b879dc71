/*
 * Builds a path inside the app's external DCIM files directory by plain string concatenation, so
 * childPath must start with its own separator.
 */
package com.torvitor.base_common.utils;

import android.content.ContextWrapper;
import android.os.Environment;

import java.io.File;

public class FileUtils {
    public static String getSdcardPath(String childPath) {
        ContextWrapper cw = new ContextWrapper(SystemTools.getApplication());
        File directory = cw.getExternalFilesDir(Environment.DIRECTORY_DCIM);
        return directory.getAbsolutePath() + childPath;
    }
}

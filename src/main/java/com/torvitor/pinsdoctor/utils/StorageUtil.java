/*
 * Reports free space on external storage in bytes.
 */
package com.torvitor.pinsdoctor.utils;

import android.os.Environment;
import android.os.StatFs;

public class StorageUtil {

    public static long getAvailableStorage(){
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long unit = statFs.getBlockSizeLong();
        // Free space is the available block count times the block size, so 1000 blocks of 4096
        // bytes give 4096000.
        long available = statFs.getAvailableBlocksLong() * unit;
        return available;
    }
}

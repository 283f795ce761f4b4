/*
 * Returns a file's size in bytes from an Os.stat call on the path, or 0 when the file does not
 * exist or when any exception is thrown, which is handed to ExceptionReporter.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.bytes;

import android.system.Os;

import com.bytedance.sdk.commonsdk.biz.proguard.report.ExceptionReporter;

import java.io.File;

public class FileSizeUtils {

    /**
     * 获取文件大小
     *
     * @param filePath 文件路径
     * @return 文件大小
     */
    public static long getFileSize(String filePath) {
        long fileSize = 0;
        try {
            File file = new File(filePath);
            if (file.exists()) {
                fileSize = Os.stat(filePath).st_size;
            }
        } catch (Exception e) {
            ExceptionReporter.report(e);
        }
        return fileSize;
    }

}

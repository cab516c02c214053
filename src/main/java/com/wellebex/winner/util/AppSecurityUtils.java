/*
 * Reports the device unsafe when an su file exists at any of three fixed system paths; the context
 * argument is not used.
 */
package com.wellebex.winner.util;

import android.content.Context;

import java.io.File;

/**
 * 运行环境安全检查。
 */
public class AppSecurityUtils {

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/system/sbin/su"};

    /** 设备已被 root（系统目录中有 su）时不安全，应用随即退出 */
    public static boolean isUnsafe(Context context) {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}

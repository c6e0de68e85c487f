package com.wellavo.android;

public final class AppConfig {
    /**
     * 调试模式
     */
    final public static boolean DEBUG = false;
}

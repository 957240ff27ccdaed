/*
 * Holds app-wide static values: a settings name, a fixed 1920x1080 screen size, and mutable SD
 * card status flags.
 */
package com.tv.topnews.config;

/**
 * 全局变量
 */
public class Constant {

    public static String SD_PATH;

    public static final String SETTINGNAME  = "headnews";

    public static final String PATH_CACHE_PIC;

    /**
     * 标识Apk是否初始化完成，SD卡检查是否完成
     */
    public static boolean SDCARD_EXIT = false;

    /**
     * 标识是否执行了SD卡检查，不管是否通过
     */
    public static boolean SDCARD_PERMISSION = false;

    /**
     * 屏幕宽度
     */
    public static final int WIDTH  = 1920;

    /**
     * 屏幕高度
     */
    public static final int HEIGHT = 1080;

    static
    {
        // Because PATH_CACHE_PIC is final, this static block must assign it exactly once, and it
        // stays null.
        PATH_CACHE_PIC = null;
    }
}

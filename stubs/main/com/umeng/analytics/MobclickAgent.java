/*
 * Stand-in for Umeng's MobclickAgent (the served Umeng jar has no updateOnlineConfig): each call only
 * logs itself, and nothing is sent.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    private static void log(String call) {
        Log.i("MobclickAgent", call);
    }

    public static void setDebugMode(boolean debug) {
        log("setDebugMode(" + debug + ")");
    }

    public static void openActivityDurationTrack(boolean track) {
        log("openActivityDurationTrack(" + track + ")");
    }

    public static void updateOnlineConfig(Context context) {
        log("updateOnlineConfig");
    }

    /**
     * Umeng's onResume starts session timing; here the context only supplies its simple class name
     * to the log.
     */
    public static void onResume(Context context) {
        log("onResume(" + context.getClass().getSimpleName() + ")");
    }

    public static void onPause(Context context) {
        log("onPause(" + context.getClass().getSimpleName() + ")");
    }

    public static void onPageStart(String page) {
        log("onPageStart(" + page + ")");
    }

    public static void onPageEnd(String page) {
        log("onPageEnd(" + page + ")");
    }
}

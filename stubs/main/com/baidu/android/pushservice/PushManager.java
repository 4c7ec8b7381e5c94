/*
 * Stand-in for Baidu push's PushManager, which is not served: startWork only logs the call, and no
 * push service is started.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.util.Log;

public class PushManager {

    public static void startWork(Context context, int loginType, String apiKey) {
        Log.i("PushManager", "startWork(" + loginType + ", " + apiKey + ")");
    }
}

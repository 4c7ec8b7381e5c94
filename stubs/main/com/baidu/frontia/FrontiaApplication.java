/*
 * Stand-in for Baidu Frontia's FrontiaApplication, which is not served: a plain Application, so that
 * IUCD_Application runs without the Frontia SDK.
 */
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}

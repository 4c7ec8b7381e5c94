/*
 * Adds nothing to BasefragmentActivityview, so the main activity uses the same body container.
 */
package cn.com.velletix.iucdframe.activity;

import android.content.Context;

/**
 * IUCD_MainActivity的界面, body中放插件的主界面
 */
public class IUCDMainActivityview extends BasefragmentActivityview {

    public IUCDMainActivityview(Context context) {
        super(context);
    }
}

/*
 * Callback given each new Intent an activity receives after it has been created.
 */
package cn.com.velletix.iucdframe.interfaces;

import android.content.Intent;

public interface OnNewIntentListener {

    void onNewIntent(Intent intent);
}

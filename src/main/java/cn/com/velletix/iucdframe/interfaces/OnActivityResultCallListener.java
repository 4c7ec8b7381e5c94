/*
 * Callback for an activity result, taking Activity.onActivityResult's three arguments.
 */
package cn.com.velletix.iucdframe.interfaces;

import android.content.Intent;

public interface OnActivityResultCallListener {

    void onActivityResult(int requestCode, int resultCode, Intent data);
}

/*
 * Callback for touch and key-down events; each method returns whether it consumed the event.
 */
package cn.com.velletix.iucdframe.interfaces;

import android.view.KeyEvent;
import android.view.MotionEvent;

public interface OnFragmentTouchEventListener {

    boolean onTouchEvent(MotionEvent event);

    boolean onKeyDown(int keyCode, KeyEvent event);
}

/*
 * Abstract support Fragment that requires the same three message hooks as IUCDFragmentActivity.
 */
package cn.com.velletix.iucdframe.eventmvc.controller;

import android.support.v4.app.Fragment;

/**
 * Fragment that receives the messages its host activity is sent.
 */
public abstract class IUCDFragment extends Fragment {

    public abstract void onMessage(Object message);

    public abstract void onMessageBackgroundThread(Object message);

    public abstract void onMessageMainThread(Object message);
}

/*
 * Abstract FragmentActivity that leaves five hooks to subclasses: three that take a message
 * object, and two that build EventMessage instances, one local and one for plugins.
 */
package cn.com.velletix.iucdframe.activity;

import android.support.v4.app.FragmentActivity;

import cn.com.velletix.iucdframe.eventmvc.EventMessage;

/**
 * FragmentActivity that receives messages and names its local and plugin event messages.
 */
public abstract class IUCDFragmentActivity extends FragmentActivity {

    public abstract void onMessage(Object message);

    public abstract void onMessageBackgroundThread(Object message);

    public abstract void onMessageMainThread(Object message);

    public abstract EventMessage initLocalEventMessage();

    public abstract EventMessage initPlugEventMessage();
}

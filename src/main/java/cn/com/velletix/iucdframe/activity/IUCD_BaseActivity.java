/*
 * Hosts one fragment whose class name arrives in the launch Intent, creating it by reflection and
 * placing it in the body container of a BasefragmentActivityview. A nonzero plugin hash code from
 * the Intent is handed to that fragment and used to register the fragment's hashCode with the
 * matching plugin. Messages, activity results, touch and key events are passed on to the fragment
 * or to listeners set from outside. Every startActivity and finish through this class also applies
 * slide animations, and resume and pause are reported to the analytics agent.
 */
package cn.com.velletix.iucdframe.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import cn.com.velletix.iucdframe.R;
import cn.com.velletix.iucdframe.autoinstance.Auto;
import cn.com.velletix.iucdframe.eventmvc.EventMessage;
import cn.com.velletix.iucdframe.interfaces.OnActivityResultCallListener;
import cn.com.velletix.iucdframe.interfaces.OnFragmentTouchEventListener;
import cn.com.velletix.iucdframe.interfaces.OnNewIntentListener;
import cn.com.velletix.pm.func.PluginUtils;
import cn.com.velletix.pm.main.IUCD_BasePlug;
import cn.com.velletix.pm.main.IUCD_PlugManager;

import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Constructor;
import java.util.List;

/**
 * 系统Activity基类
 */

public class IUCD_BaseActivity extends IUCDFragmentActivity {


    /**
     * Hash code of the plugin this page belongs to; 0 means no plugin, and then getFragment links
     * nothing.
     */
    @Auto
    protected int plugHashcode;

    /**
     * Intent extra key holding the fully qualified class name of the fragment to host.
     */
    public static final String FRAGMENTCLASSNAME = "FragmentBaseActivity_fragmentName";

    public BasefragmentActivityview view;
    public IUCD_BaseFragment fragment;

    @Auto
    public String fragmentClassName;

    public OnActivityResultCallListener onActivityResultCallListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);


        // Intent values are read first; a saved state, when present, overrides both just below.
        plugHashcode = getIntent().getIntExtra("hashcode", 0);
        fragmentClassName = getIntent().getStringExtra(FRAGMENTCLASSNAME);



        if (savedInstanceState != null) {

            fragmentClassName = savedInstanceState.getString("fragmentClassName");
            plugHashcode = savedInstanceState.getInt("plugHashcode");

        }



        // The view must exist before initFragment, because the transaction targets the id of
        // view.body.
        view = new BasefragmentActivityview(this);
        this.setContentView(view);

        initFragment();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both values are re-read from the current Intent rather than the fields, so a missing
        // hash extra is saved as 0.
        outState.putString("fragmentClassName", getIntent().getStringExtra(FRAGMENTCLASSNAME));
        outState.putInt("plugHashcode", getIntent().getIntExtra("hashcode", 0));
    }

    /**
     * Creates the fragment lazily through its public no-argument constructor. Any failure (class
     * not found, no such constructor, or a class that is not an IUCD_BaseFragment) is printed and
     * leaves the result null. Each call with a nonzero hash code sets that hash on the fragment
     * again and registers the fragment with the plugin again, not only the first call.
     */
    private IUCD_BaseFragment getFragment() {

        if (fragment == null) {
            try {
                Class<?> c = Class.forName(fragmentClassName);
                Constructor ct = c.getConstructor();
                fragment = (IUCD_BaseFragment) ct.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (plugHashcode != 0 && fragment != null) {

            fragment.setPlugHashcode(plugHashcode);
            // Records this fragment's hashCode as the plugin's main view, so the plugin can
            // identify the fragment hosted here.
            getPlugInstance(plugHashcode).setMainViewFragmentHashCode(fragment.hashCode());
        }

        return fragment;
    }

    private void initFragment() {
        // Without a class name the body stays empty, and the message and result forwarding below
        // finds no fragment.
        if (fragmentClassName == null) {
            return;
        }

        if (getFragment() == null) {
            return;
        }

        FragmentTransaction t = this.getSupportFragmentManager().beginTransaction();
        // The fragment is tagged with its class name, and replace drops whatever the body
        // container held.
        t.replace(view.body.getId(), getFragment(), fragmentClassName);
        t.commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Limits the fragment callback to the first window focus change, gain or loss. If no fragment
     * exists at that moment, it is never called.
     */
    boolean firstStart = true;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (firstStart) {

            firstStart = false;
            if (fragment != null) {

                fragment.onWindowFocusChanged();
            }
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Every activity start that goes through this method slides in with the right-push
        // animations.
        overridePendingTransition(R.anim.iucd_push_right_in,
                R.anim.iucd_push_right_out);
    }

    @Override
    public void finish() {
        super.finish();
        // Closing slides with the left-push animations, the reverse direction of startActivity.
        overridePendingTransition(R.anim.iucd_push_left_in,
                R.anim.iucd_push_left_out);
    }

    @Override
    public void onMessage(Object message) {
        // Messages go to the hosted fragment, which is created here if it does not exist yet. A
        // page without a fragment drops them.
        if (getFragment() != null) {
            getFragment().onMessage(message);
        }
    }

    @Override
    public void onMessageBackgroundThread(Object message) {
        if (getFragment() != null) {
            getFragment().onMessageBackgroundThread(message);
        }
    }

    @Override
    public void onMessageMainThread(Object message) {
        if (getFragment() != null) {
            getFragment().onMessageMainThread(message);
        }
    }

    public void setOnActivityResultCallListener(OnActivityResultCallListener onActivityResultCallListener) {
        this.onActivityResultCallListener = onActivityResultCallListener;
    }

    public OnNewIntentListener onNewIntentListener;

    public void setOnNewIntentListener(OnNewIntentListener onNewIntentListener) {
        this.onNewIntentListener = onNewIntentListener;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment, if any, sees the result before the optional listener does.
        if (getFragment() != null) {
            getFragment().onActivityResult(requestCode, resultCode, data);
        }
        if (onActivityResultCallListener != null) {
            onActivityResultCallListener.onActivityResult(requestCode, resultCode, data);
        }


    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(onNewIntentListener != null) {
            onNewIntentListener.onNewIntent(intent);
        }

    }

    /**
     * Empty click handler that subclasses may override.
     */
    public void onClick(View v) {

    }

    /**
     * Neither a local nor a plugin event message is defined at this level.
     */
    @Override
    public EventMessage initLocalEventMessage() {
        return null;
    }

    @Override
    public EventMessage initPlugEventMessage() {
        return null;
    }

    /**
     * Finds, among the plugins registered with the plugin manager, the one whose hash code matches
     * the argument.
     */
    public IUCD_BasePlug getPlugInstance(int hashcode) {
        return PluginUtils.getPluginHashcode(IUCD_PlugManager.getInstance(this).getList(), hashcode);
    }


    private OnFragmentTouchEventListener onFragmentTouchEventListener;

    public void setOnFragmentTouchEventListener(OnFragmentTouchEventListener onFragmentTouchEventListener) {
        this.onFragmentTouchEventListener = onFragmentTouchEventListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // With a listener set, it decides first. A false result falls back to the default
        // handling, and true consumes the event.
        if(onFragmentTouchEventListener != null){

            boolean result = onFragmentTouchEventListener.onTouchEvent(event);

            if(!result){

                return super.onTouchEvent(event);

            }

            return result;
        }
        return super.onTouchEvent(event);


    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Once a listener is set, key events go only to it. The default key handling, back
        // included, never runs, whatever the listener returns.
        if(onFragmentTouchEventListener != null){

           return  onFragmentTouchEventListener.onKeyDown(keyCode, event);

        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 回到app
     * @param intent
     */
    protected void replyApp(Intent intent) {
        // Looks through up to 20 running tasks. For each task whose top activity belongs to a
        // fixed package, it points the given intent at that top activity class with launcher
        // action and bring-to-front flags, then starts it. If no task matches, nothing happens. If
        // several match, startActivity runs once per match with the same intent.
        ActivityManager manager = (ActivityManager) this
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> task_info = manager
                .getRunningTasks(20);
        String className = "";
        for (int i = 0; i < task_info.size(); i++) {

            if ("cn.buzz.main".equals(task_info.get(i).topActivity
                    .getPackageName())) {
                className = task_info.get(i).topActivity.getClassName();

                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                try {
                    intent.setComponent(new ComponentName(this,
                            Class.forName(className)));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                            | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                    startActivity(intent);

                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

            }

        }

    }


}

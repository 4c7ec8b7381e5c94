/*
 * Drives IUCD_BaseActivity under Robolectric. It checks which fragment the activity hosts from the
 * FRAGMENTCLASSNAME extra and how that survives recreation. It checks how messages, results,
 * focus, new intents, touches and keys reach the fragment and the listeners, which transition
 * animations are used, and how replyApp brings the app's task forward. RecordingFragment logs each
 * call it receives so their order can be compared.
 */
package cn.com.velletix.iucdframe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.com.velletix.cm.main.IUCD_LogicMapManager;
import cn.com.velletix.example.common.HelloView;
import cn.com.velletix.iucdframe.R;
import cn.com.velletix.iucdframe.interfaces.OnFragmentTouchEventListener;
import cn.com.velletix.pm.main.IUCD_BasePlug;
import cn.com.velletix.pm.main.IUCD_PlugManager;
import cn.com.velletix.pm.model.StartCommand;
import cn.com.velletix.testhost.AndroidRuntimeRunner;

@RunWith(AndroidRuntimeRunner.class)
public class IUCD_BaseActivityTest {

    /** Records what reaches the hosted fragment. */
    public static class RecordingFragment extends IUCD_BaseFragment {
        /**
         * Each entry is the kind of call plus its argument; the tests compare the whole list, so
         * both order and count matter.
         */
        public final List<String> calls = new ArrayList<String>();

        @Override
        protected void onWindowFocusChanged() {
            calls.add("focus");
        }

        @Override
        public void onMessage(Object message) {
            calls.add("message " + message);
        }

        @Override
        public void onMessageBackgroundThread(Object message) {
            calls.add("background " + message);
        }

        @Override
        public void onMessageMainThread(Object message) {
            calls.add("main " + message);
        }

        /**
         * Recording results here shows, through the expected list, that the activity passes a
         * result to the fragment before the listener.
         */
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            calls.add("result " + requestCode);
        }

        @Override
        public void transferMsg(Object... params) {
        }
    }

    /**
     * Builds an intent carrying only the fragment extra; Robolectric.buildActivity fills in the
     * component.
     */
    private static Intent hosting(Class<?> fragment) {
        Intent intent = new Intent();
        intent.putExtra(IUCD_BaseActivity.FRAGMENTCLASSNAME, fragment.getName());
        return intent;
    }

    @Test
    public void theNamedFragmentIsHostedAndKeptOverRecreation() throws Exception {
        ActivityController<IUCD_BaseActivity> page = Robolectric
                .buildActivity(IUCD_BaseActivity.class, hosting(RecordingFragment.class)).setup();
        String tag = RecordingFragment.class.getName();
        // The fragment is added with its class name as tag, and the activity's fragment field
        // holds that same instance.
        assertSame(page.get().fragment, page.get().getSupportFragmentManager().findFragmentByTag(tag));
        // After recreate the body still holds a RecordingFragment.
        page.recreate();
        assertTrue(page.get().getSupportFragmentManager().findFragmentById(R.id.iucd_body) instanceof RecordingFragment);

        Context context = page.get();
        List<IUCD_BasePlug> started = new ArrayList<IUCD_BasePlug>();
        // Starts HelloPlug by name for hello_page with a fragment start type; the callback
        // collects each plug-in instance the start reports.
        IUCD_PlugManager.getInstance(context).startPluginFuzzy(new StartCommand((code, plugin) -> started.add(plugin),
                context, 0, "HelloPlug", null, StartCommand.TYPE_FRAGMENT,
                IUCD_LogicMapManager.instance(context).getModule("hello_page")));
        // The plug-in instance's hashCode goes in the "hashcode" extra, as IUCD_Intent.setHashCode
        // does, so the hosted HelloView can find its plug-in again.
        Intent intent = hosting(HelloView.class).putExtra("hashcode", started.get(0).hashCode());
        ActivityController<IUCD_BaseActivity> plugPage = Robolectric.buildActivity(IUCD_BaseActivity.class, intent).setup();
        // After recreation the view must still return the very instance started above, so the link
        // to the plug-in survives recreation.
        plugPage.recreate();
        HelloView view = (HelloView) plugPage.get().getSupportFragmentManager().findFragmentByTag(HelloView.class.getName());
        assertSame(started.get(0), view.getPlugInstance());
    }

    @Test
    public void messagesResultsAndFocusReachTheFragment() {
        IUCD_BaseActivity activity = Robolectric
                .buildActivity(IUCD_BaseActivity.class, hosting(RecordingFragment.class)).setup().get();
        List<String> calls = ((RecordingFragment) activity.fragment).calls;
        // The listener writes into the fragment's own list, so one list shows the order of
        // fragment calls and listener calls together.
        activity.setOnActivityResultCallListener((requestCode, resultCode, data) -> calls.add("listener " + requestCode));

        activity.onMessage("a");
        activity.onMessageMainThread("b");
        activity.onMessageBackgroundThread("c");
        activity.onActivityResult(7, Activity.RESULT_OK, null);
        // Focus is reported twice, yet "focus" appears only once in the expected list, so a
        // repeated focus gain does not reach the fragment again.
        activity.onWindowFocusChanged(true);
        activity.onWindowFocusChanged(true);
        assertEquals(Arrays.asList("message a", "main b", "background c", "result 7", "listener 7", "focus"), calls);
    }

    @Test
    public void aPageWithoutAFragmentTakesMessagesAndResults() {
        // With no fragment extra nothing is hosted: the message calls must not fail, and the
        // result still reaches the listener.
        IUCD_BaseActivity activity = Robolectric.buildActivity(IUCD_BaseActivity.class).setup().get();
        List<Integer> results = new ArrayList<Integer>();
        activity.setOnActivityResultCallListener((requestCode, resultCode, data) -> results.add(requestCode));
        activity.onMessage("a");
        activity.onMessageMainThread("b");
        activity.onMessageBackgroundThread("c");
        activity.onActivityResult(7, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList(7), results);
    }

    @Test
    public void newIntentTouchAndKeyListenersAreCalled() {
        ActivityController<IUCD_BaseActivity> page = Robolectric.buildActivity(IUCD_BaseActivity.class).setup();
        IUCD_BaseActivity activity = page.get();
        List<Object> seen = new ArrayList<Object>();
        // seen::add serves as the listener, so new intents, touch events and key codes are all
        // collected in one list.
        activity.setOnNewIntentListener(seen::add);
        Intent intent = new Intent("again");
        page.newIntent(intent);
        assertEquals(Arrays.asList(intent), seen);

        // A one-element array lets the anonymous listener read a value that the test changes
        // later.
        boolean[] consume = { true };
        activity.setOnFragmentTouchEventListener(new OnFragmentTouchEventListener() {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                seen.add(event);
                return consume[0];
            }

            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                seen.add(keyCode);
                return true;
            }
        });
        // A tap outside the window finishes it when the activity handles the touch itself.
        activity.setFinishOnTouchOutside(true);
        // An ACTION_UP at -500, -500 lies well outside the window bounds.
        MotionEvent outside = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, -500, -500, 0);
        // While the listener returns true, onTouchEvent returns true and the activity stays open.
        assertTrue(activity.onTouchEvent(outside));
        assertFalse(activity.isFinishing());
        // Once consume is false the same event is no longer absorbed, and the activity ends up
        // finishing.
        consume[0] = false;
        activity.onTouchEvent(outside);
        assertTrue(activity.isFinishing());

        // The back key reaches the listener, and its true is what onKeyDown returns.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // The listener saw the new intent, then the same outside touch twice, then the back key
        // code, in that order.
        assertEquals(Arrays.asList(intent, outside, outside, KeyEvent.KEYCODE_BACK), seen);
    }

    @Test
    public void forwardAndBackUseThePushTransitions() {
        IUCD_BaseActivity activity = Robolectric.buildActivity(IUCD_BaseActivity.class).setup().get();
        // Starting another activity must set the right-push pair of transitions, and finishing
        // must set the left-push pair.
        activity.startActivity(new Intent(activity, IUCD_BaseActivity.class));
        assertEquals(R.anim.iucd_push_right_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.iucd_push_right_out, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
        activity.finish();
        assertEquals(R.anim.iucd_push_left_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.iucd_push_left_out, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void replyAppReopensTheTopActivityOfTheMatchingTask() {
        IUCD_BaseActivity activity = Robolectric.buildActivity(IUCD_BaseActivity.class).setup().get();
        // Two running tasks are faked; replyApp must skip the other app's task and pick the one
        // topped by IUCD_MainActivity.
        ActivityManager.RunningTaskInfo other = new ActivityManager.RunningTaskInfo();
        other.topActivity = new ComponentName("other.app", "other.app.Main");
        ActivityManager.RunningTaskInfo app = new ActivityManager.RunningTaskInfo();
        app.topActivity = new ComponentName("cn.buzz.main", IUCD_MainActivity.class.getName());
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(other, app));

        // replyApp makes exactly one start: IUCD_MainActivity with ACTION_MAIN and
        // FLAG_ACTIVITY_REORDER_TO_FRONT. That flag brings the running instance forward instead of
        // creating a new one.
        activity.replyApp(new Intent());
        Intent reply = shadowOf(activity).getNextStartedActivity();
        assertEquals(IUCD_MainActivity.class.getName(), reply.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, reply.getAction());
        assertTrue((reply.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
        // No second activity was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

/*
 * Launches IUCD_MainActivity under Robolectric with the example Application, then prints the state
 * start-up leaves behind: the two mode flags, the registered plug-ins, the shared PublicData map,
 * selected log lines, the running plug-ins and the fragment in the activity's body. It asserts
 * nothing, so it only reports what happened.
 */
package cn.com.velletix.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import cn.com.velletix.baseobject.IUCD_Application;
import cn.com.velletix.iucdframe.activity.IUCD_MainActivity;
import cn.com.velletix.pm.main.IUCD_BasePlug;
import cn.com.velletix.pm.main.IUCD_PlugManager;
import cn.com.velletix.pm.model.PublicData;
import cn.com.velletix.testhost.AndroidRuntimeRunner;

/**
 * Starts the example app as Android would (the Application, then the launcher activity) and prints
 * what the screen holds. Run it with: mvn -B test -Dtest=ExampleStart
 */
@RunWith(AndroidRuntimeRunner.class)
public class ExampleStart {

    @Test
    public void start() {
        IUCD_MainActivity activity = Robolectric.buildActivity(IUCD_MainActivity.class).setup().get();
        // Runs the work queued on the main looper, so anything posted during start-up has happened
        // before the state is read.
        shadowOf(Looper.getMainLooper()).idle();

        IUCD_Application app = (IUCD_Application) activity.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        System.out.println("modes: PLUG " + IUCD_Application.isOpenPlugMode + ", MAP "
                + IUCD_Application.isOpenLogicMapMode);
        IUCD_PlugManager manager = IUCD_PlugManager.getInstance(app);
        System.out.println("plug-ins registered: " + manager.getPlugMap().keySet());
        System.out.println("shared data: " + PublicData.getInstance().map);
        // Filters the log lines Robolectric captured down to three tags; lines under every other
        // tag are not printed.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("HelloView") || item.tag.equals("PushManager")
                    || item.tag.equals("MobclickAgent")) {
                System.out.println("log " + item.tag + ": " + item.msg);
            }
        }
        for (IUCD_BasePlug plug : manager.getList()) {
            System.out.println("running: " + plug.getPluginName() + " for module "
                    + plug.getModule().getMid());
        }
        Fragment body = activity.getSupportFragmentManager().findFragmentById(activity.view.body.getId());
        // The cast chain expects the fragment's view to be a container whose first child is a
        // TextView.
        System.out.println("body: " + (body == null ? "empty" : body.getClass().getName() + " showing \""
                + ((TextView) ((ViewGroup) body.getView()).getChildAt(0)).getText() + "\""));
        // IUCD_MainActivityTest expects pro 1, screen width 320 and height 470 for Robolectric's
        // default screen.
        System.out.println("pro " + app.pro + ", screenW " + app.screenW + ", screenH " + app.screenH);
    }
}

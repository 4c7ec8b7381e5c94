/*
 * Launches the main activity with the default Application. It checks the screen measures the
 * Application holds, that HelloView showed the start-up page and then the start-up item, that the
 * item is what remains in the body, and that the push service logged the key from the manifest.
 */
package cn.com.velletix.iucdframe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import cn.com.velletix.baseobject.IUCD_Application;
import cn.com.velletix.example.common.HelloView;
import cn.com.velletix.iucdframe.R;
import cn.com.velletix.testhost.AndroidRuntimeRunner;

@RunWith(AndroidRuntimeRunner.class)
public class IUCD_MainActivityTest {

    @Test
    public void startShowsTheStartUpPageThenTheStartUpItems() {
        IUCD_MainActivity activity = Robolectric.buildActivity(IUCD_MainActivity.class).setup().get();
        // Runs posted main-thread work before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();

        IUCD_Application app = (IUCD_Application) activity.getApplication();
        // Robolectric's 320 px wide screen at density 1 against the 320 x 480 design at density 1.
        assertEquals(1f, app.pro, 0f);
        assertEquals(320f, app.getScreenW(), 0f);
        // Robolectric's default screen is 470 high, against 480 in the design, and that height is
        // kept as reported.
        assertEquals(470f, app.getScreenH(), 0f);

        List<String> shown = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HelloView")) {
            shown.add(item.msg);
        }
        // Two log lines in this order: the page view first, then the item view, each showing its
        // module's mName.
        assertEquals(Arrays.asList("shown: Hello, start-up page", "shown: Hello, start-up item"), shown);
        Fragment body = activity.getSupportFragmentManager().findFragmentById(R.id.iucd_body);
        // The last view shown is the one left in the body, so the body's fragment belongs to
        // hello_item.
        assertEquals("hello_item", ((HelloView) body).getPlugInstance().getModule().getMid());

        // The push service is started with the manifest's api key.
        assertTrue(ShadowLog.getLogsForTag("PushManager").get(0).msg.contains("your_push_api_key"));
    }
}

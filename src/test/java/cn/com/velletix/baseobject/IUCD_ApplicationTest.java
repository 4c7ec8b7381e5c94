/*
 * Checks mode set-up using an Application that enables only MAP. Starting the main activity then
 * prints a complaint to System.err and leaves the body empty. It also checks that a mode name must
 * match exactly, since "Plug" throws where "PLUG" works.
 */
package cn.com.velletix.baseobject;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.com.velletix.iucdframe.R;
import cn.com.velletix.iucdframe.activity.IUCD_MainActivity;
import cn.com.velletix.testhost.AndroidRuntimeRunner;

@RunWith(AndroidRuntimeRunner.class)
@Config(application = IUCD_ApplicationTest.MapOnlyApplication.class)
public class IUCD_ApplicationTest {

    /**
     * Rethrows any set-up failure as a RuntimeException, so a thrown exception fails the run
     * instead of only being printed.
     */
    public static class MapOnlyApplication extends IUCD_Application {
        @Override
        public void onCreate() {
            super.onCreate();
            try {
                setUpModes(new String[] { "MAP" });
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Test
    public void mapModeWithoutPlugModeShowsNothing() {
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.err is swapped for a buffer during start-up so the printed message can be
        // searched; the finally block restores it even if start-up throws.
        System.setErr(new PrintStream(printed, true));
        IUCD_MainActivity activity;
        try {
            activity = Robolectric.buildActivity(IUCD_MainActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            System.setErr(err);
        }
        assertTrue(printed.toString().contains("开启地图模式前必须开启插件模式"));
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.iucd_body));
    }

    @Test(expected = Exception.class)
    public void anUnknownModeThrows() throws Exception {
        ((IUCD_Application) RuntimeEnvironment.getApplication()).setUpModes(new String[] { "Plug" });
    }
}

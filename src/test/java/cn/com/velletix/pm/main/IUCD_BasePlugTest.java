/*
 * Starts HelloPlug for hello_page through the plug manager. It checks how the plug-in records its
 * main view fragment and decides on the back button, and how it resolves the modules named by its
 * frames.
 */
package cn.com.velletix.pm.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import cn.com.velletix.cm.main.IUCD_LogicMapManager;
import cn.com.velletix.example.common.HelloView;
import cn.com.velletix.iucdframe.activity.IUCD_BaseActivity;
import cn.com.velletix.pm.model.StartCommand;
import cn.com.velletix.testhost.AndroidRuntimeRunner;

@RunWith(AndroidRuntimeRunner.class)
public class IUCD_BasePlugTest {

    private final List<IUCD_BasePlug> started = new ArrayList<IUCD_BasePlug>();

    private IUCD_BasePlug start(Activity activity, int startType) throws Exception {
        IUCD_PlugManager.getInstance(activity).startPluginFuzzy(new StartCommand(
                (code, plugin) -> started.add(plugin), activity, 0, "HelloPlug", null, startType,
                IUCD_LogicMapManager.instance(activity).getModule("hello_page")));
        // The callback appends every started instance, so the last entry is the one this call
        // started.
        return started.get(started.size() - 1);
    }

    @Test
    public void theFirstMainViewIsRecordedAndHidesTheBackButtonOfAFragmentStart() throws Exception {
        Activity activity = Robolectric.buildActivity(IUCD_BaseActivity.class).setup().get();
        IUCD_BasePlug plug = start(activity, StartCommand.TYPE_FRAGMENT);
        // Two calls give two separate views; the later assertions rely on their hashCodes
        // differing.
        HelloView main = (HelloView) plug.getPluginMainView();
        HelloView other = (HelloView) plug.getPluginMainView();
        assertSame(plug, main.getPlugInstance());

        // Before any main view is recorded, the back button shows for any fragment.
        assertTrue(plug.isShowBackBtn(main.hashCode()));
        plug.setMainViewFragmentHashCode(main.hashCode());
        // Only the first recorded hashCode sticks, so after the second call main is still the main
        // view.
        plug.setMainViewFragmentHashCode(other.hashCode());
        assertTrue(plug.isMainViewOfPlug(main.hashCode()));
        assertFalse(plug.isMainViewOfPlug(other.hashCode()));
        // For a fragment start, the main view hides the back button while any other view shows it.
        assertFalse(plug.isShowBackBtn(main.hashCode()));
        assertTrue(plug.isShowBackBtn(other.hashCode()));

        // Started as an activity instead, the same main view keeps its back button.
        IUCD_BasePlug activityStart = start(activity, StartCommand.TYPE_ACITVITY);
        activityStart.setMainViewFragmentHashCode(main.hashCode());
        assertTrue(activityStart.isShowBackBtn(main.hashCode()));
    }

    @Test
    public void theActivatedModuleIsTheOneItsFrameNames() throws Exception {
        IUCD_BasePlug plug = start(Robolectric.buildActivity(IUCD_BaseActivity.class).setup().get(),
                StartCommand.TYPE_FRAGMENT);
        // hello_page's frame key "detail" resolves to module hello_detail; a key not among its
        // frames gives null.
        assertEquals("hello_detail", plug.getBase_ModuleOfActivatedPlug("detail").getMid());
        assertNull(plug.getBase_ModuleOfActivatedPlug("list"));
    }
}

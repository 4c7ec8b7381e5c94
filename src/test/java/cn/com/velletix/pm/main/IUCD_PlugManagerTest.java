/*
 * Runs IUCD_PlugManager under Robolectric with HelloPlug as the plug-in, on AndroidRuntimeRunner
 * so the manager's scan can find the app's classes. The manager is a JVM-wide singleton, so setUp
 * empties its running list and resets HelloPlug's start count before each test. Every start goes
 * through a StartCommand whose callback records the started plug in the shared started list, and
 * start() returns the first recorded plug, or null if nothing was started. The tests cover
 * registration by the scan, starting as a fragment or as an activity, the no-repeat rule, sending
 * data by name or by hash code, and the ways of closing a plug-in.
 */
package cn.com.velletix.pm.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import cn.com.velletix.cm.main.IUCD_LogicMapManager;
import cn.com.velletix.example.HelloPlug;
import cn.com.velletix.example.common.HelloView;
import cn.com.velletix.iucdframe.R;
import cn.com.velletix.iucdframe.activity.IUCD_BaseActivity;
import cn.com.velletix.pm.model.Command;
import cn.com.velletix.pm.model.PublicData;
import cn.com.velletix.pm.model.StartCommand;
import cn.com.velletix.testhost.AndroidRuntimeRunner;

@RunWith(AndroidRuntimeRunner.class)
public class IUCD_PlugManagerTest {

    /**
     * The fully qualified class name is the key in getPlugMap and PublicData, while
     * startPluginFuzzy also accepts the short name "HelloPlug".
     */
    private static final String NAME = HelloPlug.class.getName();

    private IUCD_BaseActivity activity;
    private IUCD_PlugManager manager;
    /**
     * Filled only by the start callback and cleared in each command(), so start() sees only the
     * plug from its own start.
     */
    private final List<IUCD_BasePlug> started = new ArrayList<IUCD_BasePlug>();

    @Before
    public void setUp() {
        // setup() creates, starts and resumes the activity, so it can host fragments and start
        // other activities.
        activity = Robolectric.buildActivity(IUCD_BaseActivity.class).setup().get();
        manager = IUCD_PlugManager.getInstance(activity);
        // The manager lives for the JVM: no plug-in runs when a test starts.
        manager.getList().clear();
        // Counts survive from earlier tests in the singleton, and
        // closingByInstanceTakesThePlugInOffTheList relies on starting from 0 to reach 3 and back
        // to 0.
        manager.getPlugMap().get(NAME).setTotalCount(0);
    }

    private StartCommand command(String receiver, int startType) {
        started.clear();
        // The callback ignores the code and records the plugin, so a start that yields no plug-in
        // leaves started empty.
        return new StartCommand((code, plugin) -> started.add(plugin), activity, 0, receiver, null,
                startType, IUCD_LogicMapManager.instance(activity).getModule("hello_page"));
    }

    private HelloPlug start(String receiver, int startType) throws Exception {
        manager.startPluginFuzzy(command(receiver, startType));
        return started.isEmpty() ? null : (HelloPlug) started.get(0);
    }

    @Test
    public void scanRegistersTheAnnotatedPlugIns() {
        // Both facts come from the scan: HelloPlug is registered as repeatable, and its public
        // data is stored under its class name.
        assertTrue(manager.getPlugMap().get(NAME).isRepeatStart());
        assertEquals("Hello", PublicData.getInstance().checkPublicData(NAME, "greeting"));
    }

    @Test
    public void startByShortNameHandsTheMainViewFragment() throws Exception {
        HelloPlug plug = start("HelloPlug", StartCommand.TYPE_FRAGMENT);
        // One start puts exactly this plug on the list and raises the count from 0 to 1.
        assertEquals(Collections.singletonList(plug), manager.getList());
        assertEquals(1, manager.getPlugMap().get(NAME).getTotalCount());

        // The main view is the HelloView fragment that the plug created, and it points back to
        // that same instance.
        HelloView view = (HelloView) manager.getPluginMainView(plug);
        assertSame(plug, view.getPlugInstance());
    }

    @Test
    public void startByFullNameOpensTheHostActivity() throws Exception {
        // With the activity type, the manager opens an IUCD_BaseActivity. The test then builds
        // that activity from the recorded intent, to find the plug's fragment in R.id.iucd_body.
        manager.startPluginByfullName(command(NAME, StartCommand.TYPE_ACITVITY));
        IUCD_BasePlug plug = started.get(0);

        // Pops the intent that Robolectric recorded; if nothing had been started it would be null
        // and the next line would throw.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(IUCD_BaseActivity.class.getName(), intent.getComponent().getClassName());
        IUCD_BaseActivity host = Robolectric.buildActivity(IUCD_BaseActivity.class, intent).setup().get();
        HelloView view = (HelloView) host.getSupportFragmentManager().findFragmentById(R.id.iucd_body);
        assertSame(plug, view.getPlugInstance());
        // The plug recognises its main view by the view's hashCode.
        assertTrue(plug.isMainViewOfPlug(view.hashCode()));
        assertTrue(plug.isShowBackBtn(view.hashCode()));
    }

    @Test
    public void aRunningPlugInThatMayNotRepeatIsNotStartedAgain() throws Exception {
        // The registration becomes non-repeatable with count 0. The finally block restores the
        // repeatable registration, because the map is shared by all tests.
        manager.getPlugMap().put(NAME, new PluginField(false, 0));
        try {
            assertTrue(start(NAME, StartCommand.TYPE_FRAGMENT) != null);
            // The second start calls no callback, so start() gives null and the list still holds
            // one plug.
            assertNull(start(NAME, StartCommand.TYPE_FRAGMENT));
            assertEquals(1, manager.getList().size());
        } finally {
            manager.getPlugMap().put(NAME, new PluginField(true, 0));
        }
    }

    /**
     * A receiver with no registration fails with NullPointerException rather than a null result.
     */
    @Test(expected = NullPointerException.class)
    public void anUnregisteredReceiverThrows() throws Exception {
        start("NoSuchPlug", StartCommand.TYPE_FRAGMENT);
    }

    @Test
    public void dataReachesTheAddressedPlugInsOnly() throws Exception {
        HelloPlug first = start("HelloPlug", StartCommand.TYPE_FRAGMENT);
        HelloPlug second = start("HelloPlug", StartCommand.TYPE_FRAGMENT);

        // A command addressed to another class name reaches no running HelloPlug.
        Command toOther = new Command("a.OtherPlug", 0, Collections.singletonMap("k", "other"));
        manager.sendDataToPlugin(toOther);
        assertNull(first.received);

        Command toSecond = new Command(null, 0, Collections.singletonMap("k", "second"));
        // Matching is by the running plug's hashCode alone, so the receiver name can be null.
        toSecond.setHreceiver(second.hashCode());
        manager.sendDataToPluginByhashCode(toSecond);
        assertNull(first.received);
        assertEquals("second", second.received.get("k"));

        // By full name, every running instance of the class gets the data.
        Command byName = new Command(NAME, 0, Collections.singletonMap("k", "all"));
        manager.sendDataToPlugin(byName);
        assertEquals("all", first.received.get("k"));
        assertEquals("all", second.received.get("k"));

        // Lookup by name returns the earliest started instance, here first.
        assertSame(first, manager.getPluginByName(NAME));
        assertSame(second, manager.getPluginHashcode(second.hashCode()));
        assertSame(second, ((HelloView) manager.getPluginMainView(second)).getPlugInstance());

        // With null data nothing is readable afterwards under that receiver. With toOther, its map
        // is stored under "a.OtherPlug".
        IUCD_BasePlug.setPluginData(new Command("a.OtherPlug", 0, null));
        assertNull(PublicData.getInstance().checkPublicData("a.OtherPlug"));
        IUCD_BasePlug.setPluginData(toOther);
        assertEquals("other", PublicData.getInstance().checkPublicData("a.OtherPlug", "k"));
    }

    @Test
    public void closingByInstanceTakesThePlugInOffTheList() throws Exception {
        HelloPlug a = start("HelloPlug", StartCommand.TYPE_FRAGMENT);
        HelloPlug b = start("HelloPlug", StartCommand.TYPE_FRAGMENT);
        HelloPlug c = start("HelloPlug", StartCommand.TYPE_FRAGMENT);
        Map<String, PluginField> plugMap = manager.getPlugMap();

        // Passing false neither closes the plug nor lowers its count, which stays at 3.
        manager.onPluginClosed(false, a);
        assertFalse(a.closed);
        assertEquals(3, plugMap.get(NAME).getTotalCount());

        // Closing by instance, onPluginClosed(true, …) and closeSelf each close one plug and take
        // it off the list, so the count drops from 3 to 0.
        manager.closePlugin(a);
        manager.onPluginClosed(true, b);
        c.closeSelf();
        assertTrue(a.closed && b.closed && c.closed);
        assertTrue(manager.getList().isEmpty());
        assertEquals(0, plugMap.get(NAME).getTotalCount());

        HelloPlug d = start("HelloPlug", StartCommand.TYPE_FRAGMENT);
        // Closing by command closes d, yet the list still reports one entry afterwards.
        manager.closePlugin(new Command(NAME, 0, null));
        assertTrue(d.closed);
        assertEquals(1, manager.getList().size());
    }
}

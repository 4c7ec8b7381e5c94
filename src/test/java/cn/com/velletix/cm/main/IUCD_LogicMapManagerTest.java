/*
 * Loads the logic map from the app's map.json through IUCD_LogicMapManager. It checks lookup by
 * module id and by plug-in name, the start-up page and start-up items, and a module's frame
 * detail.
 */
package cn.com.velletix.cm.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import cn.com.velletix.cm.modules.Base_Module;
import cn.com.velletix.testhost.AndroidRuntimeRunner;

@RunWith(AndroidRuntimeRunner.class)
public class IUCD_LogicMapManagerTest {

    @Test
    public void theMapGivesTheModulesThatMapJsonNames() {
        Context context = RuntimeEnvironment.getApplication();
        IUCD_LogicMapManager map = IUCD_LogicMapManager.instance(context);

        Base_Module page = map.getModule("hello_page");
        assertEquals("Hello, start-up page", page.getmName());
        assertEquals("HelloPlug", page.getmPlugName());
        assertEquals("HelloView", page.getmSpecial().get("mainview"));
        // An unknown id yields null rather than an exception.
        assertNull(map.getModule("no_such_module"));

        // Three modules in map.json name HelloPlug; a plug-in name that no module uses yields an
        // empty list, not null.
        assertEquals(3, map.getModules("HelloPlug").size());
        assertTrue(map.getModules("OtherPlug").isEmpty());
        assertEquals("hello_page", map.getStartUpPage().getMid());
        assertEquals("hello_item", map.getStartUpItem().get(0).getMid());
        assertEquals(1, map.getStartUpItem().size());

        // The frame detail maps a frame key to a module. hello_page has exactly one frame, detail,
        // and hello_item has none.
        Map<String, Base_Module> frame = page.getModuleFrameDetail(context);
        assertEquals(Collections.singleton("detail"), frame.keySet());
        assertEquals("Hello, detail", frame.get("detail").getmName());
        assertTrue(map.getModule("hello_item").getModuleFrameDetail(context).isEmpty());
    }
}

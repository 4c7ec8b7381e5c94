/*
 * Checks PublicData, the singleton store of per-plug-in maps keyed by class name. Adding again
 * under the same name merges the keys, with later values winning. Reads of an unknown name or key
 * give null, and entries can be removed per name or all at once.
 */
package cn.com.velletix.pm.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class PublicDataTest {

    private static Map<String, Object> map(String key, Object value, String key2, Object value2) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(key, value);
        map.put(key2, value2);
        return map;
    }

    @Test
    public void dataIsStoredMergedReadAndRemoved() throws Exception {
        PublicData data = PublicData.getInstance();
        data.addPublicData("a.APlug", map("x", 1, "y", 2));
        data.addPublicData("a.APlug", map("y", 3, "z", 4));
        data.addPublicData("b.BPlug", map("x", 5, "y", 6));

        // The expected merge for a.APlug is x=1, y=3 and z=4: y is overwritten from 2 to 3 and z
        // is added.
        Map<String, Object> merged = map("x", 1, "y", 3);
        merged.put("z", 4);
        assertEquals(merged, data.checkPublicData("a.APlug"));
        assertEquals(6, data.checkPublicData("b.BPlug", "y"));
        assertNull(data.checkPublicData("b.BPlug", "z"));
        assertNull(data.checkPublicData("c.CPlug", "x"));

        // Removal under one name leaves the others, so b.BPlug still reads x=5.
        data.removePublicData("a.APlug");
        assertNull(data.checkPublicData("a.APlug"));
        assertEquals(5, data.checkPublicData("b.BPlug", "x"));
        // Clearing everything also leaves the shared singleton empty for later tests.
        data.removeAllPublicData();
        assertNull(data.checkPublicData("b.BPlug"));
    }
}

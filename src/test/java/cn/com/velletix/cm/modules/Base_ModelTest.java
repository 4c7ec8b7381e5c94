/*
 * Exercises Base_Model's conversions between JSON, maps and model objects, and how it handles
 * malformed JSON. It also saves a model to storage, reads it back by class, and checks that
 * clearing it removes it.
 */
package cn.com.velletix.cm.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.modelmapper.TypeToken;
import org.robolectric.RuntimeEnvironment;

import cn.com.velletix.testhost.AndroidRuntimeRunner;

@RunWith(AndroidRuntimeRunner.class)
public class Base_ModelTest {

    /**
     * One module with mid, mName and an mSpecial map, used as input by all three tests.
     */
    private static final String PAGE = "{\"mid\":\"page\",\"mName\":\"Page\",\"mSpecial\":{\"mainview\":\"HelloView\"}}";

    @Test
    public void jsonAndMapsBecomeModelsAndBack() {
        Base_Module page = (Base_Module) Base_Model.jsonToObj(PAGE, Base_Module.class);
        assertEquals("HelloView", page.getmSpecial().get("mainview"));

        HashMap<String, Object> map = Base_Model.jsonToMap(PAGE);
        assertEquals("Page", ((Base_Module) Base_Model.createWithMap(map, Base_Module.class)).getmName());
        Map<String, Object> loose = new HashMap<String, Object>();
        loose.put("M Name", "Loose");
        // The loose mapping still matches the key "M Name" to mName, even though that key has a
        // space and different case.
        assertEquals("Loose", ((Base_Module) Base_Model.createWithMapLoose(loose, Base_Module.class)).getmName());

        // The anonymous TypeToken subclass carries the List<Base_Module> element type, so the
        // elements can be cast to Base_Module.
        List<?> modules = Base_Model.jsonToArray("[{\"mid\":\"a\"},{\"mid\":\"b\"}]",
                new TypeToken<List<Base_Module>>() {
                });
        assertEquals("b", ((Base_Module) modules.get(1)).getMid());

        assertEquals("page", page.toMap().get("mid"));
        assertEquals("Page", ((Base_Module) page.toObject(Base_Module.class)).getmName());
        assertEquals("Page", ((Base_Module) page.toObjectLoose(Base_Module.class)).getmName());
    }

    @Test
    public void badJsonGivesNullOrThrows() {
        // The two readers differ on malformed JSON: jsonToObj returns null, while jsonToMap throws
        // Gson's JsonSyntaxException.
        assertNull(Base_Model.jsonToObj("{mid:", Base_Module.class));
        try {
            Base_Model.jsonToMap("{mid:");
            // Reached only if nothing was thrown; the catch below does not catch AssertionError,
            // so the test fails here.
            throw new AssertionError("jsonToMap took bad JSON");
        } catch (JsonSyntaxException expected) {
        }
    }

    @Test
    public void aSavedModelReadsBackUntilCleared() {
        Context context = RuntimeEnvironment.getApplication();
        Base_Module page = (Base_Module) Base_Model.jsonToObj(PAGE, Base_Module.class);
        page.toObject(Base_Module.class);
        // save reports success as a boolean, and readFromFile locates the saved copy by the class
        // alone.
        assertEquals(true, page.save(context));

        Base_Module read = (Base_Module) Base_Model.readFromFile(context, Base_Module.class);
        // Compared through Gson's JSON because the read copy must match in content; it is a
        // different object.
        assertEquals(Base_Model.getGson().toJson(page), Base_Model.getGson().toJson(read));
        read.clear(context);
        assertNull(Base_Model.readFromFile(context, Base_Module.class));
    }
}

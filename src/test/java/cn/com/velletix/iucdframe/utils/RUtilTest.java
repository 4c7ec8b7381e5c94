/*
 * Checks that RUtil finds a resource id from its type and name, matching the generated R constant,
 * and returns 0 for a name that does not exist.
 */
package cn.com.velletix.iucdframe.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import cn.com.velletix.iucdframe.R;
import cn.com.velletix.testhost.AndroidRuntimeRunner;

@RunWith(AndroidRuntimeRunner.class)
public class RUtilTest {

    @Test
    public void aResourceNameGivesItsIdAndAnUnknownOneZero() {
        RUtil rUtil = new RUtil(RuntimeEnvironment.getApplication());
        assertEquals(R.anim.iucd_push_left_in, rUtil.getRCode("anim", "iucd_push_left_in"));
        assertEquals(0, rUtil.getRCode("anim", "no_such_anim"));
    }
}

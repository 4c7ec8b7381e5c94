/*
 * Checks the design-to-screen proportion: 1080 / 3 = 360 wide on screen against 320 / 1 in the
 * design gives 360 / 320 = 1.125. Heights do not affect the result.
 */
package cn.com.velletix.iucdframe.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UIScreenCalculationUtilTest {

    @Test
    public void theProportionComparesWidthsOverDensities() {
        UIScreenCalculationUtil util = new UIScreenCalculationUtil();
        util.putUI_W_H_D(320, 480, 1);
        util.putScreen_W_H_D(1080, 1920, 3f);
        assertEquals(1.125f, util.getScreenUIProportion(), 0f);
    }
}

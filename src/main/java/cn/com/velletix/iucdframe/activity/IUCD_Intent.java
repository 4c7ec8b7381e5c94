/*
 * Intent that always targets IUCD_BaseActivity, whatever class is passed; cls only names the
 * fragment to host there. setHashCode adds the owning plugin's hashCode under the "hashcode"
 * extra.
 */
package cn.com.velletix.iucdframe.activity;

import android.content.Context;
import android.content.Intent;

/**
 * Opens IUCD_BaseActivity hosting the given fragment class.
 */
public class IUCD_Intent extends Intent {

    public IUCD_Intent(Context context, Class<?> cls) {
        super(context, IUCD_BaseActivity.class);
        putExtra(IUCD_BaseActivity.FRAGMENTCLASSNAME, cls.getName());
    }

    /**
     * The hashCode() of the plugin that the hosted fragment belongs to.
     */
    public void setHashCode(int hashcode) {
        putExtra("hashcode", hashcode);
    }
}

/*
 * Fragment that shows its plug-in's module name in one TextView and logs the text under the
 * HelloView tag; the tests read that log back. The focus and message callbacks are left empty.
 */
package cn.com.velletix.example.common;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.velletix.iucdframe.activity.IUCD_BaseFragment;
import cn.com.velletix.pm.main.IUCD_BasePlug;

/**
 * HelloPlug's main view: the name of its plug-in's module.
 */
public class HelloView extends IUCD_BaseFragment {

    @Override
    public void setHashcode(int hashcode) {
        super.setHashcode(hashcode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(getActivity());
        IUCD_BasePlug plug = getPlugInstance();
        // With no plug instance the text stays empty, and the log line then reads "shown: " with
        // nothing after it.
        if (plug != null) {
            text.setText(plug.getModule().getmName());
        }
        Log.i("HelloView", "shown: " + text.getText());
        return text;
    }

    @Override
    protected void onWindowFocusChanged() {
    }

    @Override
    public void onMessage(Object message) {
    }

    @Override
    public void onMessageBackgroundThread(Object message) {
    }

    @Override
    public void onMessageMainThread(Object message) {
    }

    @Override
    public void transferMsg(Object... params) {
    }
}

/*
 * Root layout of the base activities: a RelativeLayout holding one full-size RelativeLayout, body.
 * Body's fixed id, R.id.iucd_body, is where fragments are placed and looked up.
 */
package cn.com.velletix.iucdframe.activity;

import android.content.Context;
import android.widget.RelativeLayout;

import cn.com.velletix.iucdframe.R;

/**
 * IUCD_BaseActivity的界面, body中放Fragment
 */
public class BasefragmentActivityview extends RelativeLayout {

    public RelativeLayout body;

    public BasefragmentActivityview(Context context) {
        super(context);
        body = new RelativeLayout(context);
        body.setId(R.id.iucd_body);
        addView(body, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}

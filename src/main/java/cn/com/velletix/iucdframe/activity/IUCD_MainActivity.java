/*
 * Entry page of the app, which replaces the base class's content view with an IUCDMainActivityview
 * and turns on analytics and push. The screen-to-design proportion is computed at most once per
 * application: the first time, after the body's first layout, and on later creations right away.
 * Once it is known, run starts logic-map mode if that mode is enabled. The configured start page
 * and then each start item are then loaded as fragment plugins, and each loaded plugin's main view
 * replaces the content of the body container.
 */
package cn.com.velletix.iucdframe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.RelativeLayout;

import cn.com.velletix.baseobject.IUCD_Application;
import cn.com.velletix.cm.main.IUCD_LogicMapManager;
import cn.com.velletix.cm.modules.Base_Module;
import cn.com.velletix.iucdframe.utils.UIScreenCalculationUtil;
import cn.com.velletix.iucdframe.utils.Utils;
import cn.com.velletix.pm.main.IUCD_BasePlug;
import cn.com.velletix.pm.main.IUCD_PlugManager;
import cn.com.velletix.pm.model.StartCommand;

import com.baidu.android.pushservice.PushManager;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 主页Activity
 */

public class IUCD_MainActivity extends IUCD_BaseActivity {

    /**
     * Shadows the base class's view field; base methods such as initFragment still use the base
     * view.
     */
    public IUCDMainActivityview view;

    /**
     * Same key string as the base constant; here it is used as the tag for plugin fragments placed
     * in the body.
     */
    public static final String FRAGMENTCLASSNAME = "FragmentBaseActivity_fragmentName";

    @Override
    protected void onCreate(Bundle bundle) {
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);



        // Set after super.onCreate, so this view replaces the content view the base class
        // installed.
        view = new IUCDMainActivityview(this);
        this.setContentView(view);

        initScreenPro();
        initAnalyticsAndPush();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls return the newest intent; the base call has already informed any
        // new-intent listener.
        setIntent(intent);
    }

    private void initAnalyticsAndPush() {
// SDK初始化友盟统计的代码
        MobclickAgent.setDebugMode(true);
        // SDK在统计Fragment时，需要关闭Activity自带的页面统计，
        // 然后在每个页面中重新集成页面统计的代码(包括调用了 onResume 和 onPause 的Activity)。
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.updateOnlineConfig(this);
        // 以api-key方式初始化
        PushManager.startWork(getApplicationContext(),
                0,
                Utils.getMetaValue(this, "api_key"));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are paired under the class's simple name, since activity duration
        // tracking is turned off in initAnalyticsAndPush.
        MobclickAgent.onPageStart(IUCD_MainActivity.class.getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(IUCD_MainActivity.class.getSimpleName());
        MobclickAgent.onPause(this);
    }


    public void initScreenPro() {
        final IUCD_Application application = (IUCD_Application) getApplication();
        // A pro of 0 means no proportion has been computed yet. Storing the result on the
        // application lets later creations skip straight to run.
        if (application.pro == 0) {

            RelativeLayout body = view.body;
            ViewTreeObserver viewTreeObserver = body.getViewTreeObserver();
            viewTreeObserver
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                        // The listener stays registered, but the flag lets only the first layout
                        // pass do the work.
                        boolean isFirst = true;

                        public void onGlobalLayout() {

                            if (isFirst) {
                                isFirst = false;
                                UIScreenCalculationUtil uiScreenCalculation = new UIScreenCalculationUtil();
                                DisplayMetrics metric = new DisplayMetrics();
                                getWindowManager().getDefaultDisplay().getMetrics(metric);

                                // The design reference is 320 by 480 at density 1, compared with
                                // the measured pixel size and density of the display.
                                uiScreenCalculation.putUI_W_H_D(320, 480,
                                        1);
                                uiScreenCalculation.putScreen_W_H_D(
                                        metric.widthPixels, metric.heightPixels,
                                        metric.density);
                                application.pro = uiScreenCalculation
                                        .getScreenUIProportion();
                                application.screenW = uiScreenCalculation.screenW;
                                application.screenH = uiScreenCalculation.screenH;

                                Log.e("buzz1","pro:"+application.pro);
                                try {
                                    // Runs only after the proportion and screen size are stored,
                                    // so started plugins can rely on them; failures are printed.
                                    run();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    });

        } else {
            try {
                run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Does nothing unless logic-map mode is on. That mode requires plug mode, and otherwise the
     * exception goes to initScreenPro, which prints it and starts nothing.
     */
    public void run() throws Exception {
        if (IUCD_Application.isOpenLogicMapMode) {
            if (!IUCD_Application.isOpenPlugMode) {
                throw new Exception("开启地图模式前必须开启插件模式");
            }
            onLogicMapModeStartUp();
        }
    }


    private void onLogicMapModeStartUp() {
        // The start page is requested before the items. Each request replaces the body content
        // when it loads, so the one committed last is shown.
        startUpPage();
        startUpItems();
    }


    private void startUpPage() {
        Base_Module startUpPage = IUCD_LogicMapManager.getConfig_Manager().getStartUpPage();
        if(startUpPage != null) {
            startPlug(startUpPage);
        }
    }

    private void startUpItems() {
        List<Base_Module> list = IUCD_LogicMapManager.getConfig_Manager().getStartUpItem();
        // A null or empty item list starts nothing.
        if(list != null && list.size() > 0) {

            for (int i = 0;i < list.size();i++) {
                Base_Module item = list.get(i);
                startPlug(item);
            }
        }
    }


    private void startPlug(Base_Module module) {
        // When initialisation reports a plugin, its main view, cast to a support Fragment,
        // replaces the body content. A null plugin leaves the page unchanged.
        StartCommand command = new StartCommand(new StartCommand.StartCommandListener() {
            @Override
            public void onStartCommandinitFinished(int code, IUCD_BasePlug plugin) {
                if (plugin != null) {
                    FragmentTransaction t = IUCD_MainActivity.this
                            .getSupportFragmentManager().beginTransaction();
                    t.replace(view.body.getId(), ((Fragment) plugin.getPluginMainView()),
                            FRAGMENTCLASSNAME);
                    t.commit();
                }
            }

        }, this, 0, module.getmPlugName(), null, StartCommand.TYPE_FRAGMENT, module);
        try {
            // A failure to start the plugin is printed, and the body keeps its current content.
            IUCD_PlugManager.getInstance(IUCD_MainActivity.this).startPluginFuzzy(command);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}

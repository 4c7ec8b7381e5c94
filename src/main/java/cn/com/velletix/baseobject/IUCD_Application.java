/*
 * Android application class that holds process-wide state: a static reference to itself, screen
 * size, a float value, and lazily built helpers for resources, the logic map and plugins. onCreate
 * stores the instance; getApplication falls back to casting the context's application context when
 * the instance has not been stored yet. setUpModes turns a list of mode names into calls that
 * create the plugin or logic-map manager and raise the matching static flag.
 */
package cn.com.velletix.baseobject;

import android.content.Context;

import cn.com.velletix.cm.main.IUCD_LogicMapManager;
import cn.com.velletix.iucdframe.utils.RUtil;
import cn.com.velletix.pm.main.IUCD_PlugManager;

import com.baidu.frontia.FrontiaApplication;

public class IUCD_Application extends FrontiaApplication {
	public static IUCD_Application application;
	public float pro;

	public RUtil rUtil;

	/**
	 * Builds the RUtil on first call and hands back that same instance afterwards.
	 */
	public RUtil getrUtil() {
		if (rUtil == null) {
			rUtil = new RUtil(this);
		}
		return rUtil;
	}

	public float getPro() {
		return pro;
	}

	public void setPro(float pro) {
		this.pro = pro;
	}

	/**
	 * 获取屏幕的高度
	 */
	public float getScreenH() {
		return screenH;
	}

	public void setScreenH(float screenH) {
		this.screenH = screenH;
	}

	/**
	 * 获取屏幕的宽度
	 */
	public float getScreenW() {
		return screenW;
	}

	public void setScreenW(float screenW) {
		this.screenW = screenW;
	}

	public float screenW;
	public float screenH;

	public IUCD_LogicMapManager iucd_LogicMapManager;
	public IUCD_PlugManager iucd_PlugManager;

	public IUCD_LogicMapManager getIucd_LogicMapManager() {
		if (null == iucd_LogicMapManager)
			iucd_LogicMapManager = IUCD_LogicMapManager.instance(this);
		return iucd_LogicMapManager;
	}

	/**
	 * The plug-mode flag is raised only when this getter creates the manager.
	 */
	public IUCD_PlugManager getIucd_PlugManager() {
		if (null == iucd_PlugManager) {
			iucd_PlugManager = IUCD_PlugManager.getInstance(this);
			isOpenPlugMode = true;

		}
		return iucd_PlugManager;
	}

	public static boolean isOpenPlugMode = false;
	public static boolean isOpenLogicMapMode = false;

	/**
	 * The cast throws ClassCastException if the process's application object is not this class.
	 */
	public static IUCD_Application getApplication(Context context) {
		if (null == application)
			application = (IUCD_Application) context.getApplicationContext();
		return application;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		application = this;
		isStartApp = true;
	}

	public boolean isStartApp = false;

	/**
	 * Names are matched case-sensitively and applied in order, so {"PLUG","MAP"} opens both modes;
	 * an unknown name throws after the earlier entries have already taken effect.
	 */
	protected void setUpModes(String types[]) throws Exception {
		if (null == types || types.length <= 0)
			return;
		for (int i = 0; i < types.length; i++) {
			String type = types[i];
			if (type.equals("PLUG")) {
				setupPlugMode();
			} else if (type.equals("MAP")) {
				setupLogicMapMode();
			} else
				throw new Exception("未能识别Mode,请检查拼写是否正确");
		}
	}

	/**
	 * PLUGMode Start
	 */
	public void setupPlugMode() {//插件模式
		// Unlike the getter, this reassigns the field on every call.
		iucd_PlugManager = IUCD_PlugManager.getInstance(this);
		isOpenPlugMode = true;
	}

	/**
	 * Goes through the getter, so an existing manager is reused.
	 */
	public void setupLogicMapMode() {
		getIucd_LogicMapManager();
		isOpenLogicMapMode = true;
	}

	public boolean isStartApp() {
		return isStartApp;
	}
}

/*
 * Describes one module entry from the logic map: its id, display name, owning plugin, start type,
 * special attributes and a frame map from slot names to other module ids. getModuleFrameDetail
 * resolves each frame id through the application's logic map manager into a full module.
 */
package cn.com.velletix.cm.modules;

import android.content.Context;

import cn.com.velletix.baseobject.IUCD_Application;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Base_Module extends Base_Model {
	private static final long serialVersionUID = 6740486984022880630L;

	/**
	 * mid 这个模块的id 唯一
	 */
	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	/**
	 * mName 这个模块的可读性名称 随便起可以空
	 */
	public String getmName() {
		return mName;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}

	/**
	 * mPlugName 这个模块属于什么插件 与plugName一致
	 */
	public String getmPlugName() {
		return mPlugName;
	}

	public void setmPlugName(String mPlugName) {
		this.mPlugName = mPlugName;
	}

	/**
	 * 这个模块有什么特殊属性，为plug用开发者自己约定，最好简短
	 */
	public HashMap<String, String> getmSpecial() {
		return mSpecial;
	}

	public void setmSpecial(HashMap<String, String> mSpecial) {
		this.mSpecial = mSpecial;
	}

	/**
	 * 这个模块的构架信息
	 */
	public Map<String, String> getmFrame() {
		return mFrame;
	}

	public void setmFrame(Map<String, String> mFrame) {
		this.mFrame = mFrame;
	}

	public String mid;
	public HashMap<String, String> mSpecial;
	public Map<String, String> mFrame;

	public String getmStartType() {
		return mStartType;
	}

	public void setmStartType(String mStartType) {
		this.mStartType = mStartType;
	}

	public String mStartType;
	public String mName;
	public String mPlugName;

	/**
	 * getStartUpPage picks the module with "1", and getStartUpItem collects the modules with "2".
	 */
	public static final String Base_Module_StartType_Root = "1";
	public static final String Base_Module_StartType_StartUP = "2";
	public static final String Base_Module_StartType_Default = "3";

	/**
	 * Returns null when there is no frame; otherwise it returns a map keyed by slot, leaving out
	 * slots whose id finds no module. For example, {"left":"m2","right":"x"} with only m2 defined
	 * gives just "left". The manager is created on first use if it does not exist yet.
	 */
	public Map<String, Base_Module> getModuleFrameDetail(Context context) {
		if (null == this.mFrame)
			return null;
		Map<String, Base_Module> resultModules = new HashMap<String, Base_Module>();
		Iterator iter = mFrame.keySet().iterator();
		while (iter.hasNext()) {
			Object key = iter.next();
			Base_Module base_Module = IUCD_Application
					.getApplication(context).getIucd_LogicMapManager()
					.getModule(mFrame.get(key));
			if (base_Module != null)
				resultModules.put((String) key, base_Module);
		}
		return resultModules;
	}
}

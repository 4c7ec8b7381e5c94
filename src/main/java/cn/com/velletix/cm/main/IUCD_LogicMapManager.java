/*
 * Loads the module map from the map.json asset once per process and answers lookups over it.
 * instance builds the shared manager through initWithFile, which reads the asset as text, parses
 * it with Gson into a map and fills this class's fields by loose ModelMapper matching. Each lookup
 * turns a raw module entry into a fresh Base_Module through getModule; getModules, getStartUpPage
 * and getStartUpItem scan every key and filter on plugin name or start type.
 */
package cn.com.velletix.cm.main;

import android.content.Context;
import android.content.res.AssetManager;

import cn.com.velletix.cm.modules.AppConfig;
import cn.com.velletix.cm.modules.AppStyles;
import cn.com.velletix.cm.modules.Base_Model;
import cn.com.velletix.cm.modules.Base_Module;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class IUCD_LogicMapManager extends Base_Model {
	private static final long serialVersionUID = 8195136122237240634L;
	public static IUCD_LogicMapManager config_Manager;

	public AppStyles getAppStyle() {
		return appStyle;
	}

	public void setAppStyle(AppStyles appStyle) {
		this.appStyle = appStyle;
	}

	public AppStyles appStyle;
	/**
	 * Static, so every instance's getter and setter read and write the same config.
	 */
	public static AppConfig appConfig;

	public AppConfig getAppConfig() {
		return IUCD_LogicMapManager.appConfig;
	}

	public void setAppConfig(AppConfig appConfig) {
		IUCD_LogicMapManager.appConfig = appConfig;
	}

	public static IUCD_LogicMapManager getConfig_Manager() {
		return IUCD_LogicMapManager.config_Manager;
	}

	public static void setConfig_Manager(IUCD_LogicMapManager config_Manager) {
		IUCD_LogicMapManager.config_Manager = config_Manager;
	}

	public HashMap<String, Object> modules;

	public HashMap<String, Object> getModules() {
		return modules;
	}

	public void setModules(HashMap<String, Object> modules) {
		this.modules = modules;
	}

	public static IUCD_LogicMapManager instance(Context context) {
		if (null == config_Manager) {
			config_Manager = IUCD_LogicMapManager.initWithFile(context);
		}
		return config_Manager;
	}

	public IUCD_LogicMapManager() {
		modules = new HashMap<String, Object>();
	}

	/**
	 * The entry is copied into a new map and mapped to a new object on each call, so changes to
	 * the returned module never reach modules. An entry that is not a JSON object fails the Map
	 * cast.
	 */
	public Base_Module getModule(String mid) {
		if (null == modules || null == modules.get(mid)) {// modules为空或者指定的路径不存在
			return null;
		} else {
			Map<String, Object> map = new HashMap<String, Object>(
					(Map<String, Object>) modules.get(mid));
			return (Base_Module) Base_Model
					.createWithMapLoose(map, Base_Module.class);
		}
	}

	/**
	 * Returns null when modules is null, and an empty list when no module's plugin name equals
	 * mPlugName exactly.
	 */
	public List<Base_Module> getModules(String mPlugName) {
		List<Base_Module> tmpList = new ArrayList<Base_Module>();
		if (null == modules)// modules为空
			return null;
		Iterator iter = modules.keySet().iterator();
		Base_Module base_Module = null;
		while (iter.hasNext()) {
			Object key = iter.next();
			base_Module = getModule((String) key);
			if (null != base_Module && null != base_Module.mPlugName
					&& base_Module.mPlugName.equals(mPlugName))
				tmpList.add(base_Module);
		}
		return tmpList;
	}

	/**
	 * A failure to open or read map.json is only printed. Parsing and mapping still run on
	 * whatever text was read; when map.json can't be opened, that is an empty map.
	 */
	private static IUCD_LogicMapManager initWithFile(Context context) {
		AssetManager am = context.getAssets();
		String json = "{}";
		try {
			InputStream is = am.open("map.json");
			json = readTextFile(is);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return (IUCD_LogicMapManager) Base_Model
				.createWithMapLoose(Base_Model.jsonToMap(json),
						IUCD_LogicMapManager.class);
	}

	/**
	 * Copies the stream in 1024-byte chunks; a read error is swallowed and the bytes read so far
	 * are returned, decoded with the platform default charset.
	 */
	private static String readTextFile(InputStream inputStream) {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		byte buf[] = new byte[1024];
		int len;
		try {
			while ((len = inputStream.read(buf)) != -1) {
				outputStream.write(buf, 0, len);
			}
			outputStream.close();
			inputStream.close();
		} catch (IOException e) {
		}
		return outputStream.toString();
	}

	/**
	 * HashMap iteration order is unspecified, so when several modules have start type "1",
	 * whichever is visited last is returned.
	 */
	public Base_Module getStartUpPage() {
		if (null == modules)// modules为空
			return null;
		Iterator iter = modules.keySet().iterator();
		Base_Module base_Module = null;
		Base_Module tmp = null;
		while (iter.hasNext()) {
			Object key = iter.next();
			base_Module = getModule((String) key);
			if (null != base_Module) {
				String starttype = base_Module.getmStartType();
				if (null != starttype && starttype
						.equals(Base_Module.Base_Module_StartType_Root))
					tmp = base_Module;
			}
		}
		return tmp;
	}

	/**
	 * Collects every module whose start type is "2", in HashMap iteration order.
	 */
	public List<Base_Module> getStartUpItem() {
		List<Base_Module> tmpList = new ArrayList<Base_Module>();
		if (null == modules)// modules为空
			return null;
		Iterator iter = modules.keySet().iterator();
		Base_Module base_Module = null;
		while (iter.hasNext()) {
			Object key = iter.next();
			base_Module = getModule((String) key);
			if (null != base_Module) {
				String starttype = base_Module.getmStartType();
				if (null != starttype && starttype
						.equals(Base_Module.Base_Module_StartType_StartUP))
					tmpList.add(base_Module);
			}
		}
		return tmpList;
	}
}

/*
 * Process-wide singleton that registers plugin classes and tracks running instances. Its
 * constructor scans the app's dex for classes annotated with IUCDPLUG, adds each to plugMap and
 * calls its static onRegister. Starting resolves a receiver against plugMap, applies the
 * repeat-start flag and invokes onStart; onPluginStarted then adds instances to list and raises
 * their count, while closing calls onClose, removes them and lowers it. Data goes to running
 * plugins by name or hash code.
 */
package cn.com.velletix.pm.main;

import android.content.Context;

import cn.com.velletix.pm.func.IUCDPLUG;
import cn.com.velletix.pm.func.PluginUtils;
import cn.com.velletix.pm.model.Command;
import cn.com.velletix.pm.model.PublicData;
import cn.com.velletix.pm.model.StartCommand;

import dalvik.system.DexFile;
import dalvik.system.PathClassLoader;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IUCD_PlugManager {
	private static IUCD_PlugManager managePlugin;

	public static IUCD_PlugManager getInstance(Context context) {
		if (managePlugin == null) {
			try {
				// Keeps the application context; any constructor failure, including a null
				// context, is printed and null is returned.
				managePlugin = new IUCD_PlugManager(context.getApplicationContext());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return managePlugin;
	}

	private PublicData publicData;
	public Context context;
	public List<IUCD_BasePlug> list = new ArrayList<IUCD_BasePlug>();
	public Map<String, PluginField> plugMap;

	public List<IUCD_BasePlug> getList() {
		return list;
	}

	public void setList(List<IUCD_BasePlug> list) {
		this.list = list;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public Map<String, PluginField> getPlugMap() {
		if (plugMap == null) {
			plugMap = new HashMap<String, PluginField>();
		}
		return plugMap;
	}

	public void setPlugMap(Map<String, PluginField> plugMap) {
		this.plugMap = plugMap;
	}

	private IUCD_PlugManager(Context context) throws Exception {
        this.context= context;
        publicData = PublicData.getInstance();

        // Creates plugMap before registerPlugin, which puts into the field directly.
        getPlugMap();

		registerPlugin();
	}

	/**
	 * 扫描带注解的插件,加入插件表并调用其注册方法
	 */
	public void registerPlugin() throws Exception {
		List<String> plugClassNames = scan();

		if (plugClassNames != null && plugClassNames.size() > 0) {
			for (int i = 0; i < plugClassNames.size(); i++) {
				// Each found class gets a fresh PluginField, replacing any earlier entry of that
				// name.
				plugMap.put(plugClassNames.get(i), new PluginField(true, 0));
			}
			/* 扫描完毕了 反射调用注册方法 */
			PluginUtils.searchkey(context, plugMap);
		}

	}

	// 按完整类名启动插件,不可重复启动的插件已启动时不再启动
	public void startPluginByfullName(StartCommand command) throws Exception {
		// The receiver must be a plugMap key, else this throws NullPointerException; without
		// repeat start, a name already running is not started again.
		PluginField pf = plugMap.get(command.getReceiver());
		if (!pf.isRepeatStart()) {
			if (!PluginUtils.isStartUp(list, command.getReceiver())) {
				PluginUtils.startPlugin(command);
			}
		} else {
			PluginUtils.startPlugin(command);
		}
	}

	public void startPluginFuzzy(StartCommand command) throws Exception {
		String re = "";
		for (Map.Entry<String, PluginField> m : plugMap.entrySet()) {
			// Picks a key containing the receiver past index 0, so "MyPlug" matches "a.b.MyPlug";
			// with several matches the last in HashMap order wins, and with none the receiver is
			// used unchanged.
			if (m.getKey().indexOf(command.getReceiver()) > 0) {
				re = m.getKey();
			}
		}
		if (re != "") {
			command.setReceiver(re);
		}
		startPluginByfullName(command);
	}

	public void startPlugin(StartCommand command) throws Exception {
		startPluginFuzzy(command);
	}

	public void closePlugin(Command command) throws Exception {
		// Only calls onClose on running plugins with that name; list and counts stay unchanged.
		for (int i = 0; i < list.size(); i++) {
			IUCD_BasePlug bp_list = list.get(i);
			if (bp_list.getPluginName().equals(command.getReceiver())) {
				bp_list.onClose();
			}
		}
	}

	/**
	 * A null plugin is ignored; a match is closed, removed from list and its plugMap count
	 * lowered.
	 */
	public void closePlugin(IUCD_BasePlug bp) throws Exception {
		if (bp != null) {
			for (int i = 0; i < list.size(); i++) {
				IUCD_BasePlug bp_list = list.get(i);
				if (bp.equals(bp_list)) {
					bp.onClose();
					list.remove(i);
					PluginField pf = plugMap.get(bp.getPluginName());
					int totalcount = pf.getTotalCount();
					totalcount--;
					pf.setTotalCount(totalcount);
				}
			}
		}

	}

	public void onPluginClosed(boolean isClosed, IUCD_BasePlug bp)
			throws Exception {
		// Same as closePlugin for an instance, but only when isClosed is true; closeSelf calls it.
		if (isClosed) {
			for (int i = 0; i < list.size(); i++) {
				IUCD_BasePlug bp_list = list.get(i);
				if (bp.equals(bp_list)) {
					bp.onClose();
					list.remove(i);
					PluginField pf = plugMap.get(bp.getPluginName());
					int totalcount = pf.getTotalCount();
					totalcount--;
					pf.setTotalCount(totalcount);
				}
			}
		}

	}

	// 控制是否重复启动片 单例模式启动
	public void onPluginStarted(int type, IUCD_BasePlug bp,
			StartCommand command) {
		// Without repeat start, count 0 adds and counts the plugin and reports the given type;
		// count 1 reports type 1 without adding it; higher counts report nothing. With repeat
		// start every instance is added and counted and the listener is optional; elsewhere it
		// must be set.
		if (bp != null) {
			PluginField pf = plugMap.get(bp.getPluginName());
			boolean flag = pf.isRepeatStart();
			if (!flag) {// 不启动重复的
				int totalcount = pf.getTotalCount();
				if (totalcount == 0) {
					list.add(bp);
					totalcount++;
					pf.setTotalCount(totalcount);
					command.getListener().onStartCommandinitFinished(type, bp);
				} else if (totalcount == 1) {
					PluginUtils.getPluginByname(list, bp.getPluginName());
					command.getListener().onStartCommandinitFinished(1, bp);
				}
			} else {
				int totalCount = pf.getTotalCount();
				totalCount++;
				pf.setTotalCount(totalCount);
				list.add(bp);
				if (command.getListener() != null) {
					command.getListener().onStartCommandinitFinished(type, bp);
				}
			}
		} else {
			command.getListener().onStartCommandinitFinished(type, bp);
		}
	}

	public void sendDataToPlugin(Command command) throws Exception {
		for (int i = 0; i < list.size(); i++) {
			IUCD_BasePlug bp = list.get(i);
			if (bp.getPluginName().equals(command.getReceiver())) {
				bp.sendDataToPlugin(command);
			}
		}
	}

	public void sendDataToPluginByhashCode(Command command) throws Exception {
		for (int i = 0; i < list.size(); i++) {
			IUCD_BasePlug bp = list.get(i);
			// Every running plugin whose hashCode() equals the command's Hreceiver gets the
			// command.
			if (bp.hashCode() == command.getHreceiver()) {
				bp.sendDataToPlugin(command);
			}
		}
	}

	public Object getPluginMainView(IUCD_BasePlug bp) {
		return bp.getPluginMainView();
	}

	public IUCD_BasePlug getPluginHashcode(int hashCode) {
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				IUCD_BasePlug bp = list.get(i);
				if (bp.hashCode() == hashCode) {
					return bp;
				}
			}
		} else {
			return null;
		}
		return null;
	}

	public IUCD_BasePlug getPluginByName(String pluginfullname) {
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				IUCD_BasePlug bp = list.get(i);
				if (bp.getPluginName().equals(pluginfullname)) {
					return bp;
				}
			}
		} else {
			return null;
		}
		return null;
	}

	public List<String> scan() {
		List<String> classNames = new ArrayList<String>();
		try {
			// The context class loader must be a PathClassLoader, else the scan fails and returns
			// an empty list.
			PathClassLoader classLoader = (PathClassLoader) Thread
					.currentThread().getContextClassLoader();
			DexFile dex = new DexFile(getContext().getPackageResourcePath());
			Enumeration<String> entries = dex.entries();
			while (entries.hasMoreElements()) {
				String entry = entries.nextElement();
				try {
					// Loads each dex entry without initializing it; classes that fail to load are
					// skipped.
					Class<?> entryClass = Class.forName(entry, false,
							classLoader);
					if (entryClass != null) {
						IUCDPLUG annotation = entryClass
								.getAnnotation(IUCDPLUG.class);
						if (annotation != null) {
							classNames.add(entryClass.getName());
						}
					}
				} catch (Exception e) {
					// 只读取含有注解的类,dex中其他类加载失败可以忽略
				}
			}
			dex.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return classNames;
	}

}

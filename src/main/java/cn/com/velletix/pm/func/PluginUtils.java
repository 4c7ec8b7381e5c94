/*
 * Reflection helpers for the plugin manager: a plugin is named by its full class name, its static
 * onRegister and onStart hooks are invoked by that name, and running plugins are found in a list
 * by name or hash code.
 */
package cn.com.velletix.pm.func;

import android.content.Context;

import cn.com.velletix.pm.main.IUCD_BasePlug;
import cn.com.velletix.pm.main.PluginField;
import cn.com.velletix.pm.model.StartCommand;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PluginUtils {

	public static IUCD_BasePlug startPlugin(StartCommand command)
			throws Exception {
		// onStart must be public, take a StartCommand and be static, since it is invoked with a
		// null target; the return value is always null.
		Class<?> c = Class.forName(command.getReceiver());
		Method m = c.getMethod("onStart", StartCommand.class);
		m.invoke(null, command);
		return null;
	}

	public static IUCD_BasePlug getInstance(String pluginName) throws Exception {
		@SuppressWarnings("rawtypes")
		Class c = Class.forName(pluginName);
		Constructor ct = c.getConstructor();
		Object obj = ct.newInstance();
		// A class that is not an IUCD_BasePlug gives null; one without a public no-argument
		// constructor throws.
		if (obj instanceof IUCD_BasePlug) {
			return (IUCD_BasePlug) obj;
		}
		return null;
	}

	public static boolean isStartUp(
			List<IUCD_BasePlug> list,
			String pluginName) {
		for (int i = 0; i < list.size(); i++) {
			IUCD_BasePlug bp = list.get(i);
			String name = bp.getPluginName();
			if (name.equals(pluginName)) {
				return true;
			}
		}
		return false;
	}

	public static IUCD_BasePlug getPluginByname(
			List<IUCD_BasePlug> list,
			String pluginName) {
		for (int i = 0; i < list.size(); i++) {
			IUCD_BasePlug bp = list.get(i);
			String name = bp.getPluginName();
			if (name.equals(pluginName)) {
				return bp;
			}
		}
		return null;
	}

	public static IUCD_BasePlug getPluginHashcode(
			List<IUCD_BasePlug> list, int hashCode) {
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				IUCD_BasePlug bp = list.get(i);
				// Compares hashCode(), not the hashcode field set through setHashcode.
				if (bp.hashCode() == hashCode) {
					return bp;
				}
			}
		} else {
			return null;
		}
		return null;
	}

	public static void searchkey(Context context,
			Map<String, PluginField> map) throws Exception {
		Set<String> set = map.keySet();
		Iterator<String> it = set.iterator();
		// The first plugin whose hook fails stops the loop and its exception propagates, so later
		// keys stay unregistered.
		while (it.hasNext()) {
			String pluginName = it.next();
			PluginUtils.callRegesterMethod(context, pluginName);
		}
	}

	// 将map中的所有键值复制到pmap中
	public static void searchAll(Map<String, ?> map,
			Map<String, Object> pmap) throws Exception {
		Set<String> set = map.keySet();
		Iterator<String> it = set.iterator();
		while (it.hasNext()) {
			String key = it.next();
			pmap.put(key, map.get(key));
		}
	}

	public static void callRegesterMethod(Context context, String pluginName)
			throws Exception {
		@SuppressWarnings("rawtypes")
		Class c = Class.forName(pluginName);
		// onRegister, like onStart, must be public and static, as it is invoked with a null
		// target.
		Method m = c.getMethod("onRegister", Context.class);
		m.invoke(null, context);

	}
}

/*
 * Keeps a single shared registry of data maps keyed by plugin name, reached through the instance
 * that getInstance creates on first use. Callers can add a plugin's map, read the whole map or one
 * key from it, and remove one entry or every entry.
 */
package cn.com.velletix.pm.model;

import cn.com.velletix.pm.func.PluginUtils;

import java.util.HashMap;
import java.util.Map;

public class  PublicData{
	public  Map<String, Map<String, ?>> map = new HashMap<String, Map<String, ?>>();

	public static  PublicData pb;
	
	public static PublicData getInstance() {
		if (pb == null) {
			pb = new PublicData();
		}
		return pb;
	}

	/**
	 * 按插件名保存插件数据，已存在时合并 Map pluginmap <插件名，  pluginmap map>
	 */
	@SuppressWarnings("unchecked")
	public void addPublicData(String pluginName, Map<String, ?> pluginmap) throws Exception {
		// If a map already exists under this name, the incoming map is passed to
		// PluginUtils.searchAll along with the stored one instead of replacing it. The cast treats
		// the stored map as Object-valued for that call.
		Map<String, Object> submap = (Map<String, Object>) map
				.get(pluginName);
		if (submap == null) {
			map.put(pluginName, pluginmap);
		} else {
			PluginUtils.searchAll(pluginmap, submap);// 合并Map
		}
	}

	public Object removePublicData(String classname) {
		map.remove(classname);
		return null;
	}

	public void removeAllPublicData() {
		map.clear();
	}

	/**
	 * 检查此插件的数据
	 */
	public Map<String, ?> checkPublicData(String pluginName) {
		return map.get(pluginName);
	}
	/**
	 * 检查此插件的数据中的某一个字段值对象
	 */
	public Object checkPublicData(String pluginName , String key) {
		Map<String, ?> data =map
				.get(pluginName);
		// A plugin with no stored map yields null here, which is the same result as a missing key.
		if(data != null){
			return data.get(key) ;
		}
		return null;
	}
}

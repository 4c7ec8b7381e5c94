/*
 * Adds no members of its own beyond a serial version; everything else comes from Base_Model.
 */
package cn.com.velletix.cm.modules;

/**
 * map.json's top-level "appConfig" entry.
 */
public class AppConfig extends Base_Model {
	private static final long serialVersionUID = 1L;
}

/*
 * Declares only a serial version; all of its behaviour is inherited from Base_Model.
 */
package cn.com.velletix.cm.modules;

/**
 * map.json's top-level "appStyle" entry.
 */
public class AppStyles extends Base_Model {
	private static final long serialVersionUID = 1L;
}

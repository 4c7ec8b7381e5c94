/*
 * Plugin contract: public data added as a map and removed or read by puid and key, plus closing,
 * starting, receiving command data and returning a main view.
 */
package cn.com.velletix.pm.impl;

import cn.com.velletix.pm.model.Command;
import cn.com.velletix.pm.model.StartCommand;

import java.util.Map;

public interface BasePlugin_Interface {

	void addPublicData(Map<String, Object> list) throws Exception;
	void removePublicData(String puid);// 移除公共数据
	void removeAllPublicData();//移除所有的数据
	Object checkPublicData(String puid, String key);
	Map<String,Object> checkPublicData(String puid);

	void onClose();
	void startPlugin(StartCommand command);
	void sendDataToPlugin(Command command);
	Object getPluginMainView();

}

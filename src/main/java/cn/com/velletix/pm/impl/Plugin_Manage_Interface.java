/*
 * Plugin manager contract: start, close by command or instance, callbacks after a plugin closes or
 * starts, routing command data, fetching a plugin's main view, and adding a task by plugin and
 * main view name.
 */
package cn.com.velletix.pm.impl;

import cn.com.velletix.pm.main.IUCD_BasePlug;
import cn.com.velletix.pm.model.Command;
import cn.com.velletix.pm.model.StartCommand;

public interface Plugin_Manage_Interface {


	void startPlugin(StartCommand command) throws Exception;
	void closePlugin(Command command) throws Exception;
	void closePlugin(IUCD_BasePlug bp) throws Exception;
	void onPluginClosed(boolean isClosed, IUCD_BasePlug plugin)
			throws Exception;
	void onPluginStarted(boolean isStart, IUCD_BasePlug plugin,
			StartCommand command);
	void sendDataToPlugin(Command command) throws Exception;
	Object getPluginMainView(IUCD_BasePlug command);

	
	void addTaskToService(String pluginName,String mainViewName);

}

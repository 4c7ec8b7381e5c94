/*
 * Plug-in class marked with @IUCDPLUG, which is what the manager's scan uses to find and register
 * it. onRegister publishes a greeting map through setPluginData. onStart builds a new instance,
 * opens its main view and reports the start to the plug manager. Data sent later is kept in
 * received, and onClose sets closed, so callers can read both afterwards.
 */
package cn.com.velletix.example;

import android.content.Context;

import cn.com.velletix.iucdframe.eventmvc.EventMessage;
import cn.com.velletix.pm.func.IUCDPLUG;
import cn.com.velletix.pm.main.IUCD_BasePlug;
import cn.com.velletix.pm.main.IUCD_PlugManager;
import cn.com.velletix.pm.model.Command;
import cn.com.velletix.pm.model.StartCommand;

import java.util.HashMap;
import java.util.Map;

/**
 * The example app's plug-in. Its main view, common.HelloView, shows its module's name.
 */
@IUCDPLUG
public class HelloPlug extends IUCD_BasePlug {
	private static final long serialVersionUID = 1L;

	/** The data that sendDataToPlugin last handed to this instance. */
	public Map<String, ?> received;
	public boolean closed;

	/**
	 * Shares the plug-in's greeting in PublicData.
	 */
	public static void onRegister(Context context) {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("greeting", "Hello");
		try {
			// The receiver is this class's name and the sender is 0. Any exception is caught and
			// printed, so onRegister itself never throws.
			setPluginData(new Command(HelloPlug.class.getName(), 0, data));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The command is set on the new instance first. The main view is then opened under the
	 * plug-in's name and this instance's hashCode, and only after that is the manager told, with
	 * the command's start type.
	 */
	public static void onStart(StartCommand command) throws Exception {
		HelloPlug plug = new HelloPlug();
		plug.setCommand(command);
		plug.startPlugMainView(plug.getPluginName(), plug.hashCode());
		IUCD_PlugManager.getInstance(command.getContext()).onPluginStarted(
				command.getStartType(), plug, command);
	}

	@Override
	protected Object getDefaultMainView() {
		// Every module of map.json names its main view.
		return null;
	}

	@Override
	public EventMessage getEventMessage() {
		return eventMessage;
	}

	@Override
	public void sendDataToPlugin(Command command) {
		received = command.getData();
	}

	@Override
	public void onClose() {
		closed = true;
	}
}

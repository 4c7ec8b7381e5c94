/*
 * Base class for plugins the manager creates and tracks. setCommand keeps the launching
 * StartCommand and takes from it the module configuration and, if present, the current Fragment as
 * message listener. startPlugMainView picks a main-view class name, loads it from the "common"
 * package beside the plugin, and either starts it as an activity or builds it through
 * getPluginMainView, which hands over the stored hashcode. The recorded main view hash code
 * decides whether a back button shows.
 */
package cn.com.velletix.pm.main;

import android.content.Context;
import android.support.v4.app.Fragment;

import cn.com.velletix.cm.main.IUCD_LogicMapManager;
import cn.com.velletix.cm.modules.Base_Module;
import cn.com.velletix.iucdframe.activity.IUCD_Intent;
import cn.com.velletix.iucdframe.eventmvc.EventMessage;
import cn.com.velletix.pm.model.Command;
import cn.com.velletix.pm.model.PublicData;
import cn.com.velletix.pm.model.StartCommand;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public abstract class IUCD_BasePlug implements Serializable {

	private static final long serialVersionUID = 5723346657752108141L;
	/**
	 * Main-view class set by startPlugMainView; while null, getPluginMainView falls back to
	 * getDefaultMainView.
	 */
	Class<?> cls;
	private StartCommand command;// 保存startcomamnd 对象 知道启动的是什么 接下来可以获得什么
	private Base_Module module;
	public OnTransferMsgListener onTransferMsgListener;// 监听来自片的消息
	public void setOnTransferMsgListener(
			OnTransferMsgListener onTransferMsgListener) {
		this.onTransferMsgListener = onTransferMsgListener;
	}

	/**
	 * Id passed to each built main view and to the activity intent; separate from hashCode().
	 */
	protected int hashcode;

	public int getHashcode() {
		return hashcode;
	}

	public void setHashcode(int hashcode) {
		this.hashcode = hashcode;
	}

    //片标主动发送消息
	public interface OnTransferMsgListener {

		void transferMsg(Object... params);
	}

	protected int mainViewFragmentHashCode;// 模块主界面的Fragment对象的hashCode

	protected abstract Object getDefaultMainView();
	public abstract EventMessage getEventMessage();

	protected EventMessage eventMessage;

	public IUCD_BasePlug() {

	}


	public String getPluginName() {
		return getClass().getName();
	}

	/**
	 * Stores command data as public data under the receiver name; a command without data is
	 * ignored.
	 */
	public static void setPluginData(Command command) throws Exception {
		Map<String, ?> data = command.getData();
		if (data != null) {
			PublicData.getInstance().addPublicData(command.getReceiver(), data);
		}
	}

	/**
	 * PluginUtils invokes these static hooks by reflection with a null target; getMethod also
	 * finds these inherited empty versions, so a plugin without its own does nothing.
	 */
	public static void onRegister(Context context) {
	}

	public static void onStart(StartCommand command) throws Exception {
	}

	public abstract void onClose();

	public void closeSelf() {
		try {
			// Needs command set; the manager then calls onClose, removes this plugin and lowers
			// its count. Failures are only printed.
			IUCD_PlugManager.getInstance(
					command.getContext()).onPluginClosed(
							true, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void startPlugin(StartCommand command) throws Exception {
		// The manager singleton must already exist: with a null context getInstance returns null
		// and this throws NullPointerException.
		IUCD_PlugManager.getInstance(null).startPlugin(command);
	}

	public void startPluginFuzzy(StartCommand command) throws Exception {
		IUCD_PlugManager.getInstance(null).startPluginFuzzy(
				command);
	}

	public abstract void sendDataToPlugin(Command command);

	public Object getPluginMainView() {
		if (cls != null) {
			try {

				// setHashcode must be declared in the view class itself, and the class needs an
				// accessible no-argument constructor; reflection failures print and return null.
				Method m = cls.getDeclaredMethod("setHashcode", int.class);
				m.setAccessible(true);
				Object obj = cls.newInstance();
				m.invoke(obj, getHashcode());
				return obj;

			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			}
			return null;
		} else {
			return getDefaultMainView();
		}

	}

	public Base_Module getModule() {
		return module;
	}

	public void setModule(Base_Module base_Module) {
		this.module = base_Module;
	}

	public StartCommand getCommand() {
		return command;
	}

	public void setCommand(StartCommand command) {
		this.command = command;
        if(command!=null){
            setModule(command.getBase_Module());
            Fragment f = command.getCurrentFragment();
            if(f!=null){
            	// Throws ClassCastException if the Fragment does not implement
            	// OnTransferMsgListener.
            	setOnTransferMsgListener((OnTransferMsgListener) f);
            }

        }
	}

	/**
	 * 根据当前模块配置中key对应的模块id获取模块
	 */
	public Base_Module getBase_ModuleOfActivatedPlug(String paramsKey) {
		// Resolves paramsKey through the module's mFrame map to a module id, then through the
		// config manager; any missing step gives null.
		if (this.module != null) {
			Map<String, String> map = this.module.getmFrame();
			if (map != null) {
				String mid = map.get(paramsKey);
				if (mid != null) {
					Base_Module module = IUCD_LogicMapManager.getConfig_Manager()
							.getModule(mid);
					if (module != null) {
						return module;
					}
				}
			}

		}
		return null;
	}

	protected void startPlugMainView(String plugName, int hashcode) {

		setHashcode(hashcode);
		// Requires command to be set, since the start type is read from it first.
		int stype = command.getStartType();

		// Name source: the "mainview" entry of the command data, else of the module's special map;
		// where neither gives one, the method mostly returns early after calling getPluginMainView
		// for activity starts, discarding its result.
		String mainViewName = null;
		if (command != null) {
			Map<String, ?> map = command.getData();
			if (map != null) {
				Object obj = map.get("mainview");
				if (obj != null) {
					mainViewName = (String) obj;
				} else {
					if (module != null) {
						HashMap<String, String> datas = module.getmSpecial();
						if (datas != null) {
							if (datas.get("mainview") != null) {
								mainViewName = datas.get("mainview");
							} else {
								if (stype == StartCommand.TYPE_ACITVITY) {
									getPluginMainView();
								}
								return;
							}
						} else {
							if (stype == StartCommand.TYPE_ACITVITY) {
								getPluginMainView();
							}
							return;
						}

					} else {
						if (stype == StartCommand.TYPE_ACITVITY) {
							getPluginMainView();
						}
						return;
					}

				}

			} else {
				if (module != null) {
					HashMap<String, String> datas = module.getmSpecial();
					if (datas != null) {
						mainViewName = datas.get("mainview");

						if (mainViewName == null) {
							if (stype == StartCommand.TYPE_ACITVITY) {
								getPluginMainView();
							} else if (stype == StartCommand.TYPE_FRAGMENT) {
								getPluginMainView();
							}
							return;
						}
					} else {
						if (stype == StartCommand.TYPE_ACITVITY) {
							getPluginMainView();
						}
						return;
					}

				}
			}

			if (plugName != null) {

				// Example: "a.b.MyPlug" with main view "Home" gives "a.b.common.Home"; a name
				// without a dot gives "common.Home".
				plugName = plugName
						.substring(0, plugName.lastIndexOf(".") + 1);
				plugName += "common." + mainViewName;

				try {
					cls = Class.forName(plugName);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
					return;
				}

				if (cls != null) {
					Context context = command.getContext();
					// Activity starts launch the class with the hashcode on the intent; fragment
					// starts only build an instance through getPluginMainView.
					if (stype == StartCommand.TYPE_ACITVITY) {
						IUCD_Intent it = new IUCD_Intent(context, cls);

						it.setHashCode(hashcode);
						context.startActivity(it);

					} else if (stype == StartCommand.TYPE_FRAGMENT) {
						getPluginMainView();
					}
				}
			}
		}
	}

	/**
	 *
	 * @param viewHashCode
	 *            每一个view都有一个hashCode
	 *
	 * @return 是否显示后退按钮
	 */
	public boolean isShowBackBtn(int viewHashCode) {
		// Example: with main view 42 recorded, view 7 shows the button and view 42 shows it only
		// for activity starts; no recorded main view or another start type also shows it.
		if (mainViewFragmentHashCode != 0) {
			if (viewHashCode != mainViewFragmentHashCode) {

				return true;
			} else {
				int startType = command.getStartType();
				if (startType == StartCommand.TYPE_ACITVITY) {
					return true;
				} else if (startType == StartCommand.TYPE_FRAGMENT) {
					return false;
				}
			}

		}
		return true;
	}

	public boolean isMainViewOfPlug(int viewHashCode) {
		if (mainViewFragmentHashCode == viewHashCode) {
			return true;
		}
		return false;
	}

	// 只记录第一次设置的主视图hashCode
	public void setMainViewFragmentHashCode(
			int mainViewFragmentHashCode) {
		// Passing 0 leaves the field unset, so a later call can still record.
		if (this.mainViewFragmentHashCode == 0) {
			this.mainViewFragmentHashCode = mainViewFragmentHashCode;
		}
	}

}

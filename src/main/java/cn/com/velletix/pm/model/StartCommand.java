/*
 * Describes a request to start a command. It carries the Command fields (command, sender, data)
 * plus a Context, a listener to call back, a start type, and optionally a Base_Module or a current
 * Fragment. The constructors differ in which of these extras they set. Unset references stay null,
 * and startType stays TYPE_ACITVITY unless a constructor or setter changes it. The nested listener
 * interface receives a sender id and an IUCD_BasePlug once initialization finishes.
 */
package cn.com.velletix.pm.model;

import android.content.Context;
import android.support.v4.app.Fragment;

import cn.com.velletix.cm.modules.Base_Module;
import cn.com.velletix.pm.main.IUCD_BasePlug;

import java.util.Map;

public class StartCommand extends Command {

	private StartCommandListener listener;
	
	private Context context;
	
	/**
	 * Holds one of the TYPE_ codes declared at the end of the class. It is 1 (activity) unless a
	 * constructor taking startType or setStartType sets another value.
	 */
	public int startType =TYPE_ACITVITY;
	
	public Base_Module base_Module;
	
	public Base_Module getBase_Module() {
		return base_Module;
	}
	public void setBase_Module(Base_Module base_Module) {
		this.base_Module = base_Module;
	}


	/**
	 * This constructor relies on Command's no-argument constructor, so command, sender and data
	 * keep whatever values Command gives them by default.
	 */
	public StartCommand(StartCommandListener listener , Context context) {
		this.listener = listener;
		this.context=context;
	}

	public StartCommand(StartCommandListener listener ,Context context,
			int sender, String command, Map<String, ?> data) {
		super(command, sender, data);
		this.listener = listener;
		this.context=context;
		
	}
	
	
	public StartCommand(StartCommandListener listener ,Context context,
			int sender, String command, Map<String, ?> data,int startType,Fragment currentFragment) {
		super(command, sender, data);
		this.listener = listener;
		this.context=context;
		this.startType=startType;
		this.currentFragment=currentFragment;
	}
	
	public StartCommand(StartCommandListener listener ,Context context,
			int sender, String command, Map<String, ?> data,int startType,Base_Module base_Module) {
		super(command, sender, data);
		this.listener = listener;
		this.context=context;
		this.startType=startType;
		this.base_Module=base_Module;
	}
	
	public StartCommand(StartCommandListener listener ,Context context,
			int sender, String command, Map<String, ?> data,int startType,Base_Module base_Module,Fragment currentFragment) {
		super(command, sender, data);
		this.listener = listener;
		this.context=context;
		this.startType=startType;
		this.base_Module=base_Module;
		this.currentFragment=currentFragment;
	}
	
	
	
	public StartCommandListener getListener() {
		return listener;
	}

	public void setListener(StartCommandListener listener) {
		this.listener = listener;
	}

	
	
	public Context getContext() {
		return context;
	}
	public void setContext(Context context) {
		this.context = context;
	}

	public int getStartType() {
		return startType;
	}
	public void setStartType(int startType) {
		this.startType = startType;
	}
	
	public Fragment currentFragment;
	
	public Fragment getCurrentFragment() {
		return currentFragment;
	}
	public void setCurrentFragment(Fragment currentFragment) {
		this.currentFragment = currentFragment;
	}


	public  interface StartCommandListener {

		/**
		 * Gets the sender id and the plugin instance once the start command's initialization has
		 * finished.
		 */
		public abstract void onStartCommandinitFinished(int hsender,
				IUCD_BasePlug plugin);

	}
	
	/**
	 * These are the start-type codes kept in startType: 0 for default, 1 for activity, 2 for
	 * fragment and 3 for window view.
	 */
	public static final int TYPE_DEFAULT=0;
	public static final int TYPE_ACITVITY=1;
	public static final int TYPE_FRAGMENT=2;
	//窗口界面
	public static final int TYPE_WINDOWVIEW = 3;
    
}

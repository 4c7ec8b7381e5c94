/*
 * Base fragment that carries the hash code of the plugin it belongs to, as set by the hosting
 * IUCD_BaseActivity, and resolves that code to the registered plugin. Subclasses must implement
 * onWindowFocusChanged, which the host calls on its first window focus change.
 */
package cn.com.velletix.iucdframe.activity;

import android.os.Bundle;

import cn.com.velletix.iucdframe.autoinstance.Auto;
import cn.com.velletix.iucdframe.eventmvc.controller.IUCDFragment;
import cn.com.velletix.pm.func.PluginUtils;
import cn.com.velletix.pm.main.IUCD_BasePlug;
import cn.com.velletix.pm.main.IUCD_PlugManager;

/**
 * Fragment基类
 */
public abstract class IUCD_BaseFragment extends IUCDFragment implements IUCD_BasePlug.OnTransferMsgListener{
	
	@Auto
	protected int plugHashcode;

	public int getPlugHashcode() {
		return plugHashcode;
	}

	public void setPlugHashcode(int plugHashcode) {
		this.plugHashcode = plugHashcode;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	/**
	 * Same effect as setPlugHashcode.
	 */
	public void setHashcode(int hashcode) {
		setPlugHashcode(hashcode);
	}

	public IUCD_BasePlug getPlugInstance() {
		int hashcode = getPlugHashcode();
		// A hash code of 0 means the fragment is bound to no plugin, so null is returned without a
		// lookup.
		if (hashcode != 0) {
			return PluginUtils.getPluginHashcode(IUCD_PlugManager.getInstance(getActivity()).getList(), hashcode);
		}
		return null;
	}

	protected abstract void onWindowFocusChanged();
	
}

/*
 * Static helper that reads one string value from the application's manifest meta-data.
 */
package cn.com.velletix.iucdframe.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class Utils {

	/**
	 * 获取AndroidManifest.xml中application的meta-data值, 没有时返回null
	 */
	public static String getMetaValue(Context context, String metaKey) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (ai.metaData != null) {
				return ai.metaData.getString(metaKey);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Null comes back when the package lookup fails, when there is no meta-data block, or when
		// the key is absent or its value is not a string.
		return null;
	}
}

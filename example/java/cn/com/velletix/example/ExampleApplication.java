/*
 * Turns on plug mode and then map mode when the Application is created; a failure in mode set-up
 * is only printed, never rethrown.
 */
package cn.com.velletix.example;

import cn.com.velletix.baseobject.IUCD_Application;

/**
 * The example app's Application: plug mode, then the logic map of assets/map.json.
 */
public class ExampleApplication extends IUCD_Application {

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			setUpModes(new String[] { "PLUG", "MAP" });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

/*
 * Holds design-image and screen width, height and density, and scales by comparing their
 * density-independent widths.
 */
package cn.com.velletix.iucdframe.utils;

/**
 * 屏幕计算类
 * 
 */
public class UIScreenCalculationUtil {
	/*** xhdpi */
	public static final float XHDPI = 2.0F;
	/*** hdpi */
	public static final float HDPI = 1.5F;

	public float uiW;
	public float uiH;
	public float uiD;
	public float screenW;
	public float screenH;
	public float screenD;

	/***
	 * 存入ui图信息
	 */
	public void putUI_W_H_D(int w, int h, float d) {
		this.uiW = w;
		this.uiH = h;
		this.uiD = d;
	}

	/**
	 * 存入屏幕信息
	 */
	public void putScreen_W_H_D(int w, int h, float d) {
		this.screenH = h;
		this.screenW = w;
		this.screenD = d;

	}

	/***
	 * 
	 * @return 比例系数(屏幕宽度/屏幕密度 与 ui图宽度/ui图密度 之比)
	 */
	public float getScreenUIProportion() {
		// Example: screen 1080 at 3.0 over UI 720 at 2.0 gives 360 / 360 = 1.0; zeros yield
		// Infinity, NaN or 0, never an exception.
		return (screenW / screenD) / (uiW / uiD);
	}

}

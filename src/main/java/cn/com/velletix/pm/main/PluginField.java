/*
 * Mutable per-plugin record: repeatStart is fixed at construction, and only totalCount changes
 * afterwards, through setTotalCount.
 */
package cn.com.velletix.pm.main;

/**
 * A registered plugin's entry in the manager's plugMap: whether it may run more than once, and how
 * many instances are running.
 */
public class PluginField {

	private boolean repeatStart;
	/**
	 * Not checked here: any int, negative values included, is stored as given.
	 */
	private int totalCount;

	public PluginField(boolean repeatStart, int totalCount) {
		this.repeatStart = repeatStart;
		this.totalCount = totalCount;
	}

	public boolean isRepeatStart() {
		return repeatStart;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
}

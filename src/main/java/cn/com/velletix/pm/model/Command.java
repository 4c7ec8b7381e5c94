/*
 * Mutable message object. The three-argument constructor fills receiver, sender and data, while
 * hreceiver stays 0 until setHreceiver is called.
 */
package cn.com.velletix.pm.model;

import java.util.Map;

/**
 * A message to a plugin: the receiver is the plugin's class name, hreceiver the hashCode() of one
 * running plugin instance, and data what is handed to it.
 */
public class Command {

	private String receiver;// 接收者插件名
	/**
	 * Set only by the constructor and has no getter here; HelloPlug passes 0.
	 */
	private int sender;
	private int hreceiver;// 接收者插件的hashCode
	/**
	 * Kept by reference, so later changes to the caller's map show through getData.
	 */
	private Map<String, ?> data;

	public Command() {
	}

	public Command(String receiver, int sender, Map<String, ?> data) {
		this.receiver = receiver;
		this.sender = sender;
		this.data = data;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public Map<String, ?> getData() {
		return data;
	}

	public int getHreceiver() {
		return hreceiver;
	}

	public void setHreceiver(int hreceiver) {
		this.hreceiver = hreceiver;
	}
}

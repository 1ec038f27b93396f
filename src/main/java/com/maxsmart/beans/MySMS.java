/*
 * Holds a text's sender number and body; only the body can be read back.
 */
package com.maxsmart.beans;

/** A received text. */
public class MySMS {
	private String number;
	private String msg;

	public void setNumber(String number) {
		this.number = number;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}

package com.maxsmart.taskqueue;

/** One text for one number. */
public class SmsTask {
	final String number;
	final String text;

	SmsTask(String number, String text) {
		this.number = number;
		this.text = text;
	}
}

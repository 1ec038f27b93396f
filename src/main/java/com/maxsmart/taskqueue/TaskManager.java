package com.maxsmart.taskqueue;

import android.content.Context;
import android.telephony.SmsManager;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Texts a queue of tasks one at a time: Start() sends the first, Next() the
 * one after it, usually when the host has answered the one before.
 */
public class TaskManager {
	LinkedBlockingQueue<SmsTask> queue = new LinkedBlockingQueue<SmsTask>();
	OnBeginListener beginListener;
	OnEndListener endListener;

	public TaskManager(Context context) {
	}

	public void SetOnBeginListener(OnBeginListener listener) {
		beginListener = listener;
	}

	public void SetOnEndListener(OnEndListener listener) {
		endListener = listener;
	}

	public SmsTask BuildTask(String number, String text) {
		return new SmsTask(number, text);
	}

	/** The manager works through this queue, tasks added later included. */
	public void AddTaskQueue(LinkedBlockingQueue<SmsTask> queue) {
		this.queue = queue;
	}

	public void Start() {
		if (!queue.isEmpty()) {
			beginListener.OnStart();
			Next();
		}
	}

	public void Next() {
		SmsTask task = queue.poll();
		if (task != null) {
			SmsManager.getDefault().sendTextMessage(task.number, null,
					task.text, null, null);
		}
	}

	public boolean DoLastTask() {
		return queue.isEmpty();
	}

	public void Stop() {
		queue.clear();
		endListener.OnEnd();
	}
}

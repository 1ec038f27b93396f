/*
 * TaskManager.Start() calls this just before sending a non-empty queue's first text.
 */
package com.maxsmart.taskqueue;

public interface OnBeginListener {
	void OnStart();
}

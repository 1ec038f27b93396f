/*
 * TaskManager.Stop() calls this after emptying the queue.
 */
package com.maxsmart.taskqueue;

public interface OnEndListener {
	void OnEnd();
}

package com.tv.www.asynctask.task.base;

/** A task that subclasses queue on the pool shared by all tasks. */
public abstract class BaseTaskImpl {

	protected static final TaskThreadPool mThreadPool = new TaskThreadPool();

	/** Written on the main thread and read on the worker. */
	protected volatile boolean isCancel = false;

	public void cancel() {
		isCancel = true;
	}

	/** Runs on a worker thread of the pool. */
	public abstract boolean run();
}

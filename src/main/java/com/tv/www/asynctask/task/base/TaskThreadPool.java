package com.tv.www.asynctask.task.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** A small fixed pool of daemon worker threads that runs queued tasks. */
public class TaskThreadPool {

	private final ExecutorService executor = Executors.newFixedThreadPool(3, r -> {
		Thread thread = new Thread(r, "BaseTask");
		thread.setDaemon(true);
		return thread;
	});

	public void addNewTask(final BaseTaskImpl task) {
		executor.execute(task::run);
	}
}

/*
 * Holds runnables and, when executed, hands them in order to a new single-thread executor, so they
 * run one at a time off the calling thread.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.database.Session;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PostTasksCommand implements UpdateCommand {

	private Collection<Runnable> tasks = new ArrayList<Runnable>();
	
	@Override
	public void execute(Session session) {
		ExecutorService backgroundWorker = Executors.newSingleThreadExecutor();
		for(Runnable task : tasks) {
			backgroundWorker.execute(task);
		}
		// shutdown lets already submitted tasks finish but does not wait for them, so execute
		// returns at once.
		backgroundWorker.shutdown();
	}

	public void addTask(Runnable newTask) {
		tasks.add(newTask);
	}

}

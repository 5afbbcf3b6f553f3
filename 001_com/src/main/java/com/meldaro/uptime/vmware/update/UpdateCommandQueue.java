/*
 * Wraps a priority queue ordered by UpdateCommandComparator and tracks two single commands: the
 * license notification command that collects violators, and one PostTasksCommand created on first
 * use to gather post tasks. Background tasks go to a separate executor that runs only when asked.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.vmware.ComputeResource;
import com.meldaro.uptime.vmware.tasks.BackgroundTaskExecutor;
import com.meldaro.uptime.vmware.tasks.NotifyLicenseViolationCommand;

import java.util.PriorityQueue;

public class UpdateCommandQueue {
	
	private PriorityQueue<UpdateCommand> queue = new PriorityQueue<UpdateCommand>(10, new UpdateCommandComparator());
	private PostTasksCommand postTasksCommand;
	private BackgroundTaskExecutor backgroundTasksExecutor = new BackgroundTaskExecutor();
	private NotifyLicenseViolationCommand licenseNotificationCommand;
	
	public UpdateCommand poll() {
		return queue.poll();
	}

	protected void add(UpdateCommand command) {
		queue.add(command);
	}

	protected void addLicenseNotificationCommand(NotifyLicenseViolationCommand command) {
		licenseNotificationCommand = command; 
		queue.add(command);
	}
	
	/**
	 * addLicenseNotificationCommand must have run first; otherwise there is no command to receive
	 * the violator.
	 */
	protected void addLicenseViolator(ComputeResource computeResource) {
		licenseNotificationCommand.addComputeResource(computeResource);
	}

	public boolean isEmpty() {
		return queue.isEmpty();
	}

	protected void addPostTask(Runnable task) {
		// Created and enqueued once, and later tasks join the same command, which ranks after the
		// saves that add them.
		if(postTasksCommand == null) {
			postTasksCommand = new PostTasksCommand();
			queue.add(postTasksCommand);
		}
		postTasksCommand.addTask(task);
	}
	
	public void executeBackgroundTasks() {
		backgroundTasksExecutor.executeTasks();
	}

	public int size() {
		return queue.size();
	}


}

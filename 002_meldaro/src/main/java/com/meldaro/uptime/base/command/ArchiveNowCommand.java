/*
 * Starts an archive task on a daemon thread, set to run immediately, and answers the caller at
 * once without waiting for the task to finish.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.archiving.ArchiveDataTask;

import java.io.IOException;

public class ArchiveNowCommand extends BaseCommand {

	@Override
	public void execute() throws IOException {
		ArchiveDataTask archiveTask = new ArchiveDataTask();
		archiveTask.setRunImmediately(true);

		Thread archiveThread = new Thread(archiveTask, "Archive Now Thread");
		// As a daemon, this thread does not keep the JVM running if the application shuts down
		// while archiving.
		archiveThread.setDaemon(true);

		archiveThread.start();

		Answerer communicator = getCommunicator();
		communicator.answer("Archive running in background.");
	}

}

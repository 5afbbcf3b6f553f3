/*
 * Starts an immediate archive run on a new named thread and replies at once, without waiting for
 * the archive or reporting how it ends.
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
        archiveThread.start();
        Answerer communicator = getCommunicator();
        communicator.answer("Archive running in background.");
    }

}

/*
 * Drains a shared UpdateCommandQueue by executing each command against one database Session, then
 * commits and runs the queue's background tasks; any failure is wrapped in an
 * InventoryUpdateException.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.database.Session;

import java.sql.SQLException;

/**
 * Maintains a queue of commands for finding out what has changed in a VirtualCenter.
 */
public class InventoryUpdateProcessor {

    private final UpdateCommandQueue queue;

    public InventoryUpdateProcessor(UpdateCommandQueue queue) {
        super();
        this.queue = queue;
    }

    /**
     * Executes queued commands which save the changes to the DB.
     */
    public void process(Session session) throws InventoryUpdateException {
        try {
            this.executeCommands(session);
        } catch (Exception e) {
            String message = "Problems encountered while retrieving inventory";
            throw new InventoryUpdateException(message, e);
        }
    }

    private void executeCommands(Session session) throws SQLException {
        // Emptiness is rechecked on each pass, so commands added to the queue while others run,
        // such as those a license evaluation queues, also run before the commit.
        while (!this.queue.isEmpty()) {
            this.processNextCommand(session);
        }

        commitToPreventDeadlocks(session);

        // Background tasks run only after the commit has succeeded.
        queue.executeBackgroundTasks();
    }

    private void commitToPreventDeadlocks(Session session) throws SQLException {
        session.commit();
    }

    public void processNextCommand(Session session) {
        UpdateCommand command = this.queue.poll();
        command.execute(session);
    }
}

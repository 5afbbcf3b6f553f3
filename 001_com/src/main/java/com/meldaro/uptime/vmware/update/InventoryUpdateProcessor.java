/*
 * Drains an UpdateCommandQueue by polling and running commands until it is empty, then starts the
 * queue's background tasks. Any exception from a command is wrapped in an
 * InventoryUpdateException.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.database.Session;

public class InventoryUpdateProcessor {

	private UpdateCommandQueue queue;

	public InventoryUpdateProcessor(UpdateCommandQueue queue) {
		this.queue = queue;
	}
	
	public void process(Session session) throws InventoryUpdateException {
		try {
			executeCommands(session);
		} catch (Exception e) {
			String message = "Problems encountered while retrieving inventory";
			throw new InventoryUpdateException(message, e);
		} 
	}

	private void executeCommands(Session session) {
		// Emptiness is rechecked on each pass because a running command may enqueue more commands.
		while(!queue.isEmpty()) {
			processNextCommand(session);
		}
		// Reached only when every command ran without throwing.
		queue.executeBackgroundTasks();
	}

	protected void processNextCommand(Session session) {
		UpdateCommand command = queue.poll();
		command.execute(session);
	}

}

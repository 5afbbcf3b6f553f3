/*
 * Sets the global stop-threads flag in Uptime and sends no answer.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.Uptime;

public class ShutdownCommand extends BaseCommand {

	public void execute() {
		Uptime.setStopThreads(true);
	}

}

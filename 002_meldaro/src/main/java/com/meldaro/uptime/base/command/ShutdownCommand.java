/*
 * Ends the JVM with exit status 0 when the command runs.
 */
package com.meldaro.uptime.base.command;

public class ShutdownCommand extends BaseCommand {

    @Override
    public void execute() {
        System.exit(0);
    }
}

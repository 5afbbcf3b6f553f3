/*
 * Contract for a command: user, password, parameters and an Answerer are supplied through setters,
 * and execute does the work; the shown implementations reply through that Answerer.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.util.Parameters;

import java.io.IOException;

public interface UptimeCommand {

	void setUser(String user);

	String getUser();

	void setPassword(String password);
	
	void setParameters(Parameters params);
	
	Parameters getParameters();
	
	void execute() throws IOException;

	void setCommunicator(Answerer communicator);
}

/*
 * Turns an OutputMessageWithState into the monitor's state and message. A critical message sets
 * CRIT, keeps the message text and logs an error, while any other message sets OK with a generic
 * text naming the source and whether SSL is used. getResults returns erdcResult when it is set, or
 * otherwise a new result built from the current state and message.
 */
package com.meldaro.uptime.erdc.baseclass;

import com.meldaro.uptime.erdc.ErdcTransientState;
import com.meldaro.uptime.erdc.OutputMessageWithState;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;
import com.meldaro.uptime.logging.LogMessageFormatter;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public abstract class PlatformERDC extends Monitor {

	private static final Logger logger = LogManager.getLogger(PlatformERDC.class);
	protected ErdcRunResult erdcResult;
	
	protected void setStateAndMessage(
			final String identification,
			final OutputMessageWithState message) {
		
		// Only a critical message keeps its own text; any other message is replaced by one built
		// from the identification, so its original text is dropped.
		if (message.isCrit()) {
			setStateAndMessage(message);
		} else {
			OutputMessageWithState identificationMessage = getCommunicatorMessage(identification);
			setStateAndMessage(identificationMessage);
		}
		
	}
	
	protected OutputMessageWithState getCommunicatorMessage(final String identification) {
		String usingSSL = getUseSslString();
		
		// ok
		String okResponse =
			 "Information received from " + identification + " " + usingSSL;
		
		return new OutputMessageWithState(okResponse);
	}
	
	protected void setStateAndMessage(final OutputMessageWithState message) {
		
		if (message.isCrit()) {
			setCritStateAndMessage(message.getFormattedMessage());
		} else {
			setOkStateAndMessage(message);
		}		
		
	}
	
	private void setCritStateAndMessage(final String errorReason) {
		// crit
		setState(ErdcTransientState.CRIT);
		
		// message
		setMessage(errorReason);
		
		// log message
		String formattedLogMessage =  LogMessageFormatter.formatErdcMessage(
				erdcInstance, 
				"Error getting data: " + errorReason + "\n");
		logger.error(formattedLogMessage);
	}
	
	private void setOkStateAndMessage(final OutputMessageWithState message) {
		setState(ErdcTransientState.OK);
		setMessage(message.getFormattedMessage());
	}

	/**
	 * Gives "(SSL)" when SSL is in use and an empty string otherwise, so the OK message then ends
	 * with a trailing space.
	 */
	protected String getUseSslString() {
		String usingSSL = "";
		if (isUsingSsl()) {
			usingSSL = "(SSL)";
		}
		return usingSSL;
	}

	protected Long getHostId() {
		if (erdcInstance == null) {
			return null;
		} else {
			return erdcInstance.getHostId();
		}
	}
	
	@Override
	public ErdcRunResult getResults() {
		
		// A null erdcResult counts as an error, so the state and message set through
		// setStateAndMessage are reported instead.
		if (errorOccuredWhileRunningErdc()) {
			return new ErdcRunResult(getErdcTransientState(), getMessage());
		} else {
			return erdcResult;
		}
	}
	
	private boolean errorOccuredWhileRunningErdc() {
		return (erdcResult == null); 
	}
	
}

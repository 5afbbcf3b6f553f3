/*
 * Supplies the agent-parsed Date of each record to EventFormatter's shared formatting.
 */
package com.meldaro.uptime.erdc.mslog;

import java.util.Date;

public class AgentEventFormatter extends EventFormatter {

	@Override
	protected Date getGeneratedDate(MsLogRecord eventLog) {
		return eventLog.getGeneratedTime();
	}

}

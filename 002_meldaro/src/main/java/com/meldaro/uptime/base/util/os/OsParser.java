/*
 * Contract for turning an agent's reported version and OS strings into an OsInfo.
 */
package com.meldaro.uptime.base.util.os;

interface OsParser {
	public OsInfo parse(final String agentVersion, final String agentOs);
}

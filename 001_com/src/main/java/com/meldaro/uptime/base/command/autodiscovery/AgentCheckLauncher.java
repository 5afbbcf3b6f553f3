/*
 * Supplies AgentCheckTask as the per-address task, so the inherited launcher probes each tracked
 * address for an agent in parallel.
 */
package com.meldaro.uptime.base.command.autodiscovery;

import com.meldaro.uptime.autodiscovery.AutoDiscoveryResultTracker;

public class AgentCheckLauncher extends AutoDiscoveryTaskLauncher {
	
	public AgentCheckLauncher(AutoDiscoveryResultTracker tracker) {
		super(tracker);
	}
	
	@Override
	protected AgentCheckTask getTask(String ip) {
		return new AgentCheckTask(tracker, ip);
	}

}

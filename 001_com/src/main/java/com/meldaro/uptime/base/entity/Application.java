/*
 * The Application host type, whose status is rolled up from its member ERDC instances.
 * addMemberErdc wraps each instance in a membership flagged as host check or not. getStatus scans
 * only the flagged members and returns the state string of the one with the worst current state.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;

import java.util.HashSet;
import java.util.Set;

public class Application extends UptimeHost {
	private Set<ApplicationMembership> memberErdcs = new HashSet<ApplicationMembership>();

	public Application() {
		setSystemType(EntityTypes.SystemType.Application);
	}

	public Set<ApplicationMembership> getMemberErdcs() {
		return memberErdcs;
	}
	
	public void setMemberErdcs(Set<ApplicationMembership> memberErdcs) {
		this.memberErdcs = memberErdcs;
	}
	
	public void addMemberErdc(ErdcInstance instance, boolean isMaster) {
		ApplicationMembership membership = new ApplicationMembership();
		membership.setInstance(instance);
		membership.setHostcheck(isMaster);
		memberErdcs.add(membership);
	}

	@Override
	public String getStatus() {
		String result = "OK";
		// Starts at null, so the first flagged member is compared against no state at all. result
		// stays OK when the set is empty or when no member is flagged as a host check.
		ErdcSavedState worstState = null;
		
		for (ApplicationMembership membership : memberErdcs) {
			if (membership.isHostcheck()) {
				ErdcCurrentStatus currentStatus = membership.getInstance().getCurrentStatus();
				ErdcSavedState currentState = currentStatus.getCurrentState();
				if (currentState.isWorseThan(worstState)) {
					result = currentStatus.getStateString();
					worstState = currentState;
				}
			}
		}
		
		return result;
	}
}

/*
 * Represents an application as an UptimeHost typed Application that groups erdc instances through
 * membership records. Its reported status comes only from the members flagged as hostcheck
 * (master) members, not from the host's own checks.
 */
package com.meldaro.uptime.base.entity.application;

import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;

import java.util.HashSet;
import java.util.Set;

public class Application extends UptimeHost {
    /**
     * ApplicationMembership overrides neither equals nor hashCode, so this set can hold two
     * memberships for the same instance; setMemberErdcs replaces it wholesale after a load.
     */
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

    /**
     * isMaster becomes the hostcheck flag that getStatus filters on; the entity id is left unset.
     */
    public void addMemberErdc(ErdcInstance instance, boolean isMaster) {
        ApplicationMembership membership = new ApplicationMembership();
        membership.setInstance(instance);
        membership.setHostcheck(isMaster);
        memberErdcs.add(membership);
    }

    @Override
    public String getStatus() {
        // the worst state among the master service monitors decides the status
        String result = "OK";
        ErdcSavedState worstState = null;
        // The result is the state string of whichever member last raised worstState; with no
        // master members it stays OK.
        for (ApplicationMembership membership : memberErdcs) {
            if (membership.isHostcheck()) {
                ErdcCurrentStatus currentStatus = membership.getInstance()
                        .getCurrentStatus();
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

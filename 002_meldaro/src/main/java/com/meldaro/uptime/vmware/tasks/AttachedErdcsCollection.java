/*
 * Tracks which kinds of ERDC have been attached and whether any of them was a host check. add
 * wraps each instance's configuration in an AttachedErdc and puts it in a hash set. hasErdcType
 * builds the same wrapper and asks the set, so two instances match when both their base id and
 * their configuration-check flag are equal. The host-check flag can only turn on.
 */
package com.meldaro.uptime.vmware.tasks;

import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;

import java.util.Collection;
import java.util.HashSet;

public class AttachedErdcsCollection {

    private final Collection<AttachedErdc> attachedErdcs = new HashSet<AttachedErdc>();
    /**
     * Once an added instance is a host check this stays true, because nothing resets it or removes
     * entries.
     */
    private boolean containsHostCheck = false;

    public void add(ErdcInstance erdcInstance) {
        if (erdcInstance.isHostCheck()) {
            containsHostCheck = true;
        }
        ErdcConfiguration erdcConfiguration = erdcInstance.getConfiguration();
        AttachedErdc attachedErdc = new AttachedErdc(erdcConfiguration);
        attachedErdcs.add(attachedErdc);
    }

    public boolean hasErdcType(ErdcInstance erdcInstance) {
        ErdcConfiguration erdcConfiguration = erdcInstance.getConfiguration();
        AttachedErdc candidate = new AttachedErdc(erdcConfiguration);
        return attachedErdcs.contains(candidate);
    }

    public boolean containsHostCheck() {
        return containsHostCheck;
    }

    /**
     * The base id and flag are copied when the wrapper is built, so later edits to the
     * configuration do not change a stored key. As a non-static inner class, each wrapper is tied
     * to its collection, and equality also compares that collection.
     */
    private class AttachedErdc {

        private final Long erdcBaseId;
        private final boolean isConfigurationCheck;

        public AttachedErdc(ErdcConfiguration erdcConfiguration) {
            erdcBaseId = erdcConfiguration.getErdcBaseId();
            isConfigurationCheck = erdcConfiguration.isConfigurationCheck();
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            // The outer class does not override hashCode, so this term is the collection's
            // identity hash. For base id 2, a configuration check mixes in 1231 and a performance
            // one mixes in 1237, which gives the two different hashes.
            result = prime * result + getOuterType().hashCode();
            result = prime * result + ((erdcBaseId == null) ? 0 : erdcBaseId.hashCode());
            result = prime * result + (isConfigurationCheck ? 1231 : 1237);
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            AttachedErdc other = (AttachedErdc) obj;
            if (!getOuterType().equals(other.getOuterType())) {
                return false;
            }
            // Two wrappers with null base ids count as equal. A null id never equals a non-null
            // one.
            if (erdcBaseId == null) {
                if (other.erdcBaseId != null) {
                    return false;
                }
            } else if (!erdcBaseId.equals(other.erdcBaseId)) {
                return false;
            }
            if (isConfigurationCheck != other.isConfigurationCheck) {
                return false;
            }
            return true;
        }

        private AttachedErdcsCollection getOuterType() {
            return AttachedErdcsCollection.this;
        }

    }

}

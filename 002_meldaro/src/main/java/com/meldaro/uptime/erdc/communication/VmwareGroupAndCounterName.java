package com.meldaro.uptime.erdc.communication;

/**
 * Names one VMware performance counter by its group (e.g. "cpu") and counter name (e.g.
 * "usage"). Two names are equal when both parts are equal, so it can key a map of counters.
 */
public class VmwareGroupAndCounterName {
    private final String groupName;
    private final String counterName;

    public VmwareGroupAndCounterName(String groupName, String counterName) {
        this.groupName = groupName;
        this.counterName = counterName;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getCounterName() {
        return counterName;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // This uses instanceof, not a class check, so an instance of a subclass can equal this
        // one.
        if (!(obj instanceof VmwareGroupAndCounterName)) {
            return false;
        }
        VmwareGroupAndCounterName other = (VmwareGroupAndCounterName) obj;
        return (groupName == null ? other.groupName == null : groupName.equals(other.groupName))
                && (counterName == null ? other.counterName == null : counterName.equals(other.counterName));
    }

    @Override
    public int hashCode() {
        // Null parts hash as 0, matching equals, which treats two nulls as equal.
        int result = groupName == null ? 0 : groupName.hashCode();
        return 31 * result + (counterName == null ? 0 : counterName.hashCode());
    }

    @Override
    public String toString() {
        // Gives e.g. "cpu.usage"; a null part prints as "null".
        return groupName + "." + counterName;
    }
}

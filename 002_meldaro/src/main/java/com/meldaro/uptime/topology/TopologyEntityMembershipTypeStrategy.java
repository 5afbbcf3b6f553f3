/*
 * Supplies an SQL fragment that TopologyDirectChildrenLoader appends after its parent condition.
 */
package com.meldaro.uptime.topology;

public interface TopologyEntityMembershipTypeStrategy {
    public String getConstraint();
}

/*
 * Kinds of topology membership, stored by name in the type column.
 */
package com.meldaro.uptime.base.entity;

public enum TopologyEntityMembershipType {
    Regular, Vmware
}

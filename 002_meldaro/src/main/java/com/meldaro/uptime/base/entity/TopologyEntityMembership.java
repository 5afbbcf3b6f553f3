/*
 * Row object for one parent-child link in the topology, holding the two entity ids and the
 * membership type. The type defaults to Regular and can be set either from the enum or from its
 * stored text, which is the route TopologyEntityMembershipTable uses through its
 * membershipTypeString column.
 */
package com.meldaro.uptime.base.entity;

import com.google.common.base.Function;

public class TopologyEntityMembership {
    private Long parentEntityId;
    private Long childEntityId;
    /**
     * Because of this default, a row whose type column is null still reports Regular.
     */
    private TopologyEntityMembershipType membershipType = TopologyEntityMembershipType.Regular;

    public Long getChildEntityId() {
        return childEntityId;
    }

    public void setChildEntityId(Long childEntityId) {
        this.childEntityId = childEntityId;
    }

    public Long getParentEntityId() {
        return parentEntityId;
    }

    public void setParentEntityId(Long parentEntityId) {
        this.parentEntityId = parentEntityId;
    }

    public String toString() {
        return "(" + parentEntityId + "," + childEntityId + ")";
    }

    public void setMembershipType(TopologyEntityMembershipType membershipType) {
        this.membershipType = membershipType;
    }
    
    /**
     * A null string leaves the current type unchanged. The text must match a constant name
     * exactly: "Vmware" works, but "VMWARE" makes valueOf throw IllegalArgumentException.
     */
    public void setMembershipTypeString(String membershipTypeString) {
        if (membershipTypeString != null) {
            membershipType = TopologyEntityMembershipType.valueOf(membershipTypeString);
        }
    }

    public TopologyEntityMembershipType getMembershipType() {
        return membershipType;
    }
    
    public String getMembershipTypeString() {
        return membershipType.toString();
    }

    /**
     * Maps a membership to its child id, for use with Guava transforms.
     */
    public static final Function<TopologyEntityMembership, Long> ExtractEntityIds = new Function<TopologyEntityMembership, Long>() {
        public Long apply(TopologyEntityMembership from) {
            return from.getChildEntityId();
        }
    };
}

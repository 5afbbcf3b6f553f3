/*
 * Holds one service group's link to a virtual center, plus six flags saying which managed-object
 * types it takes in (hosts, VMs, datacenters, clusters, resource pools, vApps). Callers pass a set
 * of types to a constructor or to setMorMembership, which turns on the matching flags. They read
 * the flags back one at a time through getMorMembership or the per-flag accessors, or all at once
 * through hasAnyMemberships. The no-argument constructor and the property setters let
 * ServiceGroupVsphereTable build and fill rows by these field names.
 */
package com.meldaro.uptime.base.servicegroup;

import com.meldaro.uptime.vmware.ManagedObjectType;

import java.util.EnumSet;
import java.util.Set;

public final class ServiceGroupVsphere {
    /**
     * Exactly the six types the switches in setMorMembership and getMorMembership handle, so a
     * type that passes supportsMorMembershipFor never reaches the IllegalArgumentException in
     * getMorMembership.
     */
    private static final Set<ManagedObjectType> SUPPORTED_MOR_TYPES =
    EnumSet.of(ManagedObjectType.HostSystem, ManagedObjectType.VirtualMachine, ManagedObjectType.Datacenter,
    ManagedObjectType.ClusterComputeResource, ManagedObjectType.ResourcePool, ManagedObjectType.VirtualApp);

    private Long id;
    private Long serviceGroupId;
    private Long virtualCenterId;
    
    /**
     * The flags are wrapped Booleans that start false; if a setter stores null, getMorMembership
     * and hasAnyMemberships throw NullPointerException when they unbox it.
     */
    private Boolean anyHostSystems = false;
    private Boolean anyVms = false;
    private Boolean anyDatacenters = false;
    private Boolean anyClusters = false;
    private Boolean anyResourcePools = false;
    private Boolean anyVapps = false;

    public ServiceGroupVsphere(){
    }
    
    /**
     * Flags begin false and only the types in morTypes are switched on, so an empty set gives a
     * group with no memberships.
     */
    public ServiceGroupVsphere(Long id, Long serviceGroupId, Long virtualCenterId, Set<ManagedObjectType> morTypes) {
        this.id = id;
        this.serviceGroupId = serviceGroupId;
        this.virtualCenterId = virtualCenterId;
        setMorMembership(morTypes);
    }
    
    /**
     * Leaves id null; ServiceGroupVsphereDeletingSaver uses the four-argument form when it has an
     * existing id to keep.
     */
    public ServiceGroupVsphere(Long serviceGroupId, Long virtualCenterId, Set<ManagedObjectType> morTypes) {
        this(null, serviceGroupId, virtualCenterId, morTypes);
    }

    /**
     * Lets callers check a type before calling getMorMembership, which throws for any type outside
     * this set.
     */
    public static boolean supportsMorMembershipFor(ManagedObjectType morType) {
        return SUPPORTED_MOR_TYPES.contains(morType);
    }
    
    /**
     * Only sets flags to true and never clears them, so a second call adds to the earlier
     * memberships rather than replacing them. Types with no case are skipped silently. A null set,
     * or a null element, throws NullPointerException. Example: {HostSystem, VirtualMachine} sets
     * anyHostSystems and anyVms and leaves the other four flags as they were.
     */
    public void setMorMembership(Set<ManagedObjectType> morTypes) {
        for (ManagedObjectType morType : morTypes) {
            switch (morType) {
                case Datacenter:
                    anyDatacenters = true;
                    break;
                case ClusterComputeResource:
                    anyClusters = true;
                    break;
                case HostSystem:
                    anyHostSystems = true;
                    break;
                case ResourcePool:
                    anyResourcePools = true;
                    break;
                case VirtualApp:
                    anyVapps = true;
                    break;
                case VirtualMachine:
                    anyVms = true;
                    break;
            }
        }
    }
    
    /**
     * Each case returns the flag that setMorMembership sets for that type; any other type falls
     * out of the switch to the exception below.
     */
    public boolean getMorMembership(ManagedObjectType morType) {
        switch (morType) {
            case Datacenter:
                return anyDatacenters;
            case ClusterComputeResource:
                return anyClusters;
            case HostSystem:
                return anyHostSystems;
            case ResourcePool:
                return anyResourcePools;
            case VirtualApp:
                return anyVapps;
            case VirtualMachine:
                return anyVms;
        }
        throw new IllegalArgumentException("Cannot get service group MOR membership for: " + ManagedObjectType.class.getSimpleName() + "." + morType.toString());
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getServiceGroupId() {
        return serviceGroupId;
    }

    public void setServiceGroupId(Long serviceGroupId) {
        this.serviceGroupId = serviceGroupId;
    }

    public Long getVirtualCenterId() {
        return virtualCenterId;
    }

    public void setVirtualCenterId(Long virtualCenterId) {
        this.virtualCenterId = virtualCenterId;
    }

    public Boolean getAnyHostSystems() {
        return anyHostSystems;
    }

    /**
     * Returns the same field as getAnyHostSystems; the other anyX() methods pair with their
     * getters in the same way.
     */
    public Boolean anyHostSystems() {
        return anyHostSystems;
    }
    
    public void setAnyHostSystems(Boolean anyHostSystems) {
        this.anyHostSystems = anyHostSystems;
    }

    public Boolean getAnyVms() {
        return anyVms;
    }

    public Boolean anyVms() {
        return anyVms;
    }
    
    public void setAnyVms(Boolean anyVms) {
        this.anyVms = anyVms;
    }

    public Boolean getAnyDatacenters() {
        return anyDatacenters;
    }

    public Boolean anyDatacenters() {
        return anyDatacenters;
    }
    
    public void setAnyDatacenters(Boolean anyDatacenters) {
        this.anyDatacenters = anyDatacenters;
    }

    public Boolean getAnyClusters() {
        return anyClusters;
    }

    public Boolean anyClusters() {
        return anyClusters;
    }
    
    public void setAnyClusters(Boolean anyClusters) {
        this.anyClusters = anyClusters;
    }

    public Boolean getAnyResourcePools() {
        return anyResourcePools;
    }

    public Boolean anyResourcePools() {
        return anyResourcePools;
    }
    
    public void setAnyResourcePools(Boolean anyResourcePools) {
        this.anyResourcePools = anyResourcePools;
    }

    public Boolean getAnyVapps() {
        return anyVapps;
    }
    
    public Boolean anyVapps() {
        return anyVapps;
    }

    public void setAnyVapps(Boolean anyVapps) {
        this.anyVapps = anyVapps;
    }

    /**
     * True if at least one flag is set; for example, a group built from {Datacenter} returns true,
     * and one built from an empty set returns false.
     */
    public boolean hasAnyMemberships() {
        return anyHostSystems || anyVms || anyDatacenters || anyClusters || anyResourcePools || anyVapps;
    }
}

/*
 * Holds the catalogue of entity subtypes: the SubType enum of fixed numeric ids, and a registry
 * that builds one EntitySubType object per enum value. The constructor fills a fixed-order list of
 * nineteen objects. The ten non-VMware kinds are also held in fields, so their getters return the
 * same instances the lookups return. Lookups by id, enum value or name scan that list in order and
 * return the first match, falling back to a new InvalidSubType rather than null.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.base.entity.subtypes.AgentSubType;
import com.meldaro.uptime.base.entity.subtypes.EsxSubType;
import com.meldaro.uptime.base.entity.subtypes.InvalidSubType;
import com.meldaro.uptime.base.entity.subtypes.LparHmcServerSubType;
import com.meldaro.uptime.base.entity.subtypes.LparVioServerSubType;
import com.meldaro.uptime.base.entity.subtypes.NetworkDeviceSubType;
import com.meldaro.uptime.base.entity.subtypes.NovellNrmSubType;
import com.meldaro.uptime.base.entity.subtypes.Snmp2SubType;
import com.meldaro.uptime.base.entity.subtypes.Snmp3SubType;
import com.meldaro.uptime.base.entity.subtypes.VirtualNodeSubType;
import com.meldaro.uptime.base.entity.subtypes.WmiSubType;
import com.meldaro.uptime.base.entity.subtypes.vmware.ClusterSubType;
import com.meldaro.uptime.base.entity.subtypes.vmware.ComputeResourceSubType;
import com.meldaro.uptime.base.entity.subtypes.vmware.ResourcePoolSubType;
import com.meldaro.uptime.base.entity.subtypes.vmware.VirtualAppSubType;
import com.meldaro.uptime.base.entity.subtypes.vmware.VmwareDatacenterSubType;
import com.meldaro.uptime.base.entity.subtypes.vmware.VmwareFolderSubType;
import com.meldaro.uptime.base.entity.subtypes.vmware.VmwareHostSubType;
import com.meldaro.uptime.base.entity.subtypes.vmware.VmwareVirtualCenterSubType;
import com.meldaro.uptime.base.entity.subtypes.vmware.VmwareVirtualMachineSubType;
import com.meldaro.uptime.vmware.VmwareGroupSubTypes;

import java.util.Arrays;
import java.util.List;

public class EntitySubTypes {

    /**
     * Each constant carries the id stored in the database; ids 3 and 8 are unused, so the values
     * are not contiguous.
     */
    public enum SubType {
        Agent(1),
        NetworkDevice(2),
        NovellNrm(4),
        VirtualNode(5),

        SnmpV2(6),
        SnmpV3(7),
        VmwareEsx(9),
        LparVio(10),
        LparHmc(11),
        WmiAgentless(12),

        VirtualCenter(13),
        VmwareFolder(14),
        VmwareDatacenter(15),
        Cluster(16),
        ComputeResource(17),
        ResourcePool(18),
        VirtualApp(19),

        HostSystem(20),
        VirtualMachine(21);

        public final long id;

        SubType(long id) {
            this.id = id;
        }

        public String toString() {
            // Printing a constant gives its id, so NovellNrm shows as 4, not as its name.
            return String.valueOf(id);
        }

        public static SubType getType(long typeId) {
            // Linear scan over all constants; an id with no constant yields null, unlike the
            // registry lookups below.
            for (SubType subType : values()) {
                if (subType.id == typeId) {
                    return subType;
                }
            }

            return null;
        }

        /**
         Convenience method. Used to determine if the SubType is a VMware group.
         */
        public boolean isVmwareGroup() {
            return VmwareGroupSubTypes.isVmwareGroup(this);
        }
    }

    /**
     * Prepended by EntitySubType.getErdcBaseName to lowercased platform names.
     */
    public final static String ERDC_PREFIX = "ERDC";

    private List<EntitySubType> subTypeList;

    private EntitySubType agent;
    private EntitySubType networkDevice;
    private EntitySubType novellNrm;
    private EntitySubType virtualNode;
    private EntitySubType snmp2;
    private EntitySubType snmp3;
    private EntitySubType vmwareEsx;
    private EntitySubType lparVio;
    private EntitySubType lparHmc;
    private EntitySubType wmi;

    public EntitySubTypes() {
        initializeSubtypeList();
    }

    private void initializeSubtypeList() {

        this.agent          = new AgentSubType();
        this.networkDevice  = new NetworkDeviceSubType();
        this.novellNrm      = new NovellNrmSubType();
        this.virtualNode    = new VirtualNodeSubType();
        this.snmp2          = new Snmp2SubType();
        this.snmp3          = new Snmp3SubType();
        this.vmwareEsx      = new EsxSubType();
        this.lparVio        = new LparVioServerSubType();
        this.lparHmc        = new LparHmcServerSubType();
        this.wmi            = new WmiSubType();

        // Arrays.asList gives a fixed-size list, so entries can be replaced but not added or
        // removed; the VMware kinds from the virtual center onward exist only in this list, with
        // no field or getter.
        this.subTypeList = Arrays.asList(agent, networkDevice, novellNrm, virtualNode, snmp2, snmp3,
                vmwareEsx, lparVio, lparHmc, wmi, new VmwareVirtualCenterSubType(), new VmwareFolderSubType(),
                new VmwareDatacenterSubType(), new ClusterSubType(), new ComputeResourceSubType(),
                new ResourcePoolSubType(), new VirtualAppSubType(), new VmwareHostSubType(), new VmwareVirtualMachineSubType());
    }

    public List<EntitySubType> getSubTypeList() {
        return subTypeList;
    }

    public EntitySubType getSubTypeById(Long id) {
        for (EntitySubType subtype : getSubTypeList()) {
            final SubType systemSubType = subtype.getSubType();
            // The enum's long id is boxed before the equals check, so a Long argument compares by
            // value; a null id throws.
            if (id.equals(systemSubType.id)) {
                return subtype;
            }
        }

        // Each miss returns a new InvalidSubType, so callers test isValid rather than comparing to
        // null.
        return new InvalidSubType();
    }
    
    public EntitySubType getEntitySubTypeBySubType(SubType subType) {
        for (EntitySubType entitySubType : getSubTypeList()) {
            final SubType currentSubType = entitySubType.getSubType();
            if (currentSubType == subType) {
                return entitySubType;
            }
        }
        
        return new InvalidSubType();
    }

    /**
     * Widens an int id so callers holding int values reach the same scan.
     */
    public EntitySubType getSubTypeById(int id) {
        return getSubTypeById(Long.valueOf(id));
    }

    public EntitySubType getSubTypeByName(String name) {
        for (EntitySubType subtype : getSubTypeList()) {
            // Case-insensitive match on the display name; for example net-snmp v2 still finds the
            // SnmpV2 entry.
            if (subtype.getName().equalsIgnoreCase(name)) {
                return subtype;
            }
        }
        return new InvalidSubType();
    }


    public EntitySubType getAgent() {
        return agent;
    }

    public EntitySubType getNetworkDevice() {
        return networkDevice;
    }

    public EntitySubType getNovellNrm() {
        return novellNrm;
    }

    public EntitySubType getSnmp2() {
        return snmp2;
    }

    public EntitySubType getSnmp3() {
        return snmp3;
    }

    public EntitySubType getVmwareEsx() {
        return vmwareEsx;
    }

    public EntitySubType getVirtualNode() {
        return virtualNode;
    }

    public EntitySubType getLparVio() {
        return lparVio;
    }

    public EntitySubType getLparHmc() {
        return lparHmc;
    }

    public EntitySubType getWmi() {
        return wmi;
    }


}

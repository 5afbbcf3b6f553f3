/*
 * Builds a registry of ten entity subtypes when constructed and offers lookups over it. Each
 * subtype object is created once, stored in its own field for the direct getters and also placed
 * in a list. The id and name searches scan that list in order. A lookup that finds nothing returns
 * a new InvalidSubType rather than null, so callers test isValid instead of checking for null.
 * Each EntitySubTypes instance holds its own set of subtype objects.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.base.entity.subtypes.AgentSubType;
import com.meldaro.uptime.base.entity.subtypes.Esx3SubType;
import com.meldaro.uptime.base.entity.subtypes.InvalidSubType;
import com.meldaro.uptime.base.entity.subtypes.LparHmcServerSubType;
import com.meldaro.uptime.base.entity.subtypes.LparVioServerSubType;
import com.meldaro.uptime.base.entity.subtypes.NodeSubType;
import com.meldaro.uptime.base.entity.subtypes.NovellNrmSubType;
import com.meldaro.uptime.base.entity.subtypes.Snmp2SubType;
import com.meldaro.uptime.base.entity.subtypes.Snmp3SubType;
import com.meldaro.uptime.base.entity.subtypes.VirtualNodeSubType;
import com.meldaro.uptime.base.entity.subtypes.WmiSubType;

import java.util.Arrays;
import java.util.List;

/**
 * Should contain a static list of the various entity sub-types (application systems, node
 * agents, etc.)
 */
public class EntitySubTypes {
    public static final String ERDC_PREFIX = "com.meldaro.uptime.erdc.ERDC";

    /**
     * Fixed-size list from Arrays.asList, so add or remove throws UnsupportedOperationException.
     * Its order decides which subtype a lookup returns if two share an id or name.
     */
    private List<EntitySubType> subTypeList;

    private EntitySubType agent;
    private EntitySubType node;
    private EntitySubType novellNrm;
    private EntitySubType virtualNode;
    private EntitySubType snmp2;
    private EntitySubType snmp3;
    private EntitySubType vmwareEsx3;
    private EntitySubType lparVio;
    private EntitySubType lparHmc;
    private EntitySubType wmi;

    public EntitySubTypes() {
        initializeSubtypeList();
    }

    private void initializeSubtypeList() {
        agent = new AgentSubType();
        node = new NodeSubType();
        novellNrm = new NovellNrmSubType();
        virtualNode = new VirtualNodeSubType();
        snmp2 = new Snmp2SubType();
        snmp3 = new Snmp3SubType();
        vmwareEsx3 = new Esx3SubType();
        lparVio = new LparVioServerSubType();
        lparHmc = new LparHmcServerSubType();
        wmi = new WmiSubType();

        // Array order becomes list order and therefore search order. EntitySubTypesTest expects
        // exactly ten entries.
        EntitySubType[] subtypes = {
                agent, node, novellNrm, virtualNode, snmp2, snmp3, vmwareEsx3, lparVio,
                lparHmc, wmi
        };
        subTypeList = Arrays.asList(subtypes);
    }

    public List<EntitySubType> getSubTypeList() {
        return subTypeList;
    }

    /**
     * Linear scan that returns the first subtype whose id equals the argument. An unknown or null
     * id falls through to a new InvalidSubType.
     */
    public EntitySubType getSubTypeById(Long id) {
        for(EntitySubType subtype : getSubTypeList()) {
            if(subtype.getId().equals(id)) {
                return subtype;
            }
        }
        return new InvalidSubType();
    }

    public EntitySubType getSubTypeById(int id) {
        // Converting to Long selects the Long overload, and equals then compares two Longs. For
        // example, 4 becomes 4L and matches the subtype whose id is 4L.
        return getSubTypeById(new Long(id));
    }

    /**
     * Matches names without regard to case, so any casing of a stored name finds it. A null name
     * matches nothing, because equalsIgnoreCase(null) is false, and gives an InvalidSubType.
     */
    public EntitySubType getSubTypeByName(String name) {
        for(EntitySubType subtype : getSubTypeList()) {
            if(subtype.getName().equalsIgnoreCase(name)) {
                return subtype;
            }
        }
        return new InvalidSubType();
    }

    public EntitySubType getAgent() {
        return agent;
    }

    public EntitySubType getNode() {
        return node;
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

    public EntitySubType getVmwareEsx3() {
        return vmwareEsx3;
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

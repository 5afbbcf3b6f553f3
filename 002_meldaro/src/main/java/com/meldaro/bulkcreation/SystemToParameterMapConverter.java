/*
 * Turns a populated AgentSystem into the flat name-value Parameters used to add a system, or
 * returns null when its type name matches no known subtype. Common fields, the subtype id, a
 * node-or-host type code and pingable are written first. Group ids are added only when groups are
 * set. Then come keys that depend on the subtype, such as WMI credentials, HMC fields, and where
 * the user name, password and port go. Credential and SNMP keys are written only when the system
 * has an AgentInfo, which node types lack.
 */
package com.meldaro.bulkcreation;

import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.EntitySubTypes.SubType;
import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.entity.subtypes.InvalidSubType;
import com.meldaro.uptime.base.servicegroup.ServiceGroup;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.wmi.WmiLogin;

public class SystemToParameterMapConverter {
    private final EntitySubTypes subTypes = new EntitySubTypes();

    /** Converts the system into request parameters; returns null if its type is not a valid system type. */
    public Parameters convert(AgentSystem system) {
        Parameters result = new Parameters();

        result.put("hostname", system.getHostname());
        result.put("displayName", system.getDisplayName());
        result.put("description", system.getDescription());

        // The type check comes after the first puts, but on failure the partly filled map is
        // discarded by returning null.
        String inputtedType = system.getType();
        EntitySubTypes.SubType subType = getSubType(inputtedType);
        if (subType == null) {
            return null;
        }
        result.put("systemSubtype", String.valueOf(subType.id));
        result.put("systemType", convertType(inputtedType));
        result.put("pingable", Boolean.toString(system.isPingable()));

        EntityGroup entityGroup = system.getEntityGroup();
        if (entityGroup != null) {
            result.put("entity_group_id", entityGroup.getId().toString());
        }

        ServiceGroup serviceGroup = system.getServiceGroup();
        if (serviceGroup != null) {
            result.put("serviceGroup", serviceGroup.getId().toString());
        }

        AgentInfo agentInfo = system.getAgentInfo();

        if (subType == SubType.WmiAgentless) {
            WmiLogin wmiLogin = system.getWmiLogin();
            result.put("use-global-wmi-credentials", "false");
            result.put("wmi-domain", wmiLogin.getDomain());
            result.put("wmi-username", wmiLogin.getUsername());
            result.put("wmi-password", wmiLogin.getPassword());
        }
        if (subType == EntitySubTypes.SubType.Agent) {
            result.put("use-global-agent-settings", "false");
        }


        // VMware ESX and LPAR HMC use their own credential keys, and every other type with an
        // AgentInfo uses the agent-prefixed ones. The SNMP keys are written for all such types,
        // whatever their subtype.
        if (agentInfo != null) {
            result.put("use-ssl", Boolean.toString(agentInfo.isUseSsl()));
            if (subType == EntitySubTypes.SubType.VmwareEsx) {
                result.put("username", agentInfo.getUsername());
                result.put("password", agentInfo.getPassword());
            } else if (subType == EntitySubTypes.SubType.LparHmc) {
                result.put("hmc-hostname", system.getHmcHostname());
                result.put("hmc-username", agentInfo.getUsername());
                result.put("hmc-password", agentInfo.getPassword());
                result.put("managed-server", system.getManagedServer());
            } else {
                result.put("agent-username", agentInfo.getUsername());
                result.put("agent-password", agentInfo.getPassword());
            }
            result.put(getPortParameterName(subType), Integer.toString(agentInfo.getPort()));

            result.put("read-community", agentInfo.getReadCommunity());
            result.put("auth-type", agentInfo.getAuthenticationMethod());
            result.put("privacy-password", agentInfo.getPrivacyPassword());
            result.put("privacy-type", agentInfo.getPrivacyType());
        }

        return result;
    }

    public String convertSubType(String type) {
        return String.valueOf(getSubType(type).id);
    }

    /**
     * Maps an unrecognised name to null instead of to the invalid subtype, so that convert can
     * reject the system.
     */
    private SubType getSubType(String type) {
        EntitySubType entitySubType = subTypes.getSubTypeByName(type);
        if (entitySubType instanceof InvalidSubType) {
            return null;
        }
        return entitySubType.getSubType();
    }

    /**
     * Any name containing "node" in any case gives "2", for example "Virtual Node"; all others,
     * such as "Agent", give "1".
     */
    public String convertType(String type) {
        if (type.toLowerCase().contains("node")) {
            return "2";
        }
        return "1";
    }
    /**
     * Novell NRM uses nrm-port, SNMP v2 and v3 use snmp-port, and every other type uses port.
     */
    public String getPortParameterName(SubType subType) {
        if (subType == SubType.NovellNrm) {
            return "nrm-port";
        }
        if (isSnmp(subType)) {
            return "snmp-port";
        }
        return "port";
    }

    private boolean isSnmp(SubType subType) {
        return subType == SubType.SnmpV2 || subType == SubType.SnmpV3;
    }
}

/*
 * Flattens a populated AgentSystem into a Parameters map of named string values, steered by the
 * numeric id of the subtype that EntitySubTypes resolves from the system's type name. convert
 * fills the common fields first and returns null when the type resolves to no id. Otherwise it
 * adds group ids, WMI login fields and agent fields whose key names depend on that id. The public
 * helpers expose the same type, subtype and port-key mappings one value at a time.
 */
package com.meldaro.bulkcreation;

import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.servicegroup.ServiceGroup;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.wmi.WmiLogin;

public class SystemToParameterMapConverter {

	private EntitySubTypes subTypes = new EntitySubTypes();
	
	public Parameters convert(AgentSystem system) {
		Parameters result = new Parameters();
		result.put("hostname", system.getHostname());
		result.put("displayName", system.getDisplayName());
		result.put("description", system.getDescription());
		String inputtedType = system.getType();
		EntitySubType subType = getSubType(inputtedType);
		// hostname, displayName and description are already put by this point, but the caller gets
		// null rather than that partial map.
		if (isInvalidSubType(subType)) {
			return null;
		}
		result.put("systemSubtype", subType.getId().toString());
		
		result.put("systemType", convertType(inputtedType));
		result.put("pingable", Boolean.toString(system.isPingable()));
		
		EntityGroup entityGroup = system.getEntityGroup();
		if (entityGroup != null) {
			result.put("systemSystemGroup", entityGroup.getId().toString());
		}
		
		ServiceGroup serviceGroup = system.getServiceGroup();
		if (serviceGroup != null) {
			result.put("serviceGroup", serviceGroup.getId().toString());
		}
		
		AgentInfo agentInfo = system.getAgentInfo();
		// This runs whatever agentInfo is, so for id 12 the WMI fields are added even when no
		// AgentInfo exists.
		if (subType.getId() == 12l) {
			WmiLogin wmiLogin = system.getWmiLogin();
			result.put("wmi-domain", wmiLogin.getDomain());
			result.put("wmi-username", wmiLogin.getUsername());
			result.put("wmi-password", wmiLogin.getPassword());
		}
		if (agentInfo != null) {
			result.put("use-ssl", Boolean.toString(agentInfo.isUseSsl()));
			
			Long subTypeId = subType.getId();
			// Id 9 uses plain username and password keys, id 11 adds HMC keys taken from the
			// system itself, and every other id uses agent-prefixed keys.
			if (subTypeId == 9l) {
				result.put("username", agentInfo.getUsername());
				result.put("password", agentInfo.getPassword());

			} else if (11l == subTypeId) {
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

	private boolean isInvalidSubType(EntitySubType subType) {
		return subType.getId() == null;
	}
	
	public String convertSubType(String type) {
		return getSubType(type).getId().toString();
	}
	
	private EntitySubType getSubType(String type) {
		return subTypes.getSubTypeByName(type);
	}

	/**
	 * A case-insensitive substring test: "Virtual Node" and "Node" give "2", while "Agent" gives
	 * "1".
	 */
	public String convertType(String type) {
		if (type.toLowerCase().contains("node")) {
			return "2";
		}
		return "1";
	}
	
	/**
	 * Id 4 is checked before ids 6 and 7 (isSnmp); for example, id 9 falls through to "port".
	 */
	public String getPortParameterName(EntitySubType subType) {
		if (4l == subType.getId()) {
			return "nrm-port";
		}
		if (isSnmp(subType)) {
			return "snmp-port";
		}
		return "port";
	}
	
	private boolean isSnmp(EntitySubType subType) {
		Long subTypeId = subType.getId();
		return 7l == subTypeId || 
		6l == subType.getId();
	}
}

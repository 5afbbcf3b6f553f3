package com.meldaro.bulkcreation;

import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.servicegroup.ServiceGroup;
import com.meldaro.uptime.wmi.WmiLogin;

public class SystemPopulator {
	
	private String error = "";
	private EntityGroupMap entityGroupMap;
	private ServiceGroupMap serviceGroupMap;
	private EntitySubTypes subTypes = new EntitySubTypes();
	
	public String getError() {
		return error;
	}

	/**
	 * Put the data from the AddSystemInput into a newly constructed AgentSystem.
	 * 
	 * @param input the AddSystemInput from which all the data for the new system
	 *        entity should be extracted
	 * @return a newly populated AgentSystem, or null if there was an error
	 *         populating it. If null is returned, the error will be available
	 *         from calling {@link #getError()}
	 */
	public AgentSystem populate(AddSystemInput input) {
		// Clearing the error first keeps messages from an earlier call out of this result, because
		// hasErrors decides whether to return null.
		error = "";
		AgentSystem system = new AgentSystem();
		
		// Validation only records errors; the system is still built so that every problem gets
		// reported in one pass.
		AgentInfo agentInfo = validateInput(input);
		system.setAgentInfo(agentInfo);
		system.setType(input.getType());
		// Only an explicit "false" in any case turns pinging off; null, "true" or an invalid value
		// leaves the AgentSystem default.
		if ("false".equalsIgnoreCase(input.getPingable())) {
			system.setPingable(false);
		}

		system.setHostname(input.getHostname());
		system.setDisplayName(input.getDisplayName());
		system.setDescription(input.getDescription());
		// The result is used as given; this class adds no check or error for the entity group.
		system.setEntityGroup(entityGroupMap.get(input.getEntityGroupName()));
		system.setHmcHostname(input.getHmcHostname());
		system.setManagedServer(input.getManagedServer());
		
		WmiLogin wmiLogin = getWmiLogin(input);
		system.setWmiLogin(wmiLogin);
		
		populateServiceGroup(input.getServiceGroupName(), system);
		
		// Any message recorded during population, including one from validateInput, makes the
		// whole result null.
		if (hasErrors()) {
			return null;
		}
		return system;
	}

	private WmiLogin getWmiLogin(AddSystemInput input) {
		String domain = input.getWmiDomain();
		String username = input.getWmiUsername();
		String password = input.getWmiPassword();
		return new WmiLogin(domain, username, password);
	}

	/**
	 * Validate as much of the input as possible, and return an AgentInfo object
	 * built from the agent data in the AddSystemInput.
	 * 
	 * @param input the AddSystemInput with all the data for the new system entity 
	 * @return an AgentInfo object holding the agent data contained in the
	 *         AddSystemInput, or null for node types
	 */
	private AgentInfo validateInput(AddSystemInput input) {
		String type = input.getType();
		AgentInfo agentInfo = null;
		if (!isValidType(type)) {
			addError(type + " is not a valid system type.");
		}
		
		// Required-field checks run after the type check, which sets the order of messages in the
		// joined error.
		checkForRequiredFields(input);

		// Node types get no AgentInfo at all, so port, SSL and the SNMP v3 fields are never
		// checked for them.
		if (!isNode(type)) {
			if (isSnmpV3(type)) {
				checkEnumeratedValues(input);
			}
			agentInfo = createAgentInfo(input);
		}
		// The pingable check comes last, so for agent types an SSL error is listed before a
		// pingable error.
		validateBooleanSetting(input.getPingable(), "pingable");
		return agentInfo;
	}

	private void validateBooleanSetting(String pingable, String booleanSetting) {
		if (!isValidBooleanValue(pingable)) {
			addError(pingable + " is an invalid " + booleanSetting + 
					" setting. It must be either true or false.");
		}
	}

	private void checkForRequiredFields(AddSystemInput input) {
		// These fields are required for any system type.
		if (!isSet(input.getHostname())) {
			addError("Required hostname is missing.");
		}
		if (!isSet(input.getDisplayName())) {
			addError("Required display name is missing.");
		}
	}

	/**
	 * Return true iff an article has a value set (is not null or empty).
	 * 
	 * @param articleToTest String to test to see if it is set.
	 * @return true iff the articleToTest is set.
	 */
	private boolean isSet(String articleToTest) {
		// A string of only spaces counts as set.
		return articleToTest != null && !articleToTest.isEmpty();
	}

	private boolean isValidType(String type) {
		return subTypes.getSubTypeByName(type).isValid();
	}

	private void checkEnumeratedValues(AddSystemInput input) {
		String authenticationMethod = input.getAuthenticationMethod();
		// equalsIgnoreCase on a null argument returns false, so a missing value is rejected and
		// reported as "null is an invalid ...".
		if (!"MD5".equalsIgnoreCase(authenticationMethod) &&
				!"SHA".equalsIgnoreCase(authenticationMethod)) {
			addError(authenticationMethod + " is an invalid authentication method." +
			" It must be either MD5 or SHA.");
		}
		
		String privacyType = input.getPrivacyType();
		if (!"DES".equalsIgnoreCase(privacyType) &&
				!"AES".equalsIgnoreCase(privacyType)) {
			addError(privacyType + " is an invalid privacy type." +
			" It must be either DES or AES.");
		}
	}

	private boolean isSnmpV3(String type) {
		return subTypes.getSubTypeByName(type).isSnmp3();
	}

	private boolean isNode(String type) {
		return subTypes.getSubTypeByName(type).isNode();
	}

	private AgentInfo createAgentInfo(AddSystemInput input) {
		AgentInfo agentInfo = new AgentInfo();
		populatePort(input.getPort(), agentInfo);
		String useSsl = input.getUseSsl();
		validateBooleanSetting(useSsl, "ssl");
		agentInfo.setUseSsl("true".equalsIgnoreCase(useSsl));
		agentInfo.setUsername(input.getUsername());
		agentInfo.setPassword(input.getPassword());
		agentInfo.setReadCommunity(input.getReadCommunity());
		agentInfo.setAuthenticationMethod(input.getAuthenticationMethod());
		agentInfo.setPrivacyPassword(input.getPrivacyPassword());
		agentInfo.setPrivacyType(input.getPrivacyType());		
		return agentInfo;
	}

	private boolean isValidBooleanValue(String booleanString) {
		// A missing (null) value is accepted here; an empty string is not, and gets reported.
		return booleanString == null ||
		"true".equalsIgnoreCase(booleanString) ||
		"false".equalsIgnoreCase(booleanString);
	}

	private void populateServiceGroup(String serviceGroupName, AgentSystem system) {
		// The lookup happens even when the name is null, so the map must accept a null key.
		ServiceGroup serviceGroup = serviceGroupMap.get(serviceGroupName);
		// A null name means no service group was requested; only a name the map cannot resolve is
		// an error.
		if (serviceGroupName != null) {
			if (serviceGroup == null) {
				addError(serviceGroupName + " is not a valid service group.");
			} else {
				system.setServiceGroup(serviceGroup);
			}
		}
	}

	private void populatePort(String inputPort, AgentInfo info) {
		Integer port = null;
		try {
			// The Integer constructor does not trim, so " 9999 " fails; a null port also fails
			// with NumberFormatException and is reported as "null is an invalid port.".
			port = new Integer(inputPort);
		} catch (NumberFormatException e) {
			addError(inputPort + " is an invalid port.");
		}
		// The port is still set, as null, after a parse failure; populate then returns null
		// because of the recorded error.
		info.setPort(port);
	}
	
	private void addError(String message) {
		// Messages are joined with "; ", for example "a" then "b" gives "a; b".
		if (hasErrors()) {
			error += "; ";
		}
		error += message;
	}
	
	private boolean hasErrors() {
		// An empty error string means no errors, so a message added as "" would not count.
		return !"".equals(error);
	}

	public void setEntityGroupMap(EntityGroupMap map) {
		entityGroupMap = map;
	}

	public void setServiceGroupMap(ServiceGroupMap serviceGroupMap) {
		this.serviceGroupMap = serviceGroupMap;
	}
}

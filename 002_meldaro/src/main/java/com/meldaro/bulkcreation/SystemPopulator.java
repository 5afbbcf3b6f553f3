/*
 * Validates one add-system input and turns it into an AgentSystem, or returns null with the
 * problems joined in the error string. populate resets the error and runs every check without
 * stopping at the first failure. It copies the input fields and looks up the entity and service
 * groups in maps that must be set beforehand. Only then does it decide from the accumulated error
 * whether to return the system. Node types get no AgentInfo, so their port, SSL and credential
 * fields are neither checked nor kept; SNMP v3 types also have their authentication method and
 * privacy type checked.
 */
package com.meldaro.bulkcreation;

import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.servicegroup.ServiceGroup;
import com.meldaro.uptime.wmi.WmiLogin;

public class SystemPopulator {

    private String error = "";
    private EntityGroupMap entityGroupMap;
    private ServiceGroupMap serviceGroupMap;
    private final EntitySubTypes subTypes = new EntitySubTypes();

    public String getError() {
        return error;
    }

    public AgentSystem populate(AddSystemInput input) {
        // Cleared first because the same populator is reused for successive inputs; without this,
        // one earlier failure would reject every later input.
        error = "";
        AgentSystem system = new AgentSystem();
        AgentInfo agentInfo = validateInput(input);
        system.setAgentInfo(agentInfo);
        system.setType(input.getType());
        // Only a case-insensitive "false" changes the flag. Null or "true" leaves the system's own
        // setting untouched, and other values are reported by validateInput.
        if ("false".equalsIgnoreCase(input.getPingable())) {
            system.setPingable(false);
        }
        system.setHostname(input.getHostname());
        system.setDisplayName(input.getDisplayName());
        system.setDescription(input.getDescription());
        system.setEntityGroup(entityGroupMap.get(input.getEntityGroupName()));
        system.setHmcHostname(input.getHmcHostname());
        system.setManagedServer(input.getManagedServer());

        WmiLogin wmiLogin = getWmiLogin(input);
        system.setWmiLogin(wmiLogin);

        populateServiceGroup(input.getServiceGroupName(), system);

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
     * Records an unknown type but keeps going, so later field errors are reported in the same
     * message. Returns null for node types and an AgentInfo otherwise.
     */
    private AgentInfo validateInput(AddSystemInput input) {
        String typeInput = input.getType();
        EntitySubType entitySubType = subTypes.getSubTypeByName(typeInput);
        AgentInfo agentInfo = null;
        if(!isValidType(typeInput)) {
            addError(typeInput + " is not a valid system type.");
        }

        checkForRequiredFields(input);
        if (!entitySubType.isNode()) {
            if (entitySubType.is(EntitySubTypes.SubType.SnmpV3)) {
                checkEnumeratedValues(input);
            }
            agentInfo = createAgentInfo(input);
        }
        validateBooleanSetting(input.getPingable(), "pingable");
        return agentInfo;
    }

    private void validateBooleanSetting(String pingable, String booleanSetting) {
        if (!isValidBooleanValue(pingable)) {
            addError(pingable + " is an invalid " + booleanSetting + " setting. It must be either true or false.");
        }
    }

    private void checkForRequiredFields(AddSystemInput input) {
        if (!isSet(input.getHostname())) {
            addError("Required hostname is missing.");
        }
        if (!isSet(input.getDisplayName())) {
            addError("Required display name is missing.");
        }
    }

    private boolean isSet(String articleToTest) {
        return articleToTest != null && !"".equals(articleToTest);
    }

    private boolean isValidType(String type) {
        return subTypes.getSubTypeByName(type).isValid();
    }

    private void checkEnumeratedValues(AddSystemInput input) {
        String authenticationMethod = input.getAuthenticationMethod();
        if (!"MD5".equalsIgnoreCase(authenticationMethod) && !"SHA".equalsIgnoreCase(authenticationMethod)) {
            addError(authenticationMethod + " is an invalid authentication method. It must be either MD5 or SHA.");
        }

        String privacyType = input.getPrivacyType();
        if (!"DES".equalsIgnoreCase(privacyType) && !"AES".equalsIgnoreCase(privacyType)) {
            addError(privacyType + " is an invalid privacy type. It must be either DES or AES.");
        }
    }

    private AgentInfo createAgentInfo(AddSystemInput input) {
        AgentInfo agentInfo = new AgentInfo();
        populatePort(input.getPort(), agentInfo);
        String useSsl = input.getUseSsl();
        validateBooleanSetting(useSsl, "ssl");
        // Case-insensitive, like the validity check: "TRUE" turns ssl on.
        agentInfo.setUseSsl("true".equalsIgnoreCase(useSsl));

        agentInfo.setUsername(input.getUsername());
        agentInfo.setPassword(input.getPassword());

        agentInfo.setReadCommunity(input.getReadCommunity());

        agentInfo.setAuthenticationMethod(input.getAuthenticationMethod());

        agentInfo.setPrivacyPassword(input.getPrivacyPassword());
        agentInfo.setPrivacyType(input.getPrivacyType());
        return agentInfo;
    }

    /**
     * Null counts as valid so that an omitted setting is accepted; "TRUE" and "false" pass while
     * "yes" fails.
     */
    private boolean isValidBooleanValue(String booleanString) {
        return booleanString == null || "true".equalsIgnoreCase(booleanString) || "false".equalsIgnoreCase(booleanString);
    }

    /**
     * A null name means no service group and no error. A non-null name missing from the map adds
     * an error and leaves the system's group unset.
     */
    private void populateServiceGroup(String serviceGroupName, AgentSystem system) {
        ServiceGroup serviceGroup = serviceGroupMap.get(serviceGroupName);
        if (serviceGroupName != null) {
            if (serviceGroup == null) {
                addError(serviceGroupName + " is not a valid service group.");
                return;
            }
            system.setServiceGroup(serviceGroup);
        }
    }

    /**
     * No trimming is done: "9999" becomes 9999, while " 9999 " or null throws
     * NumberFormatException, which records an error and leaves the port null.
     */
    private void populatePort(String inputPort, AgentInfo info) {
        Integer port = null;
        try {
            port = new Integer(inputPort);
        } catch (NumberFormatException e) {
            addError(inputPort + " is an invalid port.");
        }
        info.setPort(port);
    }

    /**
     * Joins messages with "; " in the order the checks run. For example, a bad port followed by a
     * missing service group gives "x is an invalid port.; y is not a valid service group."
     */
    private void addError(String message) {
        if (hasErrors()) {
            error += "; ";
        }
        error += message;
    }

    private boolean hasErrors() {
        return !"".equals(error);
    }

    public void setEntityGroupMap(EntityGroupMap map) {
        this.entityGroupMap = map;
    }

    public void setServiceGroupMap(ServiceGroupMap serviceGroupMap) {
        this.serviceGroupMap = serviceGroupMap;
    }
}

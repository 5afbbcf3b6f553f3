/*
 * Holds one system's settings as parsed from bulk-creation text, with every value, numbers and
 * flags included, kept as a string. The constructor presets type, port, pingable, read community,
 * authentication method and privacy type, so a block that omits them still has values; every other
 * field starts null. setType can overwrite the port, so the order of setType and setPort can
 * decide which port is kept.
 */
package com.meldaro.bulkcreation;

public class AddSystemInput
{
    private String type;
    private String hostname;
    private String displayName;
	private String description;
    private String port;
    /**
     * There is no default, so getUseSsl returns null unless the input sets it.
     */
    private String useSsl;
    private String entityGroupName;
    private String serviceGroupName;
    /**
     * Pingable is text here, "true" by default, whereas AgentSystem keeps it as a boolean.
     */
    private String pingable;
    private String username;
    private String password;
    private String readCommunity;
    private String authenticationMethod;
    private String privacyPassword;
    private String privacyType;
    private String hmcHostname;
    private String managedServer;
    /**
     * The three WMI fields have no default and stay null unless set.
     */
    private String wmiUsername;
    private String wmiPassword;
    private String wmiDomain;

    /**
     * Preset values stay unless a setter replaces them; for example, a block with only Host Name
     * yields type Agent, port 9998 and pingable true.
     */
    public AddSystemInput()
    {
		type = "Agent";
        port = "9998";
        pingable = "true";
        readCommunity = "public";
        authenticationMethod = "MD5";
        privacyType = "DES";
    }

    public String getType()
    {
        return type;
    }

    /**
     * A type starting with Net-SNMP sets port 161, and the exact text Novell NRM sets 8008; other
     * types leave the port alone, so going from Net-SNMP back to Agent keeps 161. For example,
     * setPort("9999") then setType("Net-SNMP v2") gives 161, while the reverse order gives 9999. A
     * null type throws NullPointerException at startsWith.
     */
    public void setType(String type)
    {
        this.type = type;
        // Both checks are case-sensitive, so net-snmp keeps the current port.
        if (type.startsWith("Net-SNMP")) {
            port = "161";
        }
        if ("Novell NRM".equals(type)) {
            port = "8008";
        }
    }
    
    public String getHostname()
    {
        return hostname;
    }

    public void setHostname(String hostname)
    {
        this.hostname = hostname;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    public String getPort()
    {
        return port;
    }

    public void setPort(String port)
    {
        this.port = port;
    }

    public String getUseSsl()
    {
        return useSsl;
    }

    public void setUseSsl(String useSsl)
    {
        this.useSsl = useSsl;
    }

    public String getEntityGroupName()
    {
        return entityGroupName;
    }

    public void setEntityGroupName(String entityGroup)
    {
        this.entityGroupName = entityGroup;
    }

    public String getServiceGroupName()
    {
        return serviceGroupName;
    }

    public void setServiceGroupName(String serviceGroupName)
    {
        this.serviceGroupName = serviceGroupName;
    }

    public String getPingable()
    {
        return pingable;
    }

    public void setPingable(String pingable)
    {
        this.pingable = pingable;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public String getUsername()
    {
        return username;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }

    public String getReadCommunity()
    {
        return readCommunity;
    }

    public void setReadCommunity(String readCommunity)
    {
        this.readCommunity = readCommunity;
    }

    public String getAuthenticationMethod()
    {
        return authenticationMethod;
    }

    public void setAuthenticationMethod(String authenticationMethod)
    {
        this.authenticationMethod = authenticationMethod;
    }

    public String getPrivacyPassword()
    {
        return privacyPassword;
    }

    public void setPrivacyPassword(String privacyPassword)
    {
        this.privacyPassword = privacyPassword;
    }

    public String getPrivacyType()
    {
        return privacyType;
    }

    public void setPrivacyType(String privacyType)
    {
        this.privacyType = privacyType;
    }

    public String getHmcHostname()
    {
        return hmcHostname;
    }
    
    public void setHmcHostname(String hmcHostname)
    {
        this.hmcHostname = hmcHostname;
    }
    
    public String getManagedServer()
    {
        return managedServer;
    }
    
    public void setManagedServer(String managedServer)
    {
        this.managedServer = managedServer;
    }
    
    /**
     * Only the host name appears, so an input without one prints Host Name: null.
     */
    public String toString()
    {
        return "Host Name: " + hostname;
    }
    
    public void setWmiUsername(String wmiUsername) {
        this.wmiUsername = wmiUsername;
    }

    public String getWmiUsername() {
        return wmiUsername;
    }

    public void setWmiPassword(String wmiPassword) {
        this.wmiPassword = wmiPassword;
    }

    public String getWmiPassword() {
        return wmiPassword;
    }

    public void setWmiDomain(String wmiDomain) {
        this.wmiDomain = wmiDomain;
    }

    public String getWmiDomain() {
        return wmiDomain;
    }
}

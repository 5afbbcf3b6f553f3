/*
 * Holds one system's settings in typed form: entity and service groups as EntityGroup and
 * ServiceGroup objects, WMI credentials as a WmiLogin, agent details as AgentInfo and pingable as
 * a boolean, unlike the all-string AddSystemInput. Only pingable has a default, true; every other
 * field starts null. The WMI case is read from the type text through isWmi, not from whether a
 * WmiLogin is set.
 */
package com.meldaro.bulkcreation;

import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.servicegroup.ServiceGroup;
import com.meldaro.uptime.wmi.WmiLogin;

public class AgentSystem
{

    private AgentInfo agentInfo;
    private boolean pingable;
    private String type;
    private ServiceGroup serviceGroup;
    private String hostname;
    private String displayName;
    private EntityGroup entityGroup;
    private String description;
    /**
     * hmcHostname and managedServer are free text with no default and no check here.
     */
    private String hmcHostname;
    private String managedServer;
	private WmiLogin wmiLogin;

    /**
     * Pingable defaults to true, matching the "true" that AddSystemInput starts with.
     */
    public AgentSystem()
    {
        pingable = true;
    }
    
    public AgentInfo getAgentInfo()
    {
        return agentInfo;
    }
    
    public void setAgentInfo(AgentInfo agentInfo)
    {
        this.agentInfo = agentInfo;
    }
    
    public boolean isPingable()
    {
        return pingable;
    }

    public void setPingable(boolean pingable)
    {
        this.pingable = pingable;
    }

    public String getType()
    {
        return type;
    }
    
    public void setType(String type)
    {
        this.type = type;
    }
    
    public ServiceGroup getServiceGroup()
    {
        return serviceGroup;
    }
    
    public void setServiceGroup(ServiceGroup serviceGroup)
    {
        this.serviceGroup = serviceGroup;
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

    public EntityGroup getEntityGroup()
    {
        return entityGroup;
    }

    public void setEntityGroup(EntityGroup entityGroup)
    {
        this.entityGroup = entityGroup;
    }

    public String getHostname()
    {
        return hostname;
    }

    public void setHostname(String hostname)
    {
        this.hostname = hostname;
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
    
    public void setWmiLogin(WmiLogin wmiLogin) {
        this.wmiLogin = wmiLogin;
    }

    public WmiLogin getWmiLogin() {
        return wmiLogin;
    }

    /**
     * The comparison ignores case, so "wmi agentless" also counts, and a null type gives false
     * because equalsIgnoreCase returns false for null. A WmiLogin may be set even when this
     * returns false.
     */
    public boolean isWmi() {
        return "WMI Agentless".equalsIgnoreCase(type);
    }
}

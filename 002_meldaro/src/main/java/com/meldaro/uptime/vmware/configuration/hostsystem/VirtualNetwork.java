/*
 * A bean holding one network name of a host; it is tied to its owning object through
 * setVmwareObjectId from VmwareConfigurationChild, and its id stays null until set.
 */
package com.meldaro.uptime.vmware.configuration.hostsystem;

/**
 * One virtual network (port group) of a host, by name; networks sort by name.
 */
public class VirtualNetwork implements VmwareConfigurationChild, Comparable<VirtualNetwork>
{
    private Long id;
    private Long vmwareObjectId;
    private String name;

    public Long getId()
    {
        return id;
    }

    public void setId( Long id )
    {
        this.id = id;
    }

    public Long getVmwareObjectId()
    {
        return vmwareObjectId;
    }

    @Override
    public void setVmwareObjectId( Long vmwareObjectId )
    {
        this.vmwareObjectId = vmwareObjectId;
    }

    public String getName()
    {
        return name;
    }

    public void setName( String name )
    {
        this.name = name;
    }

    @Override
    public int compareTo( VirtualNetwork other )
    {
        // Case-sensitive String order; a null name on either side throws NullPointerException.
        return name.compareTo( other.name );
    }
}

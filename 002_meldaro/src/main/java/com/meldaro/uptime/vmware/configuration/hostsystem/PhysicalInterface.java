/*
 * Builds a host interface record from a vSphere PhysicalNic through create; the caller passes in
 * the virtual switch name, because the nic object is not asked for it. Otherwise it is a bean
 * whose setters fill or overwrite each field, and the owning object's id arrives through
 * setVmwareObjectId, which VmwareConfigurationChild declares.
 */
package com.meldaro.uptime.vmware.configuration.hostsystem;

import com.vmware.vim25.PhysicalNic;
import com.vmware.vim25.PhysicalNicLinkInfo;

/**
 * One physical network interface of a host: its device name, link speed (Mb) and duplex mode
 * ("Full" or "Half"), the virtual switch it is on and its MAC address. Speed and mode are null
 * when the link is down. Interfaces sort by device name.
 */
public class PhysicalInterface implements VmwareConfigurationChild, Comparable<PhysicalInterface>
{
    private Long id;
    private Long vmwareObjectId;
    private String device;
    private Integer speed;
    private String mode;
    private String vSwitch;
    private String macAddress;

    /**
     * Sets device, MAC, switch, and speed and mode when a link is present; id and vmwareObjectId
     * stay null until the caller sets them.
     */
    public static PhysicalInterface create( PhysicalNic nic, String vSwitch )
    {
        PhysicalInterface physicalInterface = new PhysicalInterface();
        physicalInterface.setDevice( nic.getDevice() );
        physicalInterface.setMacAddress( nic.getMac() );
        physicalInterface.setvSwitch( vSwitch );
        PhysicalNicLinkInfo linkSpeed = nic.getLinkSpeed();
        // With no link information, speed and mode stay null instead of 0, so a down link is not
        // shown as a 0 Mb link; a 1000 Mb duplex link gives speed 1000 and mode "Full".
        if ( linkSpeed != null )
        {
            physicalInterface.setSpeed( linkSpeed.getSpeedMb() );
            physicalInterface.setMode( linkSpeed.isDuplex() ? "Full" : "Half" );
        }
        return physicalInterface;
    }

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

    public String getDevice()
    {
        return device;
    }

    public void setDevice( String device )
    {
        this.device = device;
    }

    public Integer getSpeed()
    {
        return speed;
    }

    public void setSpeed( Integer speed )
    {
        this.speed = speed;
    }

    public String getMode()
    {
        return mode;
    }

    public void setMode( String mode )
    {
        this.mode = mode;
    }

    public String getvSwitch()
    {
        return vSwitch;
    }

    public void setvSwitch( String vSwitch )
    {
        this.vSwitch = vSwitch;
    }

    public String getMacAddress()
    {
        return macAddress;
    }

    public void setMacAddress( String macAddress )
    {
        this.macAddress = macAddress;
    }

    @Override
    public int compareTo( PhysicalInterface other )
    {
        // Plain case-sensitive String order, so "vmnic10" sorts before "vmnic2"; a null device on
        // either side throws NullPointerException.
        return device.compareTo( other.device );
    }
}

/*
 * Converts a raw host configuration value into a HostSystemNetwork that lists the host's physical
 * interfaces and virtual networks. convert walks the HostNetworkInfo twice. First, each physical
 * NIC becomes a PhysicalInterface tagged with the name of the virtual switch whose NIC list
 * contains it. Then each port group becomes a VirtualNetwork named from its key. Both NIC and port
 * group identifiers arrive in a long key format, and extractFromLongFormat strips a fixed prefix
 * to reach the short name used for matching and display.
 */
package com.meldaro.uptime.vmware.configuration.hostsystem;

import com.meldaro.uptime.vmware.configuration.VmwareProperty;
import com.vmware.vim25.HostConfigInfo;
import com.vmware.vim25.HostNetworkInfo;
import com.vmware.vim25.HostPortGroup;
import com.vmware.vim25.HostVirtualSwitch;
import com.vmware.vim25.PhysicalNic;

public class HostSystemNetworkProperty extends VmwareProperty
{
    @Override
    public HostSystemNetwork convert( Object rawValue )
    {
        HostSystemNetwork networkConfig = new HostSystemNetwork();

        // The cast throws ClassCastException for any non-null value that is not a HostConfigInfo.
        // A null config, or a config with no network info, returns an empty HostSystemNetwork
        // rather than null.
        HostConfigInfo config = (HostConfigInfo) rawValue;
        if ( config == null )
            return networkConfig;

        HostNetworkInfo info = config.getNetwork();
        if ( info == null )
            return networkConfig;

        // The interface and virtual network passes are independent and share only the result
        // object.
        populateInterfaces( networkConfig, info );
        populateVirtualNetworks( networkConfig, info );

        return networkConfig;
    }

    private void populateVirtualNetworks( HostSystemNetwork networkConfig, HostNetworkInfo info )
    {
        HostPortGroup[] portgroup = info.getPortgroup();
        if ( portgroup == null )
            return;

        for ( HostPortGroup hostPortGroup : portgroup )
        {
            String virtualNetworkName = getVirtualNetworkName( hostPortGroup );
            // Port groups with no key are skipped, so there can be fewer virtual networks than
            // port groups.
            if ( virtualNetworkName == null )
                continue;

            VirtualNetwork virtualNetwork = createVirtualNetwork( virtualNetworkName );
            networkConfig.addVirtualNetwork( virtualNetwork );
        }
    }

    private VirtualNetwork createVirtualNetwork( String virtualNetworkName )
    {
        VirtualNetwork virtualNetwork = new VirtualNetwork();
        virtualNetwork.setName( virtualNetworkName );
        return virtualNetwork;
    }

    private String getVirtualNetworkName( HostPortGroup hostPortGroup )
    {
        String nameLongFormat = hostPortGroup.getKey();
        if ( nameLongFormat == null )
            return null;

        // Example: the key "key-vim.host.PortGroup-iSCSI SAN" yields the name "iSCSI SAN".
        return extractFromLongFormat( nameLongFormat, "key-vim.host.PortGroup-" );
    }

    private void populateInterfaces( HostSystemNetwork networkConfig, HostNetworkInfo info )
    {
        PhysicalNic[] physicalNics = info.getPnic();
        if ( physicalNics != null )
        {
            for ( PhysicalNic vmwareNic : physicalNics )
            {
                PhysicalInterface physicalInterface = createInterface( info, vmwareNic );
                networkConfig.addInterface( physicalInterface );
            }
        }
    }

    private PhysicalInterface createInterface( HostNetworkInfo info, PhysicalNic vmwareNic )
    {
        // The switch array is read from the network info for each NIC and scanned in order. A NIC
        // on no switch gets a null switch name.
        String associatedSwtich = getAssociatedSwtich( vmwareNic, info.getVswitch() );
        return PhysicalInterface.create( vmwareNic, associatedSwtich );
    }

    private String getAssociatedSwtich( PhysicalNic discoveredNic, HostVirtualSwitch[] vswitch )
    {
        if ( vswitch != null )
        {
            for ( HostVirtualSwitch hostVirtualSwitch : vswitch )
            {
                // The first switch that lists the NIC wins, so a NIC listed on two switches is
                // reported under the earlier one only.
                if ( isNicOnSwitch( discoveredNic, hostVirtualSwitch ) )
                    return hostVirtualSwitch.getName();
            }
        }
        return null;
    }

    private boolean isNicOnSwitch( PhysicalNic discoveredNic, HostVirtualSwitch hostVirtualSwitch )
    {
        String[] nicsOnSwitch = hostVirtualSwitch.getPnic();
        if ( nicsOnSwitch != null )
        {
            for ( String nicOnSwitchLongFormat : nicsOnSwitch )
            {
                if ( isNicOnSwitch( discoveredNic, nicOnSwitchLongFormat ) )
                    return true;
            }
        }
        return false;
    }

    private boolean isNicOnSwitch( PhysicalNic discoveredNic, String nicOnSwitchLongFormat )
    {
        String extractNicName = extractNicName( nicOnSwitchLongFormat );
        // equals is called on the discovered NIC's device, so that device name must be non-null.
        // The switch entry "key-vim.host.PhysicalNic-vmnic1" matches a NIC whose device is
        // "vmnic1".
        return discoveredNic.getDevice().equals( extractNicName );
    }

    private String extractNicName( String nicOnSwitchLongFormat )
    {
        return extractFromLongFormat( nicOnSwitchLongFormat, "key-vim.host.PhysicalNic-" );
    }

    private String extractFromLongFormat( String nameLongFormat, String prefixKey )
    {
        // String.replace removes every occurrence of the prefix, not just a leading one, and
        // returns the input unchanged when the prefix is absent.
        return nameLongFormat.replace( prefixKey, "" );
    }
}

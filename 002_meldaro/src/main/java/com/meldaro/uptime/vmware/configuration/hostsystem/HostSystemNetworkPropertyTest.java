/*
 * Tests HostSystemNetworkProperty with HostConfigInfo objects built in memory. setUp fills two
 * shared sets, one of physical NICs and one of virtual switches. It links NICs to switches by
 * appending prefixed NIC keys to each switch's NIC list, in the same long format the property
 * strips. createConfigWithNetwork copies both sets into a fresh network info for each test, and
 * extractConfiguration runs the conversion. The tests then check interface speeds, duplex modes
 * and switch names, plus the name taken from a port group key.
 */
package com.meldaro.uptime.vmware.configuration.hostsystem;

import com.vmware.vim25.HostConfigInfo;
import com.vmware.vim25.HostNetworkInfo;
import com.vmware.vim25.HostPortGroup;
import com.vmware.vim25.HostVirtualSwitch;
import com.vmware.vim25.PhysicalNic;
import com.vmware.vim25.PhysicalNicLinkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import junit.framework.TestCase;

public class HostSystemNetworkPropertyTest extends TestCase
{
    /**
     * Switches are looked up by name in this set, so each switch name maps to one stored instance
     * that accumulates NIC keys.
     */
    private Set<HostVirtualSwitch> switches;
    /**
     * Every NIC made by nic() lands here, whether or not it is attached to a switch.
     */
    private Set<PhysicalNic> nics;

    @Override
    protected void setUp() throws Exception
    {
        switches = new HashSet<HostVirtualSwitch>();
        nics = new HashSet<PhysicalNic>();

        PhysicalNic nic1 = nic( "vmnic1", fullDuplex( 1000 ) );
        PhysicalNic nic2 = nic( "vmnic2", halfDuplex( 500 ) );
        PhysicalNic nic3 = nic( "vmnic3", halfDuplex( 300 ) );
        // vSwitch("vSwitch1") is called twice, but the second call returns the stored instance, so
        // vmnic1 and vmnic2 end up on one switch.
        addNicToSwtich( nic1, vSwitch( "vSwitch1" ) );
        addNicToSwtich( nic2, vSwitch( "vSwitch1" ) );
        addNicToSwtich( nic3, vSwitch( "vSwitch2" ) );

        // This NIC goes into the NIC set only, so the property finds no switch for it and must
        // report a null switch name.
        nic( "nicNotOnSwitch", halfDuplex( 300 ) );
    }

    public void testNicsExtracted()
    {
        HostConfigInfo config = createConfigWithNetwork();

        HostSystemNetwork configuration = extractConfiguration( config );

        Collection<PhysicalInterface> interfaces = configuration.getInterfaces();
        // Four names are passed because setUp creates four NICs; only the count of names is
        // compared with the interface count.
        assertConfigHasNics( configuration, "vmnic1", "vmnic2", "vmnic3", "vmnic4" );
        for ( PhysicalInterface physicalInterface : interfaces )
        {
            // Each check is selected by device name, so the outcome does not depend on set
            // iteration order.
            if ( "vmnic1".equals( physicalInterface.getDevice() ) )
            {
                assertInterfaceSpeed( "1000 Full", physicalInterface );
                assertEquals( "vSwitch1", physicalInterface.getvSwitch() );
            }

            if ( "vmnic2".equals( physicalInterface.getDevice() ) )
            {
                assertInterfaceSpeed( "500 Half", physicalInterface );
                assertEquals( "vSwitch1", physicalInterface.getvSwitch() );
            }

            if ( "vmnic3".equals( physicalInterface.getDevice() ) )
            {
                assertInterfaceSpeed( "300 Half", physicalInterface );
                assertEquals( "vSwitch2", physicalInterface.getvSwitch() );
            }

            if ( "nicNotOnSwitch".equals( physicalInterface.getDevice() ) )
            {
                assertEquals( null, physicalInterface.getvSwitch() );
            }
        }
    }

    public void testExtractVirtualNetworks()
    {
        HostConfigInfo config = createConfigWithNetwork();
        HostPortGroup hostPortGroup = new HostPortGroup();
        hostPortGroup.setKey( "key-vim.host.PortGroup-iSCSI SAN" );
        HostPortGroup[] portGroups = new HostPortGroup[] {hostPortGroup };
        // Port groups are set after the config is built, since createConfigWithNetwork sets only
        // NICs and switches.
        config.getNetwork().setPortgroup( portGroups );

        HostSystemNetwork extractConfiguration = extractConfiguration( config );

        Collection<VirtualNetwork> virtualNetworks = extractConfiguration.getVirtualNetworks();
        assertEquals( 1, virtualNetworks.size() );
        for ( VirtualNetwork virtualNetwork : virtualNetworks )
        {
            String networkName = virtualNetwork.getName();
            assertEquals( "iSCSI SAN", networkName );
        }
    }

    private void assertInterfaceSpeed( String interfaceSpeed, PhysicalInterface physicalInterface )
    {
        // The expected string has the form "speed mode": "1000 Full" splits into speed "1000" and
        // mode "Full".
        String[] split = interfaceSpeed.split( " " );
        assertEquals( split[0], physicalInterface.getSpeed().toString() );
        assertEquals( split[1], physicalInterface.getMode() );
    }

    private HostSystemNetwork extractConfiguration( HostConfigInfo config )
    {
        HostSystemNetworkProperty property = new HostSystemNetworkProperty();
        return property.convert( config );
    }

    private void assertConfigHasNics( HostSystemNetwork configuration, String... nics )
    {
        Collection<PhysicalInterface> interfaces = configuration.getInterfaces();

        assertEquals( nics.length, interfaces.size() );

        for ( PhysicalInterface physicalInterface : interfaces )
        {
            assertTrue( interfaces.contains( physicalInterface ) );
        }
    }

    private HostConfigInfo createConfigWithNetwork()
    {
        HostNetworkInfo hostNetworkInfo = new HostNetworkInfo();
        hostNetworkInfo.setPnic( getArrayOfNics() );
        hostNetworkInfo.setVswitch( getArrayOfSwitches() );

        HostConfigInfo config = new HostConfigInfo();
        config.setNetwork( hostNetworkInfo );
        return config;
    }

    private PhysicalNic[] getArrayOfNics()
    {
        // Array order follows HashSet iteration order and is not fixed.
        return this.nics.toArray( new PhysicalNic[0] );
    }

    private HostVirtualSwitch[] getArrayOfSwitches()
    {
        return this.switches.toArray( new HostVirtualSwitch[0] );
    }

    private void addNicToSwtich( PhysicalNic nic, HostVirtualSwitch vSwitch )
    {
        // The lookup fetches the instance stored in the set, so the NIC key is appended to the
        // switch the config will actually contain.
        HostVirtualSwitch storedSwitch = getSwitch( vSwitch.getName() );
        addNic( nic, storedSwitch );
    }

    private void addNic( PhysicalNic nic, HostVirtualSwitch storedSwitch )
    {
        // The switch must already have a non-null NIC array, which vSwitch() provides by giving
        // each new switch an empty one.
        String[] pnic = storedSwitch.getPnic();
        List<String> asList = Arrays.asList( pnic );
        List<String> associatedNics = new ArrayList<String>();
        associatedNics.addAll( asList );
        // The key is the device name behind the "key-vim.host.PhysicalNic-" prefix that the
        // property strips when matching.
        associatedNics.add( "key-vim.host.PhysicalNic-" + nic.getDevice() );
        String[] array = associatedNics.toArray( new String[0] );
        storedSwitch.setPnic( array );
    }

    private HostVirtualSwitch getSwitch( String name )
    {
        for ( HostVirtualSwitch vSwitch : switches )
        {
            if ( vSwitch.getName().equals( name ) )
                return vSwitch;
        }
        // Null means no switch of that name is stored yet.
        return null;
    }

    private PhysicalNic nic( String deviceName, PhysicalNicLinkInfo nicLinkInfo )
    {
        PhysicalNic physicalNic = new PhysicalNic();
        physicalNic.setDevice( deviceName );
        physicalNic.setLinkSpeed( nicLinkInfo );
        nics.add( physicalNic );
        return physicalNic;
    }

    private PhysicalNicLinkInfo halfDuplex( int speedMb )
    {
        PhysicalNicLinkInfo link = createLink( speedMb );
        // A false duplex flag is expected to surface as mode "Half" and a true flag as "Full", as
        // testNicsExtracted asserts.
        link.setDuplex( false );
        return link;
    }

    private PhysicalNicLinkInfo fullDuplex( int speedMb )
    {
        PhysicalNicLinkInfo link = createLink( speedMb );
        link.setDuplex( true );
        return link;
    }

    private PhysicalNicLinkInfo createLink( int speedMb )
    {
        PhysicalNicLinkInfo linkSpeed = new PhysicalNicLinkInfo();
        linkSpeed.setSpeedMb( speedMb );
        return linkSpeed;
    }

    private HostVirtualSwitch vSwitch( String name )
    {
        HostVirtualSwitch vSwitch = getSwitch( name );
        if ( vSwitch == null )
        {
            vSwitch = new HostVirtualSwitch();
            vSwitch.setName( name );
            vSwitch.setPnic( new String[] {} );
        }
        // Re-adding an instance already stored leaves the set with one entry for it.
        this.switches.add( vSwitch );
        return vSwitch;
    }
}

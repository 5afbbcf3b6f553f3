/*
 * JUnit 3 tests that fix the exact wording and order of ConfigurationChangeDetector's change log.
 * setUp wires two empty SystemConfiguration objects into a fresh detector before each test. Each
 * test then sets a few attributes or collection entries on one or both snapshots. Most run
 * detectChanges and compare the joined log string; the agent-base tests query
 * isChangingWindowsBase instead. Factory helpers build identical sample items so that matching by
 * key or equality can be exercised.
 */
package com.meldaro.uptime.base.entity.configuration;

import com.google.common.collect.ImmutableList;

import java.util.Collections;

import junit.framework.TestCase;

public class ConfigurationChangeDetectorTest extends TestCase  {
    /**
     * Shared sample values; the expected messages below spell them out literally as a and b.
     */
    private static String value1 = "a";
    private static String value2 = "b";
    private ConfigurationChangeDetector detector;
    private SystemConfiguration fromConfig;
    private SystemConfiguration toConfig;

    /**
     * Runs before every test, so no state carries over. Both snapshots start non-null, so
     * detectChanges compares instead of returning early.
     */
    @Override
    protected void setUp() throws Exception {
        detector = new ConfigurationChangeDetector();
        fromConfig = new SystemConfiguration();
        toConfig = new SystemConfiguration();
        detector.setFromConfiguration(fromConfig);
        detector.setToConfiguration(toConfig);
    }

    public void testDetectChange() {
        assertTrue(detector.detectChange(value1, value2));
    }

    public void testDetectChangeNoChange() {
        assertFalse(detector.detectChange(value1, value1));
    }

    /**
     * Both sides are blank, so there is no change.
     */
    public void testDetectChangeBothNull() {
        assertFalse(detector.detectChange(null, null));
    }

    /**
     * Blank to non-blank and non-blank to blank both count as changes.
     */
    public void testDetectChangeFirstNull() {
        assertTrue(detector.detectChange(null, value2));
    }

    public void testDetectChangeSecondNull() {
        assertTrue(detector.detectChange(value1, null));
    }

    public void testAgentChanged() {
        fromConfig.setAgentVersion(value1);
        toConfig.setAgentVersion(value2);

        assertLogChanges("Agent Version changed from a to b");
    }


    public void testArchitectureChanged() {
        fromConfig.setArchitecture(value1);
        toConfig.setArchitecture(value2);

        assertLogChanges("Architecture changed from a to b");
    }

    /**
     * An empty log string is the expected result when nothing changed.
     */
    public void testArchitectureUnchanged() {
        fromConfig.setArchitecture(value1);
        toConfig.setArchitecture(value1);

        assertLogChanges("");
    }

    public void testOSVersionChanged() {
        fromConfig.setOsVersion(value1);
        toConfig.setOsVersion(value2);

        assertLogChanges("OS version changed from a to b");
    }

    public void testOSVersionUnchanged() {
        fromConfig.setOsVersion(value1);
        toConfig.setOsVersion(value1);

        assertLogChanges("");
    }

    /**
     * The expected order follows the fixed checking order in detectChanges, with entries joined by
     * comma and space.
     */
    public void testTwoChanges() {
        fromConfig.setArchitecture(value1);
        toConfig.setArchitecture(value2);
        fromConfig.setOsVersion(value2);
        toConfig.setOsVersion(value1);

        assertLogChanges("Architecture changed from a to b, OS version changed from b to a");
    }

    public void testCpuCountChanged() {
        fromConfig.setCpuCount(1);
        toConfig.setCpuCount(2);
        assertLogChanges("Number of CPUs changed from 1 to 2");
    }

    /**
     * Memory and swap messages carry the kB unit after both numbers.
     */
    public void testMemorySizeChanged() {
        fromConfig.setMemSize(3L);
        toConfig.setMemSize(4L);
        assertLogChanges("Memory size changed from 3kB to 4kB");
    }

    public void testSwapSizeChanged() {
        fromConfig.setSwapSize(5L);
        toConfig.setSwapSize(6L);
        assertLogChanges("Swap size changed from 5kB to 6kB");
    }

    public void testHostIdChanged() {
        fromConfig.setHostId(value1);
        toConfig.setHostId(value2);
        assertLogChanges("Host ID changed from a to b");
    }

    /**
     * Booleans are compared with equals and printed as false and true.
     */
    public void testHasVolumeManagerChanged() {
        fromConfig.setLvm(false);
        toConfig.setLvm(true);
        assertLogChanges("System has volume manager changed from false to true");
    }

    /**
     * Only the later snapshot holds the interface, so it is reported as added.
     */
    public void testHaveNetworkInterfacesBeenAdded() {
        InterfaceConfiguration interfaceConfiguration = getInterface();

        toConfig.addInterface(interfaceConfiguration);

        assertLogChanges("Added network interface {eth0} IP {192.168.1.100}");
    }

    public void testHaveNetworkInterfacesBeenRemoved() {
        InterfaceConfiguration interfaceConfiguration = getInterface();

        fromConfig.addInterface(interfaceConfiguration);

        assertLogChanges("Removed network interface {eth0} IP {192.168.1.100}");
    }

    /**
     * Same interface name in both snapshots with a different IP yields one change message, not an
     * add plus a remove.
     */
    public void testHaveNetworkInterfaceIPsBeenChanged() {
        InterfaceConfiguration interfaceConfiguration = getInterface();

        fromConfig.addInterface(interfaceConfiguration);

        InterfaceConfiguration interfaceConfiguration2 = getInterface();
        interfaceConfiguration2.setIp4address("192.168.1.101");
        toConfig.addInterface(interfaceConfiguration2);

        assertLogChanges("Network interface {eth0} changed IP from {192.168.1.100} to {192.168.1.101}");
    }
    
    public void testHaveDisksBeenAdded() {
        DiskConfiguration diskConfiguration = getDisk();
        
        toConfig.addDisk(diskConfiguration);
        
        assertLogChanges("Added disk BSD {0} SysV {0} Volumes {C:}");
    }    

    public void testHaveDisksBeenRemoved() {
        DiskConfiguration diskConfiguration = getDisk();
        fromConfig.addDisk(diskConfiguration);
        
        assertLogChanges("Removed disk BSD {0} SysV {0} Volumes {C:}");
    }
    
    /**
     * Only the Windows volumes differ, and the expected message shows the two disks are still
     * matched as the same disk.
     */
    public void testHaveDiskVolumesBeenChanged() {
        DiskConfiguration diskConfiguration1 = getDisk();
        fromConfig.addDisk(diskConfiguration1);

        DiskConfiguration diskConfiguration2 = getDisk();
        diskConfiguration2.setWindowsVolumes("C: D:");
        toConfig.addDisk(diskConfiguration2);

        assertLogChanges("Disk BSD {0} SysV {0} changed Volumes from {C:} to {C: D:}");
    }
    
    /**
     * File systems have only added and removed messages, never a change message.
     */
    public void testHaveFileSystemsBeenAdded() {
        FileSystemConfiguration fileSystemConfiguration = getFS();
        
        toConfig.addFileSystem(fileSystemConfiguration);
        
        assertLogChanges("Added file system Device {/dev/wd0} Mount {/}");
    }    

    public void testHaveFileSystemsBeenRemoved() {
        FileSystemConfiguration fileSystemConfiguration = getFS();
        
        fromConfig.addFileSystem(fileSystemConfiguration);
        
        assertLogChanges("Removed file system Device {/dev/wd0} Mount {/}");
    } 
    
	/**
	 * The same LparInstance object is in both lists, so only the second one, with id 2, is new.
	 */
	public void testHaveLparsBeenAdded() {
		LparInstance lparInstance = getLpar();
		LparInstance lparInstance2 = getLpar();
		lparInstance2.setLparId(2L);
		
		fromConfig.setLparInstances(Collections.singletonList(lparInstance));
		toConfig.setLparInstances(ImmutableList.of(lparInstance, lparInstance2));
		
		assertLogChanges("Added Lpar Hostname {lp1.localdomain} InstanceName {Instance 1} LparId {2}");
	}
	
	public void testHaveLparsBeenRemoved() {
		LparInstance lparInstance = getLpar();
		
		fromConfig.setLparInstances(Collections.singletonList(lparInstance));
		
		assertLogChanges("Removed Lpar Hostname {lp1.localdomain} InstanceName {Instance 1} LparId {1}");
	}
	
    /**
     * A VM only in the later snapshot is reported with all its fields.
     */
    public void testHaveVmsBeenAdded() {
        EsxInstance esxInstance = getVm();

        toConfig.setVmwareInstances(Collections.singletonList(esxInstance));

        assertLogChanges("Added VM Uuid {1} IP {192.168.0.1} DisplayName {VM 1} GuestOS {Microsoft Windows Server 2008}");
    }

    public void testHaveVmsBeenRemoved() {
        EsxInstance esxInstance = getVm();

        fromConfig.setVmwareInstances(Collections.singletonList(esxInstance));

        assertLogChanges("Removed VM Uuid {1} IP {192.168.0.1} DisplayName {VM 1} GuestOS {Microsoft Windows Server 2008}");
    }

    /**
     * Only the guest OS differs, yet the message lists IP, display name and guest OS on both
     * sides.
     */
    public void testHaveVmsBeenChanged() {
        EsxInstance esxInstance = getVm();
        EsxInstance esxInstance2 = getVm();
        esxInstance2.setGuestOs("Microsoft Windows Server 2011");

        fromConfig.setVmwareInstances(Collections.singletonList(esxInstance));
        toConfig.setVmwareInstances(Collections.singletonList(esxInstance2));

        assertLogChanges("VM Uuid {1} changed from IP {192.168.0.1} DisplayName {VM 1} GuestOS {Microsoft Windows Server 2008} " +
                "to IP {192.168.0.1} DisplayName {VM 1} GuestOS {Microsoft Windows Server 2011}");
    }

    /**
     * Separate but identical interface objects match by name and unchanged IP, so nothing is
     * logged.
     */
    public void testOldNetworkInterfacesDontLog() {
        InterfaceConfiguration oldInterface = getInterface();
        InterfaceConfiguration newInterface = getInterface();

        fromConfig.addInterface(oldInterface);
        toConfig.addInterface(newInterface);

        assertLogChanges("");
    }

    /**
     * Despite the method name, this checks that isChangingWindowsBase reports true for a Windows
     * agent to an empty or null version; detectChanges is not run.
     */
    public void testIgnoreChangeWhenWindowsAgentToWmi() {
        assertDetectionWhenChangingBase("up.time Windows-MS-agent 5.3.0.0", "");
        assertDetectionWhenChangingBase("up.time Windows-MS-agent 5.3.0.0", null);
    }

    /**
     * Reverse direction: a blank or null version to a Windows agent also counts as a base switch.
     */
    public void testIgnoreChangeWhenAgentToWindows() {
        assertDetectionWhenChangingBase("", "up.time Windows-MS-agent 5.3.0.0");
        assertDetectionWhenChangingBase(null, "up.time Windows-MS-agent 5.3.0.0");
    }

    /**
     * With no earlier snapshot, isChangingWindowsBase must answer false.
     */
    public void testIgnoreChangeWhenOldConfigNotFound() {
        assertNoConfigChangeWhenNoOldConfigFound();
    }

    /** When the agent base stays the same (Windows agent to Windows agent, or WMI to WMI),
     * changes are still logged.
     */
    public void testChangeForWindowsIfAlwaysAgent() {
        String windowsAgent = "up.time Windows-MS-agent 5.3.0.0";
        fromConfig.setSwapSize(5L);
        fromConfig.setAgentVersion(windowsAgent);
        toConfig.setSwapSize(6L);
        toConfig.setAgentVersion(windowsAgent);
        assertLogChanges("Swap size changed from 5kB to 6kB");
    }

    /**
     * The empty agent version on both sides is no change, so only the swap size appears in the
     * log.
     */
    public void testChangeForWindowsIfAlwaysWmi() {
        String windowsAgent = "";
        fromConfig.setSwapSize(5L);
        fromConfig.setAgentVersion(windowsAgent);
        toConfig.setSwapSize(6L);
        toConfig.setAgentVersion(windowsAgent);
        assertLogChanges("Swap size changed from 5kB to 6kB");
    }

    /**
     * A non-Windows version replaced by empty is an ordinary attribute change, and the blank
     * target is shown as ''.
     */
    public void testChangeWhenLinuxAgentToEmpty() {
        String windowsAgent = "up.time agent 3.95 linux";
        String emptyVersion = "";
        fromConfig.setAgentVersion(windowsAgent);
        toConfig.setAgentVersion(emptyVersion);
        assertLogChanges("Agent Version changed from up.time agent 3.95 linux to ''");
    }

    /**
     * isConfigurationNew depends only on the earlier snapshot being null.
     */
    public void testIsNewConfig() throws Exception {
        detector.setFromConfiguration(null);
        assertTrue(detector.isConfigurationNew());
    }

    /**
     * Null and "" are both blank, so no agent version change is logged.
     */
    public void testChangeFromNullToBlank() {
        fromConfig.setAgentVersion(null);
        toConfig.setAgentVersion("");

        assertLogChanges("");
    }

    /**
     * Each helper call returns a new object with the same values, so tests get distinct but equal
     * items for either snapshot.
     */
    private InterfaceConfiguration getInterface() {
        InterfaceConfiguration iface = new InterfaceConfiguration();
        iface.setInterfaceName("eth0");
        iface.setIp4address("192.168.1.100");
        return iface;
    }
    
    private DiskConfiguration getDisk() {
        DiskConfiguration disk = new DiskConfiguration();
        disk.setBsdName("0");
        disk.setSysVName("0");
        disk.setWindowsVolumes("C:");
        return disk;
    }
    
    private FileSystemConfiguration getFS() {
        FileSystemConfiguration fs = new FileSystemConfiguration();
        fs.setDevice("/dev/wd0");
        fs.setMount("/");
        return fs;
    }
    
    /**
     * The LPAR sample uses id 1; tests that need a second LPAR change only the id.
     */
    private LparInstance getLpar() {
    	LparInstance lpar = new LparInstance();
    	lpar.setHostname("lp1.localdomain");
    	lpar.setInstanceName("Instance 1");
    	lpar.setLparId(1L);
    	return lpar;
    }

    /**
     * The VM sample uses UUID "1", the key that matches VMs across snapshots.
     */
    private EsxInstance getVm() {
        EsxInstance vm = new EsxInstance();
        vm.setUuid("1");
        vm.setIp("192.168.0.1");
        vm.setDisplayName("VM 1");
        vm.setGuestOs("Microsoft Windows Server 2008");
        return vm;
    }

    /**
     * Runs detection and compares the whole joined log, so wording, separators and order must
     * match exactly.
     */
    private void assertLogChanges(String expected) {
        detector.detectChanges();
        String log = detector.getChangeLog();

        assertEquals(expected, log);
    }

    /**
     * Sets both agent versions and expects the detector to see a Windows base switch.
     */
    private void assertDetectionWhenChangingBase(String fromVersion, String toVersion) {
        fromConfig.setAgentVersion(fromVersion);
        toConfig.setAgentVersion(toVersion);
        assertEquals(true, detector.isChangingWindowsBase());
    }

    /**
     * Clears the earlier snapshot to model a system seen for the first time.
     */
    private void assertNoConfigChangeWhenNoOldConfigFound() {
        detector.setFromConfiguration(null);
        assertEquals(false, detector.isChangingWindowsBase());
    }

}

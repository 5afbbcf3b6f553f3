/*
 * Exercises the mapping half of SnmpConfigurationDataRetriever by feeding hand-built MIB data
 * objects straight into populateConfiguration and the load and assemble helpers, without opening
 * an SNMP session. setUp builds a minimal graph: Rfc1213Data with an empty system and an empty
 * interface list, HostResourcesData with an empty processor list and no disk list set, and UcdData
 * with empty system stats and no memory set. Each test fills only the fields it checks, then
 * asserts on the resulting SystemConfiguration or reference-data object.
 */
package com.meldaro.uptime.erdc.snmp;

import com.meldaro.uptime.base.entity.configuration.CPUConfiguration;
import com.meldaro.uptime.base.entity.configuration.FileSystemConfiguration;
import com.meldaro.uptime.base.entity.configuration.InterfaceConfiguration;
import com.meldaro.uptime.base.entity.configuration.SnmpInterfaceReferenceData;
import com.meldaro.uptime.base.entity.configuration.SnmpReferenceData;
import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.erdc.snmp.mib.HostResourcesData;
import com.meldaro.uptime.erdc.snmp.mib.HostResourcesHrDevice;
import com.meldaro.uptime.erdc.snmp.mib.HostResourcesHrStorage;
import com.meldaro.uptime.erdc.snmp.mib.HostResourcesHrSystem;
import com.meldaro.uptime.erdc.snmp.mib.Rfc1213Interface;
import com.meldaro.uptime.erdc.snmp.mib.Rfc1213System;
import com.meldaro.uptime.erdc.snmp.mib.UcdSnmpMemory;
import com.meldaro.uptime.erdc.snmp.mib.UcdSnmpSystemStats;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class SnmpConfigurationDataRetrieverTest extends TestCase {
    private SnmpConfigurationDataRetriever retriever;
    private HostResourcesData hostResourcesData;
    private Rfc1213Data rfc1213Data;
    private UcdData ucdData;
    private Rfc1213System system;
    private SystemConfiguration configuration;
    private List<HostResourcesHrDevice> processorList;
    /**
     * The same list object is installed in rfc1213Data, so adding to it in a test also changes
     * what populateConfiguration would see.
     */
    private List<Rfc1213Interface> interfaceList;
    private Rfc1213Interface iface;

    protected void setUp() throws Exception {
        retriever = new SnmpConfigurationDataRetriever();
        configuration = new SystemConfiguration();
        rfc1213Data = new Rfc1213Data();

        system = new Rfc1213System();
        rfc1213Data.setSystem(system);

        interfaceList = new ArrayList<Rfc1213Interface>();
        rfc1213Data.setInterfaceList(interfaceList);

        hostResourcesData = new HostResourcesData();

        processorList = new ArrayList<HostResourcesHrDevice>();
        hostResourcesData.setProcessorList(processorList);

        HostResourcesHrSystem hrSystem = new HostResourcesHrSystem();
        hostResourcesData.setSystem(hrSystem);

        ucdData = new UcdData();
        UcdSnmpSystemStats sysStats = new UcdSnmpSystemStats();
        ucdData.setSystemStats(sysStats);

        iface = new Rfc1213Interface();
    }

    public void testPopulateConfiguration() {
        // Every RFC1213 and UCD counter is unset and getLong turns each null string into 0, so the
        // call runs through to its return; the domain name is always set to the empty string.
        SystemConfiguration config = retriever.populateConfiguration(rfc1213Data, hostResourcesData, ucdData);
        assertEquals("", config.getDomainName());
    }

    public void testUcdDataCanBeNull() {
        try {
            // Null UCD data skips loadMemoryData and loadReferenceData through the null guard in
            // populateConfiguration; any RuntimeException fails the test.
            retriever.populateConfiguration(rfc1213Data, hostResourcesData, null);
        } catch (RuntimeException e) {
            fail("Unexpected exception");
        }
    }

    // this is a primary data source - without this data there is no data
    public void testRfc1213DataCannotBeNull() {
        try {
            // populateConfiguration calls rfc1213Data.getSystem() before any null check, so
            // returning from the catch is the passing path and falling through to fail means no
            // exception was raised.
            retriever.populateConfiguration(null, hostResourcesData, null);
        } catch (RuntimeException e) {
            return;
        }
        fail("Expected exception");
    }

    public void testLoadSystemConfigurationData() {
        String sysName = "sysName";
        system.setSysName(sysName);

        String architecture = "architecture";
        system.setSysDescr(architecture);

        // sysName is copied to systemName and sysDescr to architecture.
        retriever.loadSystemConfigurationData(configuration, system);
        assertEquals(sysName, configuration.getSystemName());
        assertEquals(architecture, configuration.getArchitecture());
    }

    public void testLoadPrecessorData() {
        String implementation = "implementation";

        HostResourcesHrDevice device = new HostResourcesHrDevice();
        device.setHrDeviceDescr(implementation);
        processorList.add(device);

        // "implementation" holds no mhz or ghz unit, so megaHertz stays null; indexOf("cpu ") is
        // -1, substring(3) gives "lementation" with no space, and substring(0, -1) throws, which
        // leaves cpuId null. The description itself is still copied through unchanged.
        retriever.loadProcessorData(configuration, processorList);
        // cpuCount is the size of the built list, one entry per device, so 1 here.
        assertEquals(processorList.size(), configuration.getCpuCount().intValue());

        List<CPUConfiguration> cpus = configuration.getCpus();
        for (CPUConfiguration cpu : cpus) {
            assertEquals(implementation, cpu.getImplementation());
        }
    }

    public void testLoadInterfaceData() {
        String ifaceName = "ifaceName";
        iface.setIfDescr(ifaceName);
        interfaceList.add(iface);

        Rfc1213Data data = new Rfc1213Data();
        data.setInterfaceList(interfaceList);
        data.setSystem(system);

        // Interfaces pass through a TreeSet ordered by InterfaceConfigurationComparator before
        // becoming a list, so entries that the comparator treats as equal collapse into one.
        retriever.loadInterfaceData(configuration, data);
        List<InterfaceConfiguration> interfaceList = configuration.getInterfaces();
        assertEquals(1, interfaceList.size());

        InterfaceConfiguration ifConfig = interfaceList.get(0);
        assertEquals(ifaceName, ifConfig.getInterfaceName());
        // Reference data is attached even though every counter on iface and system is null,
        // because getLong maps null to 0.
        assertNotNull(ifConfig.getSnmpReferenceData());
    }

    public void testLoadFSData() {
        List<HostResourcesHrStorage> diskList = new ArrayList<HostResourcesHrStorage>();
        HostResourcesHrStorage storage = new HostResourcesHrStorage();

        String description = "/test/name";
        storage.setHrStorageDescr(description);
        diskList.add(storage);

        // The storage description is the only name available, so it becomes both mount and device.
        retriever.loadFSData(configuration, diskList);
        List<FileSystemConfiguration> fileSystems = configuration.getFileSystems();
        assertEquals(1, fileSystems.size());

        FileSystemConfiguration fs = fileSystems.get(0);
        assertEquals(description, fs.getMount());
        assertEquals(description, fs.getDevice());
    }

    public void testAssembleReferenceDataWithDefaultNulls() {
        try {
            // All five counters are unset on fresh objects; getLong returns 0 for each instead of
            // throwing.
            retriever.assembleReferenceData(system, iface);
        } catch (RuntimeException e) {
            fail("Unexpected exception");
        }
    }

    public void testAssembleReferenceData() {
        String systemTicks = "123";
        system.setSystemTicks(systemTicks);
        String inErrors = "234";
        iface.setIfInErrors(inErrors);
        String outErrors = "345";
        iface.setIfOutErrors(outErrors);
        String inOctets = "456";
        iface.setIfInOctets(inOctets);
        String outOctets = "567";
        iface.setIfOutOctets(outOctets);

        // Each string goes through Double.parseDouble and Math.floor before the cast, so "123"
        // becomes 123.0 and then 123L, equal to new Long("123"); "123.9" would also give 123.
        SnmpInterfaceReferenceData data = retriever.assembleReferenceData(system, iface);
        assertEquals(new Long(systemTicks), data.getSystemTicks());
        assertEquals(new Long(inErrors), data.getInErrors());
        assertEquals(new Long(outErrors), data.getOutErrors());
        assertEquals(new Long(inOctets), data.getInOctets());
        assertEquals(new Long(outOctets), data.getOutOctets());
    }

    public void testLoadMemoryDataWithDefaultNulls() {
        try {
            // A non-null memory object passes the null guard in loadMemoryData, so the two getLong
            // calls on unset totals must each yield 0.
            retriever.loadMemoryData(configuration, new UcdSnmpMemory());
        } catch (RuntimeException e) {
            fail("Unexpected exception");
        }
    }

    public void testLoadMemoryData() {
        UcdSnmpMemory memory = new UcdSnmpMemory();
        String realMemory = "12345";
        memory.setMemTotalReal(realMemory);
        String swapMemory = "54321";
        memory.setMemTotalSwap(swapMemory);

        retriever.loadMemoryData(configuration, memory);
        // memSize and swapSize come from memTotalReal and memTotalSwap, so "12345" parses to
        // 12345L.
        assertEquals(new Long(realMemory), configuration.getMemSize());
        assertEquals(new Long(swapMemory), configuration.getSwapSize());
    }

    public void testLoadReferenceDataWithDefaultNulls() {
        try {
            // This follows the same null-to-0 path as the interface counters, for the four UCD
            // system statistics.
            retriever.loadReferenceData(new UcdSnmpSystemStats());
        } catch (RuntimeException e) {
            fail("Unexpected exception");
        }
    }

    public void testLoadReferenceData() {
        UcdSnmpSystemStats stats = new UcdSnmpSystemStats();

        String systemTicks = "12345";
        stats.setSystemTicks(systemTicks);
        String cpuRawSystem = "23456";
        stats.setSsCpuRawSystem(cpuRawSystem);
        String cpuRawUser = "34567";
        stats.setSsCpuRawUser(cpuRawUser);
        String cpuRawWait = "45678";
        stats.setSsCpuRawWait(cpuRawWait);

        SnmpReferenceData data = retriever.loadReferenceData(stats);
        // systemTicks, cpuSys, cpuUsr and cpuWait map from systemTicks and from the raw system,
        // user and wait CPU counters.
        assertEquals(new Long(systemTicks), data.getSystemTicks());
        assertEquals(new Long(cpuRawSystem), data.getCpuSys());
        assertEquals(new Long(cpuRawUser), data.getCpuUsr());
        assertEquals(new Long(cpuRawWait), data.getCpuWait());
    }
}

/*
 * Exercises each loading step of SnmpConfigurationDataRetriever directly, without any SNMP
 * session. setUp builds fresh inputs for every test: an Rfc1213Data with a blank system and an
 * empty interface list, and HostResourcesData with an empty processor list. It also builds UcdData
 * with blank system stats and an empty target SystemConfiguration. Tests add the values they need
 * to these shared objects, then check what the retriever copies or converts.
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
    private List<Rfc1213Interface> interfaceList;
    /**
     * Not added to the interface list in setUp; tests that need it there add it themselves.
     */
    private Rfc1213Interface iface;

    @Override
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

    public void testPopulateConfiguration(){
        // With empty lists and blank system data, only the fixed empty domain name is checked. The
        // UCD branch still runs on the blank stats, whose counters go through getLong.
        SystemConfiguration config = retriever.populateConfiguration(rfc1213Data, hostResourcesData, ucdData);
        assertEquals("", config.getDomainName());
    }

    public void testUcdDataCanBeNull(){
        try{
            // Passing null UCD data skips the memory and reference data branch, so no exception is
            // expected.
            retriever.populateConfiguration(rfc1213Data, hostResourcesData, null);

        }catch (RuntimeException e){
            fail("Unexpected exception");
        }
    }

    public void testRfc1213DataCannotBeNull(){
        try{
            // populateConfiguration calls getSystem on the null Rfc1213Data before anything else
            // reads it, so an exception is the expected outcome, and returning from the catch
            // marks success.
            retriever.populateConfiguration(null, hostResourcesData, null);
        }catch (RuntimeException e){
            return;
        }
        fail("Expected exception");
    }

    public void testHostResourcesDataCannotBeNull(){
        try{
            // The system data loads first, then the processor list lookup on the null
            // HostResourcesData throws.
            retriever.populateConfiguration(rfc1213Data, null, null);
        }catch (RuntimeException e){
            return;
        }
        fail("Expected exception");
    }

    public void testLoadSystemConfigurationData(){
        String sysName = "sysName";
        system.setSysName(sysName);

        String architecture = "architecture";
        system.setSysDescr(architecture);

        retriever.loadSystemConfigurationData(configuration, system);
        assertEquals(sysName, configuration.getSystemName());
        assertEquals(architecture, configuration.getArchitecture());
    }

    /**
     * "implementation" holds neither a speed unit nor a readable id after "cpu ", so the parsed
     * speed and id are null. Only the description and count are asserted.
     */
    public void testLoadPrecessorData(){
        String implementation = "implementation";
        HostResourcesHrDevice device = new HostResourcesHrDevice();
        device.setHrDeviceDescr(implementation);
        processorList.add(device);

        retriever.loadProcessorData(configuration, processorList);
        assertEquals(processorList.size(), configuration.getCpuCount().intValue());
        List<CPUConfiguration> cpus = configuration.getCpus();
        for(CPUConfiguration cpu : cpus){
            assertEquals(implementation, cpu.getImplementation());
        }
    }

    public void testLoadInterfaceData(){
        String ifaceName = "ifaceName";
        iface.setIfDescr(ifaceName);
        interfaceList.add(iface);

        Rfc1213Data data = new Rfc1213Data();
        data.setInterfaceList(interfaceList);
        data.setSystem(system);

        // No system ticks were set, yet the interface must still receive a non-null reference data
        // object.
        retriever.loadInterfaceData(configuration, data);

        List<InterfaceConfiguration> interfaceList = configuration.getInterfaces();
        assertEquals(1, interfaceList.size());
        InterfaceConfiguration ifConfig = interfaceList.get(0);
        assertEquals(ifaceName, ifConfig.getInterfaceName());
        assertNotNull(ifConfig.getSnmpReferenceData());
    }

    /**
     * One storage entry must yield exactly one file system whose mount and device both equal
     * "/test/name".
     */
    public void testLoadFSData(){
        List<HostResourcesHrStorage> diskList = new ArrayList<HostResourcesHrStorage>();

        HostResourcesHrStorage storage = new HostResourcesHrStorage();
        String description = "/test/name";
        storage.setHrStorageDescr(description);

        diskList.add(storage);
        retriever.loadFSData(configuration, diskList);
        List<FileSystemConfiguration> fileSystems = configuration.getFileSystems();
        assertEquals(1, fileSystems.size());
        FileSystemConfiguration fs = fileSystems.get(0);
        assertEquals(description, fs.getMount());
        assertEquals(description, fs.getDevice());
    }

    /**
     * Nothing is set on the system or interface, so this checks that getLong absorbs the unset
     * counter values instead of throwing.
     */
    public void testAssembleReferenceDataWithDefaultNulls(){
        try{
            retriever.assembleReferenceData(system, iface);
        }catch (RuntimeException e){
            fail("Unexpected exception");
        }
    }

    public void testAssembleReferenceData(){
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

        // Each string such as "123" goes through Double.parseDouble and floor, returning 123 as a
        // long, equal to new Long("123").
        SnmpInterfaceReferenceData data = retriever.assembleReferenceData(system, iface);

        assertEquals(new Long(systemTicks), data.getSystemTicks());
        assertEquals(new Long(inErrors), data.getInErrors());
        assertEquals(new Long(outErrors), data.getOutErrors());
        assertEquals(new Long(inOctets), data.getInOctets());
        assertEquals(new Long(outOctets), data.getOutOctets());
    }

    public void testLoadMemoryDataWithDefaultNulls(){
        try{
            // An empty memory object still takes the non-null branch, so both size getters feed
            // unset values into getLong.
            retriever.loadMemoryData(configuration, new UcdSnmpMemory());
        }catch (RuntimeException e){
            fail("Unexpected exception");
        }
    }

    public void testLoadMemoryData(){
        UcdSnmpMemory memory = new UcdSnmpMemory();

        String realMemory = "12345";
        memory.setMemTotalReal(realMemory);

        String swapMemory = "54321";
        memory.setMemTotalSwap(swapMemory);

        // "12345" and "54321" become memory and swap sizes 12345 and 54321.
        retriever.loadMemoryData(configuration, memory);

        assertEquals(new Long(realMemory), configuration.getMemSize());
        assertEquals(new Long(swapMemory), configuration.getSwapSize());
    }

    public void testLoadReferenceDataWithDefaultNulls(){
        try{
            // Checks the same tolerance for unset CPU counters in loadReferenceData.
            retriever.loadReferenceData(new UcdSnmpSystemStats());
        }catch (RuntimeException e){
            fail("Unexpected exception");
        }
    }

    public void testLoadReferenceData(){
        UcdSnmpSystemStats stats = new UcdSnmpSystemStats();

        String systemTicks = "12345";
        stats.setSystemTicks(systemTicks);

        String cpuRawSystem = "23456";
        stats.setSsCpuRawSystem(cpuRawSystem);

        String cpuRawUser = "34567";
        stats.setSsCpuRawUser(cpuRawUser);

        String cpuRawWait = "45678";
        stats.setSsCpuRawWait(cpuRawWait);

        // The four counters map one to one; for example, the raw system CPU string "23456" becomes
        // cpuSys 23456.
        SnmpReferenceData data = retriever.loadReferenceData(stats);

        assertEquals(new Long(systemTicks), data.getSystemTicks());
        assertEquals(new Long(cpuRawSystem), data.getCpuSys());
        assertEquals(new Long(cpuRawUser), data.getCpuUsr());
        assertEquals(new Long(cpuRawWait), data.getCpuWait());
    }

}

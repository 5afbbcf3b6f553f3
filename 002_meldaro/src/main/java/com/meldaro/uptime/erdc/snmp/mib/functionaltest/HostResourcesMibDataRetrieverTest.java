package com.meldaro.uptime.erdc.snmp.mib.functionaltest;

import com.meldaro.uptime.erdc.snmp.functionaltest.SnmpTestBase;
import com.meldaro.uptime.erdc.snmp.mib.HostResourcesData;
import com.meldaro.uptime.erdc.snmp.mib.HostResourcesHrDevice;
import com.meldaro.uptime.erdc.snmp.mib.HostResourcesHrSWRun;
import com.meldaro.uptime.erdc.snmp.mib.HostResourcesHrSWRunPerf;
import com.meldaro.uptime.erdc.snmp.mib.HostResourcesHrStorage;
import com.meldaro.uptime.erdc.snmp.mib.HostResourcesHrSystem;
import com.meldaro.uptime.erdc.snmp.mib.HostResourcesMibDataRetriever;
import com.meldaro.uptime.test.NotInTestSuite;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Tests HostResourcesMibDataRetriever against a real SNMP system.
 * In order to run these tests, you may have to do port forwarding,
 * being sure to set the $CLASSPATH properly.
 */
@NotInTestSuite(reason = "Integration test, requires working SNMP system.")
public class HostResourcesMibDataRetrieverTest extends SnmpTestBase {

	// declare object to be tested
	private HostResourcesMibDataRetriever hostResources = null;

	/**
	 * Test run snmp query.
	 * @throws IOException the IO exception
	 */
	public void testRunSnmpQuery() throws IOException {
		//CHECKSTYLE:OFF
		hostResources.runSnmpQuery();
		//CHECKSTYLE:ON
	}


	/**
	 * Test system results.
	 * @throws IOException the IO exception
	 */
	public void testSystem() throws IOException {
		// Every test issues its own full query against a live agent, so results reflect the host's
		// state at that moment.
		HostResourcesData data = hostResources.runSnmpQuery();
		HostResourcesHrSystem system = data.getSystem();

		// we'd better have a system
		assertNotNull(system);

		// there has to be at least one process
		assertTrue(Long.parseLong(system.getHrSystemProcesses()) > 0);

		// you have to have some system up time
		assertTrue(Long.parseLong(system.getHrSystemUptime()) > 0);

		// the number of users must be set
		assertNotNull(system.getHrSystemNumUsers());

		// we have to have a date, just have to
		assertNotNull(system.getHrSystemDate());
	}


	/**
	 * Test memory.
	 * @throws IOException the IO exception
	 */
	public void testMemory() throws IOException {
		// The memory entry is identified by its description, which must be exactly "Real Memory".
		HostResourcesData data = hostResources.runSnmpQuery();
		HostResourcesHrStorage memory = data.getMemory();

		// we should have a storage item that holds Real Memory data
		assertNotNull(memory);

		// Real Memory should be that description
		assertEquals("Real Memory", memory.getHrStorageDescr());

		// we have to have some real memory to sign up here
		assertTrue(Long.parseLong(memory.getHrStorageSize()) > 0);

		// we have to have *some* memory used
		assertTrue(Long.parseLong(memory.getHrStorageUsed()) > 0);
	}


	/**
	 * Test processor list.
	 * @throws IOException the IO exception
	 */
	public void testProcessorList() throws IOException {
		HostResourcesData data = hostResources.runSnmpQuery();
		// The list is iterated without a null check, so this test assumes getProcessorList never
		// returns null.
		List<HostResourcesHrDevice> procList = data.getProcessorList();

		// all resources must have a description
		for (HostResourcesHrDevice device : procList) {
			assertNotNull(device.getHrDeviceDescr());
		}
	}


	/**
	 * Test disk list.
	 * @throws IOException the IO exception
	 */
	public void testDiskList() throws IOException {
		HostResourcesData data = hostResources.runSnmpQuery();
		List<HostResourcesHrStorage> diskList = data.getDiskList();

		// we should really have one
		assertNotNull(diskList);

		// check each one for basic sanity
		for (HostResourcesHrStorage storage : diskList) {
			// the description of the disk will be /, /boot or /export/home
			String descr = storage.getHrStorageDescr();
			// Only these three mount points are accepted. Any other storage entry fails the test,
			// which ties it to a particular host layout.
			assertTrue("/".equals(descr) || "/boot".equals(descr) || "/export/home".equals(descr));

			// make sure that the disk has a size
			assertTrue(Long.parseLong(storage.getHrStorageSize()) > 0);

			// make sure that we have *some* usage from the disk
			assertTrue(Long.parseLong(storage.getHrStorageUsed()) > 0);
		}
	}


	/**
	 * Test process maps.
	 * @throws IOException the IO exception
	 */
	public void testProcessMaps() throws IOException {
		HostResourcesData data = hostResources.runSnmpQuery();
		Map<String, HostResourcesHrSWRun> procMap = data.getProcessMap();
		// The perf map is looked up by the same pid keys as the run map, but it may lack entries.
		Map<String, HostResourcesHrSWRunPerf> procPerfMap = data.getProcessPerfMap();

		// the objects will always be there, even if they are empty
		assertNotNull(procMap);
		assertNotNull(procPerfMap);

		// go through the set
		for (Map.Entry<String, HostResourcesHrSWRun> procIdToHostResources : procMap.entrySet()) {
			// split into parts
			String pid = procIdToHostResources.getKey();
			HostResourcesHrSWRun proc = procIdToHostResources.getValue();

			// the process must be there
			assertNotNull(proc);

			// basics must be there
			assertNotNull(proc.getHrSWRunName());
			assertNotNull(proc.getHrSWRunPath());

			// this could be null, as it only happens every once in awhile
			HostResourcesHrSWRunPerf procPerf = procPerfMap.get(pid);

			// Perf fields are checked only when an entry exists for the pid, so a missing perf
			// entry is not a failure.
			if (procPerf != null) {
				assertNotNull(procPerf.getHrSWRunPerfCPU());
				assertNotNull(procPerf.getHrSWRunPerfMem());
			}
		}
	}

	//CHECKSTYLE:OFF
	@Override
	protected void setUp() throws Exception {
		// The superclass must run first because it supplies the communicator used below.
		super.setUp();

        // instantiate object to be tested
		hostResources = new HostResourcesMibDataRetriever(communicator);
	}
	//CHECKSTYLE:ON


	//CHECKSTYLE:OFF
	@Override
	protected void tearDown() throws Exception {
		// stop tests
		hostResources = null;
		// call superclass
		super.tearDown();
		
	}
	//CHECKSTYLE:ON
}

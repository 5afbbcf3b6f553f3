/*
 * Runs live checks of the host resources retriever against the agent that SnmpTestBase connects
 * to. Each test issues a fresh runSnmpQuery and checks one part of the returned HostResourcesData:
 * system, memory, processors, disks or the process maps. Long.parseLong throws on null or
 * non-numeric strings, so a missing numeric value makes the test error out instead of returning
 * false.
 */
package com.meldaro.uptime.erdc.snmp.mib.functionaltest;

import com.meldaro.uptime.erdc.snmp.functionaltest.SnmpTestBase;
import com.meldaro.uptime.erdc.snmp.mib.HostResourcesData;
import com.meldaro.uptime.erdc.snmp.mib.HostResourcesHrDevice;
import com.meldaro.uptime.erdc.snmp.mib.HostResourcesHrSWRun;
import com.meldaro.uptime.erdc.snmp.mib.HostResourcesHrSWRunPerf;
import com.meldaro.uptime.erdc.snmp.mib.HostResourcesHrStorage;
import com.meldaro.uptime.erdc.snmp.mib.HostResourcesHrSystem;
import com.meldaro.uptime.erdc.snmp.mib.HostResourcesMibDataRetriever;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HostResourcesMibDataRetrieverTest extends SnmpTestBase {

	/**
	 * Set in setUp and cleared in tearDown, so every test gets a new retriever on the inherited
	 * communicator.
	 */
	private HostResourcesMibDataRetriever hostResources = null;

	public void testRunSnmpQuery() throws IOException {
		hostResources.runSnmpQuery();
	}

	public void testSystem() throws IOException {
		HostResourcesData data = hostResources.runSnmpQuery();
		HostResourcesHrSystem system = data.getSystem();
		assertNotNull(system);

		// Process count and uptime must parse as positive numbers. For users and date, only
		// presence is checked.
		assertTrue(Long.parseLong(system.getHrSystemProcesses()) > 0);
		assertTrue(Long.parseLong(system.getHrSystemUptime()) > 0);
		assertNotNull(system.getHrSystemNumUsers());
		assertNotNull(system.getHrSystemDate());
	}

	public void testMemory() throws IOException {
		HostResourcesData data = hostResources.runSnmpQuery();
		HostResourcesHrStorage memory = data.getMemory();
		assertNotNull(memory);
			// The storage entry must carry the exact description "Real Memory", with positive size
			// and used values.
			assertEquals("Real Memory", memory.getHrStorageDescr());
			assertTrue(Long.parseLong(memory.getHrStorageSize()) > 0);
			assertTrue(Long.parseLong(memory.getHrStorageUsed()) > 0);
	}

	public void testProcessorList() throws IOException {
		HostResourcesData data = hostResources.runSnmpQuery();
		List<HostResourcesHrDevice> procList = data.getProcessorList();
		// An empty processor list passes. If the list is null, the loop throws and the test errors
		// out.
		for (HostResourcesHrDevice device : procList) {
			assertNotNull(device.getHrDeviceDescr());
		}
	}

	public void testDiskList() throws IOException {
		HostResourcesData data = hostResources.runSnmpQuery();
		List<HostResourcesHrStorage> diskList = data.getDiskList();
		assertNotNull(diskList);
			for (HostResourcesHrStorage storage : diskList) {
				String descr = storage.getHrStorageDescr();
				// Only these three mount descriptions are accepted, so the test depends on the
				// disk layout of the agent's host.
				assertTrue("/".equals(descr) || "/boot".equals(descr) || "/export/home".equals(descr));
				assertTrue(Long.parseLong(storage.getHrStorageSize()) > 0);
				assertTrue(Long.parseLong(storage.getHrStorageUsed()) > 0);
			}
	}

	public void testProcessMaps() throws IOException {
		HostResourcesData data = hostResources.runSnmpQuery();
		Map<String, HostResourcesHrSWRun> procMap = data.getProcessMap();
		Map<String, HostResourcesHrSWRunPerf> procPerfMap = data.getProcessPerfMap();
		assertNotNull(procMap);
		assertNotNull(procPerfMap);
		// Every process needs a name and path. The perf map is looked up by the same pid key, and
		// a missing perf entry is allowed.
		Iterator<String> iter = procMap.keySet().iterator();
		while (iter.hasNext()) {
			String pid = iter.next();
			HostResourcesHrSWRun proc = procMap.get(pid);
			assertNotNull(proc);
			assertNotNull(proc.getHrSWRunName());
			assertNotNull(proc.getHrSWRunPath());
			HostResourcesHrSWRunPerf procPerf = procPerfMap.get(pid);
			if (procPerf != null) {
				assertNotNull(procPerf.getHrSWRunPerfCPU());
				assertNotNull(procPerf.getHrSWRunPerfMem());
			}
		}
	}

	@Override
	protected void setUp() throws Exception {
		// The base setup runs before the retriever is built, because the retriever reads the
		// inherited communicator.
		super.setUp();
		hostResources = new HostResourcesMibDataRetriever(communicator);
	}

	@Override
	protected void tearDown() throws Exception {
		hostResources = null;
		super.tearDown();
	}

}

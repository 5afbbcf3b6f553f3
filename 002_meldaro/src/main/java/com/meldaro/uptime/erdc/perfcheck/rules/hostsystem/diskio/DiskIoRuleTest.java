/*
 * Runs the average and the individual disk I/O rules over one sample of two disks, against a
 * warning threshold of 70 and a critical threshold of 90. It checks the resulting state and the
 * message text. Each test fills the shared sample list and builds a rule from the CommandLatency
 * check. evaluateRule then sets both thresholds and evaluates into a fresh status.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.hostsystem.diskio;

import com.meldaro.uptime.erdc.ErdcTransientState;
import com.meldaro.uptime.erdc.perfcheck.PerformanceCheckStatus;
import com.meldaro.uptime.erdc.perfcheck.rules.PerformanceRule;
import com.meldaro.uptime.vmware.performance.HostSystemDiskIo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import junit.framework.TestCase;

public class DiskIoRuleTest extends TestCase {

	private static final int warningThreshold = 70;
	private static final int criticalThreshold = 90;
	/**
	 * Each element is one sample, holding one reading per disk.
	 */
	List<Collection<HostSystemDiskIo>> samples;

	@Override
	protected void setUp() throws Exception {
		// A new list for every test keeps samples from leaking between tests.
		samples = new ArrayList<Collection<HostSystemDiskIo>>();
	}

	public void testAverageTotalLatencyInOk() {
		HostSystemDiskIoCheckType checkType = HostSystemDiskIoCheckType.CommandLatency;
		samples.clear();
		samples.add(createSample(createDisk(0, 20), createDisk(1, 20)));
		PerformanceCheckStatus status = evaluateRule(new AverageDiskIoRule(checkType));
		assertStatus(ErdcTransientState.OK, status);
		// Latencies of 20 and 20 average 20, which is under the warning threshold of 70.
		assertMessage("All checks are within bounds", status);
	}

	public void testAverageTotalLatencyInCrit() {
		HostSystemDiskIoCheckType checkType = HostSystemDiskIoCheckType.CommandLatency;
		samples.clear();
		samples.add(createSample(createDisk(0, 95), createDisk(1, 95)));
		PerformanceCheckStatus status = evaluateRule(new AverageDiskIoRule(checkType));
		assertStatus(ErdcTransientState.CRIT, status);
		// Latencies of 95 and 95 average 95.0, which is at or above 90, so the state is CRIT. The
		// message gives the threshold and the averaged value.
		assertMessage("Disk Device I/O Check: Command Latency (ms) >= 90 (95.0)", status);
	}
	
	public void testIndividualTotalLatencyInOk() {
		HostSystemDiskIoCheckType checkType = HostSystemDiskIoCheckType.CommandLatency;
		samples.clear();
		samples.add(createSample(createDisk(0, 20), createDisk(1, 20)));
		PerformanceCheckStatus status = evaluateRule(new IndividualDiskIoRule(checkType));
		assertStatus(ErdcTransientState.OK, status);
		assertMessage("All checks are within bounds", status);
	}

	public void testIndividualTotalLatencyInCrit() {
		HostSystemDiskIoCheckType checkType = HostSystemDiskIoCheckType.CommandLatency;
		samples.clear();
		samples.add(createSample(createDisk(0, 95), createDisk(1, 96)));
		PerformanceCheckStatus status = evaluateRule(new IndividualDiskIoRule(checkType));
		assertStatus(ErdcTransientState.CRIT, status);
		// Each disk over the threshold is reported by its id, and the expected order is disk1
		// (96.0) before disk0 (95.0).
		assertMessage("Disk Device I/O Check: Command Latency (ms) >= 90 for disk1 (96.0), disk0 (95.0)", status);
	}

	private PerformanceCheckStatus evaluateRule(PerformanceRule<Collection<HostSystemDiskIo>> rule) {
		PerformanceCheckStatus status = new PerformanceCheckStatus();
		// Thresholds are set before evaluate runs, and the outcome is read back from the status
		// object that evaluate writes.
		rule.setWarnThreshold(warningThreshold);
		rule.setCritThreshold(criticalThreshold);
		rule.evaluate(samples, status);
		return status;
	}

	private List<HostSystemDiskIo> createSample(HostSystemDiskIo... disks) {
		return Arrays.asList(disks);
	}
	
	/**
	 * Only the disk id and the total latency are set, the fields that the name extractor and
	 * CommandLatency read.
	 */
	private HostSystemDiskIo createDisk(int diskId, long totalLatency){
		HostSystemDiskIo disk = new HostSystemDiskIo();
		disk.setDiskId("disk" + String.valueOf(diskId));
		disk.setTotalLatency(totalLatency);
		return disk;
	}
	
	private void assertMessage(String expected, PerformanceCheckStatus individualStatus) {
		assertEquals(expected, individualStatus.getMessage());
	}

	private void assertStatus(ErdcTransientState expectedState, PerformanceCheckStatus status) {
		assertEquals(expectedState, status.getState());
	}

}

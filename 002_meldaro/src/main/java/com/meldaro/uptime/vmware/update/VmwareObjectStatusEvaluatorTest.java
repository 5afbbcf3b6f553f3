/*
 * Tests how the evaluator decides one virtual machine's license status from its current status,
 * template flag, parent status, free seats and whether its host entity already holds a seat. Each
 * test sets the shared fields and then calls evaluateTo, which builds a new evaluator and compares
 * the result of evaluateLicense with the expected status. Fields keep their values across the
 * asserts of one test, so later checks in a test see the earlier settings. JUnit creates a new
 * instance for each test method, so tests do not share state.
 */
package com.meldaro.uptime.vmware.update;

import com.google.common.collect.Sets;
import com.meldaro.uptime.license.LicenseValidityChecker;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.VmwareObjectStatus;

import java.util.Set;

import org.junit.Assert;
import org.junit.Test;

public class VmwareObjectStatusEvaluatorTest {

	/**
	 * The same machine is evaluated repeatedly within a test; only its settings change between
	 * asserts.
	 */
	private final VirtualMachine virtualMachine = new VirtualMachine();
	/**
	 * Left null in some cases to check how the evaluator treats an object without a parent status.
	 */
	private VmwareObjectStatus parentStatus;

	/**
	 * Handed to every evaluator built here; adding a host id marks that entity as already holding
	 * a seat.
	 */
	private final Set<Long> entityIdsConsumingLicense = Sets.newHashSet();

	/**
	 * Selects a fake checker built with 1 when true and 0 when false.
	 */
	private boolean licenseSeatsAvailable;

	@Test
	public void skipDeleted() {
		statusNotProcessed(VmwareObjectStatus.Deleted);
	}

	@Test
	public void skipIgnored() {
		statusNotProcessed(VmwareObjectStatus.Ignored);
	}

	@Test
	public void skipManuallyMonitored() {
		statusNotProcessed(VmwareObjectStatus.ManuallyMonitored);
	}

	/**
	 * Checks that the given status survives a Licensed parent, an Unlicensed parent and a null
	 * parent.
	 */
	private void statusNotProcessed(
		VmwareObjectStatus statusThatShouldNotChange) {
		virtualMachine.setStatus(statusThatShouldNotChange);
		parentStatus = VmwareObjectStatus.Licensed;
		evaluateTo(statusThatShouldNotChange);
		parentStatus = VmwareObjectStatus.Unlicensed;
		evaluateTo(statusThatShouldNotChange);
		parentStatus = null;
		evaluateTo(statusThatShouldNotChange);
	}

	@Test
	public void testVirtualMachineTemplatesAreHidden() {
		virtualMachine.setTemplate(true);
		parentStatus = VmwareObjectStatus.Licensed;
		evaluateTo(VmwareObjectStatus.Hidden);
		parentStatus = VmwareObjectStatus.Unlicensed;
		evaluateTo(VmwareObjectStatus.Hidden);
	}

	@Test
	public void testLicenseForVirtualMachines() {
		parentStatus = VmwareObjectStatus.Licensed;
		licenseSeatsAvailable = true;
		evaluateTo(VmwareObjectStatus.Licensed);
		licenseSeatsAvailable = false;
		evaluateTo(VmwareObjectStatus.Unlicensed);
	}

	@Test
	public void testVirtualMachinesWithoutEntitiesRequireSeats() {
		parentStatus = VmwareObjectStatus.Licensed;
		licenseSeatsAvailable = true;
		assertLicenseSeatNeeded(virtualMachine);
		evaluateTo(VmwareObjectStatus.Licensed);
		licenseSeatsAvailable = false;
		assertLicenseSeatNeeded(virtualMachine);
		evaluateTo(VmwareObjectStatus.Unlicensed);
	}

	@Test
	public void unmonitoredVirtualMachinesAreLicensed() {
		licenseSeatsAvailable = false;
		parentStatus = VmwareObjectStatus.Licensed;
		// An unmonitored host with id 1 is expected to be Licensed even though no seats are
		// available.
		virtualMachine.getUptimeHost().setHostId(1L);
		virtualMachine.getUptimeHost().setMonitored(false);
		evaluateTo(VmwareObjectStatus.Licensed);
	}

	@Test
	public void virtualMachinesAlreadyConsumingSeatAreLicensed() {
		parentStatus = VmwareObjectStatus.Licensed;
		licenseSeatsAvailable = false;
		long entityId = 1;
		entityIdsConsumingLicense.add(entityId);
		virtualMachine.getUptimeHost().setMonitored(true);
		// The host id matches the entry in entityIdsConsumingLicense, so no new seat is needed and
		// zero free seats still give Licensed.
		virtualMachine.getUptimeHost().setHostId(entityId);
		evaluateTo(VmwareObjectStatus.Licensed);
		assertLicenseSeatNotNeeded(virtualMachine);
	}

	@Test
	public void childIsIgnoredIfParentIsIgnored() {
		// An Ignored parent overrides the machine's own Licensed status.
		parentStatus = VmwareObjectStatus.Ignored;
		virtualMachine.setStatus(VmwareObjectStatus.Licensed);
		evaluateTo(VmwareObjectStatus.Ignored);
	}

	/**
	 * Reads licenseSeatsAvailable and parentStatus at call time, so each assert uses the values
	 * the test set just before it.
	 */
	private void evaluateTo(VmwareObjectStatus expected) {
		LicenseValidityChecker checker = new FakeLicenseValidityChecker(0);
		if (licenseSeatsAvailable) {
			checker = new FakeLicenseValidityChecker(1);
		}

		VmwareObjectStatusEvaluator evaluator = getEvaluator(checker);
		VmwareObjectStatus actual = evaluator.evaluateLicense(virtualMachine, parentStatus);
		Assert.assertEquals(expected, actual);
	}

	private void assertLicenseSeatNeeded(VirtualMachine virtualMachine) {
		Assert.assertTrue(needsLicenseSeat(virtualMachine));
	}

	private void assertLicenseSeatNotNeeded(VirtualMachine virtualMachine) {
		Assert.assertFalse(needsLicenseSeat(virtualMachine));
	}

	/**
	 * Uses the same seat-dependent checker as evaluateTo, so both helpers see the same license
	 * state.
	 */
	private boolean needsLicenseSeat(VirtualMachine virtualMachine) {
		LicenseValidityChecker checker = new FakeLicenseValidityChecker(0);
		if (licenseSeatsAvailable) {
			checker = new FakeLicenseValidityChecker(1);
		}

		VmwareObjectStatusEvaluator evaluator = getEvaluator(checker);
		return evaluator.needsLicenseSeatToSwitchToLicensed(virtualMachine);
	}

	private VmwareObjectStatusEvaluator getEvaluator(LicenseValidityChecker checker) {
		return new VmwareObjectStatusEvaluator(checker, entityIdsConsumingLicense);
	}

}

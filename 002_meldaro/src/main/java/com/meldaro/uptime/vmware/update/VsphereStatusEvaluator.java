/*
 * Works out new license statuses for a vCenter inventory in three passes and returns only the
 * statuses that differ from the stored ones. Top-level objects are evaluated under a Licensed
 * parent. Each compute resource is licensed only if the growing checker stays valid after adding
 * the seats its hosts need; a licensed one passes Licensed to its hosts, resource pools, virtual
 * apps and virtual machines, and an unlicensed one passes Unlicensed to all descendants. The
 * remaining bottom-level objects take their parent compute resource's status. setStatus consumes a
 * seat whenever it yields Licensed for an object that needs one, so the checker's count grows as
 * the passes run and compute resources checked earlier get seats first.
 */
package com.meldaro.uptime.vmware.update;

import com.google.common.collect.Maps;
import com.meldaro.uptime.vmware.ComputeResource;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.VirtualCenterInventory;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.VmwareObjectStatus;
import com.meldaro.uptime.vmware.filter.BottomLevelObjectsRequiringLicenseCheck;
import com.meldaro.uptime.vmware.filter.ResourcePoolOrVirtualAppFilter;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class VsphereStatusEvaluator {

	/**
	 * Reset by setup on every evaluate call; holds only the changed statuses.
	 */
	private Map<VmwareObject, VmwareObjectStatus> statusesToSave;

	private VmwareObjectStatusEvaluator objectEvaluator;

	/**
	 * Shared by the seat check and the seat consumption, so both see the same running count.
	 */
	private GrowingLicenseCountLicenseValidityChecker growingChecker;

	public Map<VmwareObject, VmwareObjectStatus> evaluate(
		VirtualCenterInventory inventory,
		GrowingLicenseCountLicenseValidityChecker growingChecker,
		Set<Long> entitiesConsumingLicenseSeat) {

		// Setup must run first because every later pass uses the evaluator and the map it creates.
		setup(growingChecker, entitiesConsumingLicenseSeat);
		evaluateTopLevel(inventory);
		evaluateComputeResourcesAndDown(inventory);
		evaluateIndividualVmwareObjects(inventory);
		return statusesToSave;
	}

	private void setup(
		GrowingLicenseCountLicenseValidityChecker growingChecker,
		Set<Long> entitiesConsumingLicenseSeat) {
		statusesToSave = Maps.newHashMap();
		this.growingChecker = growingChecker;
		objectEvaluator = new VmwareObjectStatusEvaluator(growingChecker, entitiesConsumingLicenseSeat);
	}

	private void evaluateTopLevel(VirtualCenterInventory inventory) {
		// Licensed here is the parent status given to the evaluator, which can still return
		// something else for the object.
		for (VmwareObject vmwareObject : inventory.getMatchingObjects(new TopLevelVmwareObjectsRequiringLicenseCheck())) {
			setStatus(vmwareObject, VmwareObjectStatus.Licensed);
		}
	}

	private void evaluateComputeResourcesAndDown(VirtualCenterInventory inventory) {
		for (ComputeResource computeResource : getComputeResourcesRequiringLicenseCheck(inventory)) {
			// Example: a compute resource with three hosts, one of which already holds a seat,
			// needs two seats and is licensed only if the checker stays valid with two more.
			if (computeResourceIsLicensed(computeResource)) {
				setStatus(computeResource, VmwareObjectStatus.Licensed);
				addHostSystems(computeResource);
				addResourcePoolsAndVirtualApps(computeResource);
				addVirtualMachines(computeResource);
			} else {
				setStatus(computeResource, VmwareObjectStatus.Unlicensed);
				// Unlicensed is given to every descendant through AcceptAllFilter, not only to
				// hosts, pools and machines.
				addAll(computeResource.getDescendants(new AcceptAllFilter()), VmwareObjectStatus.Unlicensed);
			}
		}
	}

	private void evaluateIndividualVmwareObjects(VirtualCenterInventory inventory) {
		for (VmwareObject vmwareObject : inventory.getMatchingObjects(new BottomLevelObjectsRequiringLicenseCheck())) {
			VmwareObjectStatus latestParentComputeResourceStatus = getLatestParentComputeResourceStatus(inventory, vmwareObject);
			setStatus(vmwareObject, latestParentComputeResourceStatus);
		}
	}

	/**
	 * Prefers a status set earlier in this run over the stored status; returns null when the
	 * object has no parent compute resource.
	 */
	private VmwareObjectStatus getLatestParentComputeResourceStatus(
		VirtualCenterInventory inventory,
		VmwareObject vmwareObject) {
		VmwareObject parentComputeResource = inventory.getParentComputeResource(vmwareObject);
		if (parentComputeResource == null) {
			return null;
		}

		VmwareObjectStatus parentStatus = statusesToSave.get(parentComputeResource);
		if (parentStatus != null) {
			return parentStatus;
		}

		// Reached when this run left the parent's status unchanged, so the stored value still
		// applies.
		return parentComputeResource.getStatus();
	}

	private boolean computeResourceIsLicensed(ComputeResource computeResource) {
		return growingChecker.licenseValidIfAddingElements(getLicenseSeatsRequired(computeResource));
	}

	private int getLicenseSeatsRequired(ComputeResource computeResource) {
		int licenseSeatsNeeded = 0;
		// Counts only hosts that would need a new seat; hosts that already hold one add nothing.
		for (HostSystem hostSystem : computeResource.getDescendantsOfType(HostSystem.class)) {
			boolean needsLicenseSeatToSwitchToLicensed = objectEvaluator.needsLicenseSeatToSwitchToLicensed(hostSystem);
			if (needsLicenseSeatToSwitchToLicensed) {
				licenseSeatsNeeded++;
			}
		}
		return licenseSeatsNeeded;
	}

	private void addHostSystems(ComputeResource computeResource) {
		addAll(computeResource.getDescendantsOfType(HostSystem.class), VmwareObjectStatus.Licensed);
	}

	private void addResourcePoolsAndVirtualApps(ComputeResource computeResource) {
		addAll(computeResource.getDescendants(new ResourcePoolOrVirtualAppFilter()), VmwareObjectStatus.Licensed);
	}

	private void addVirtualMachines(ComputeResource computeResource) {
		addAll(computeResource.getDescendantsOfType(VirtualMachine.class), VmwareObjectStatus.Licensed);
	}

	private Collection<ComputeResource> getComputeResourcesRequiringLicenseCheck(VirtualCenterInventory inventory) {
		ComputeResourcesRequiringLicenseCheckExtractor extractor = new ComputeResourcesRequiringLicenseCheckExtractor(inventory);
		return extractor.extract();
	}

	private void addAll(
		Collection<? extends VmwareObject> vmwareObjects,
		VmwareObjectStatus status) {
		for (VmwareObject vmwareObject : vmwareObjects) {
			setStatus(vmwareObject, status);
		}
	}

	private void setStatus(
		VmwareObject vmwareObject,
		VmwareObjectStatus parentStatus) {
		VmwareObjectStatus evaluatedStatus = objectEvaluator.evaluateLicense(vmwareObject, parentStatus);

		// Consumes one seat only when the result is Licensed and the object does not already hold
		// a seat.
		if (evaluatedStatus.equals(VmwareObjectStatus.Licensed) && objectEvaluator.needsLicenseSeatToSwitchToLicensed(vmwareObject)) {
			growingChecker.consumeLicenseSeat();
		}

		VmwareObjectStatus previousStatus = vmwareObject.getStatus();
		// A null previous status is always recorded; an equal status is left out of the result.
		if (previousStatus == null || !previousStatus.equals(evaluatedStatus)) {
			statusesToSave.put(vmwareObject, evaluatedStatus);
		}

		// Runs for every object passed in, whether or not its status changed.
		vmwareObject.setLicenseCheckNotRequired();
	}

}

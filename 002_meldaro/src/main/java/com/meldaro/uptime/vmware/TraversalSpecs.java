package com.meldaro.uptime.vmware;

import com.vmware.vim25.SelectionSpec;
import com.vmware.vim25.TraversalSpec;

public class TraversalSpecs {

	/**
	 * Both specs are built once when the class loads and then shared. Callers must not change
	 * them.
	 */
	public final static TraversalSpec fullVsphere = getFullVsphereTraversalSpec();
	public final static TraversalSpec legacyEsxServer = getLegacyEsxServerTraversalSpec();


	/**
	 * The root level TraversalSpec used to tell vCenter how to traverse the whole structure of the vSphere API.
	 */
	private static TraversalSpec getFullVsphereTraversalSpec() {
		// Every other spec in the tree is reached from this folder spec, which is why it is the
		// one returned.
		TraversalSpec folderTS = createTraversalSpec(
				"folderTSpec",
				"Folder",
				"childEntity");
		// A SelectionSpec refers to a spec only by name, which lets the same spec be reused and
		// lets a spec refer to itself.
		SelectionSpec folderSelection = getSelectionSpecFor(folderTS);

		TraversalSpec rp2vm = createTraversalSpec(
				"rp2vm",
				"ResourcePool",
				"vm");
		SelectionSpec rp2vmSelection = getSelectionSpecFor(rp2vm);
		TraversalSpec rp2rp = createTraversalSpec(
				"rp2rp",
				"ResourcePool",
				"resourcePool");
		SelectionSpec rp2rpSelection = getSelectionSpecFor(rp2rp);
		// rp2rp selects itself, so nested resource pools are followed to any depth and the VMs of
		// each pool are collected.
		rp2rp.setSelectSet(
				new SelectionSpec[] { rp2vmSelection, rp2rpSelection });

		TraversalSpec cr2resourcePool = createTraversalSpec(
				"cr2resourcePool",
				"ComputeResource",
				"resourcePool");
		// The pool under a compute resource continues into the recursive pool spec.
		cr2resourcePool.setSelectSet(
				new SelectionSpec[] { rp2rpSelection	});

		// cr2host needs no select set because hosts are leaves in this traversal.
		TraversalSpec cr2host = createTraversalSpec(
				"cr2host",
				"ComputeResource",
				"host");
		TraversalSpec dc2vmFolder = createTraversalSpec(
				"dc2vmFolder",
				"Datacenter",
				"vmFolder");
		// Each datacenter folder loops back into the folder spec, so nested folders and their
		// children are walked too.
		dc2vmFolder.setSelectSet(
				new SelectionSpec[] { folderSelection });
		TraversalSpec dc2datastores = createTraversalSpec(
				"dc2datastores",
				"Datacenter",
				"datastoreFolder");
		dc2datastores.setSelectSet(
				new SelectionSpec[] { folderSelection });
		TraversalSpec dc2hostFolder = createTraversalSpec(
				"dc2hostFolder",
				"Datacenter",
				"hostFolder");
		dc2hostFolder.setSelectSet(
				new SelectionSpec[] { folderSelection });

		/*
		 * Consult the VMware doc for API overview.
		 */
		folderTS.setSelectSet(new SelectionSpec[] {
				folderSelection,
				dc2hostFolder,
				dc2vmFolder,
				dc2datastores,
				cr2resourcePool,
				cr2host,
				rp2rp,
				rp2vm
		});

		return folderTS;
	}

	/**
	 * The root level TraversalSpec for legacy ESX servers.
	 */
	private static TraversalSpec getLegacyEsxServerTraversalSpec() {
		// Folder recursion plus hosts only. Pools, VMs and datastores are not traversed.
		TraversalSpec folderTS = createTraversalSpec(
				"folderTSpec",
				"Folder",
				"childEntity");
		SelectionSpec folderSelection = getSelectionSpecFor(folderTS);

		TraversalSpec dc2hostFolder = createTraversalSpec(
				"dc2hostFolder",
				"Datacenter",
				"hostFolder");
		dc2hostFolder.setSelectSet(
				new SelectionSpec[] { folderSelection });

		/*
		 * Consult the VMware doc for API overview.
		 */
		folderTS.setSelectSet(new SelectionSpec[] {
				folderSelection,
				dc2hostFolder,
				createTraversalSpec("cr2host",
						"ComputeResource",
						"host"),
		});

		return folderTS;
	}

	/**
	 * Helper: Used to create a TraversalSpec
	 *
	 * @param type
	 *            Must be a valid ManagedObject type
	 */
	private static TraversalSpec createTraversalSpec(String name, String type, String path) {
		TraversalSpec spec = new TraversalSpec();
		spec.setName(name);
		spec.setType(type);
		spec.setPath(path);

		return spec;
	}

	/*
	 * Helper: Used to get a SelectionSpec referring to a TraversalSpec by name.
	 */
	private static SelectionSpec getSelectionSpecFor(TraversalSpec traversalSpec) {
		// The name must match the name set in createTraversalSpec exactly, otherwise vCenter
		// cannot resolve the reference.
		SelectionSpec selectionSpec = new SelectionSpec();
		selectionSpec.setName(traversalSpec.getName());
		return selectionSpec;
	}
}

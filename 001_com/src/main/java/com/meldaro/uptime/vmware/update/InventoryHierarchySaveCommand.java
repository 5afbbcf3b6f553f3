/*
 * Rebuilds the parent-child rows of the vmware_hierarchy table from the virtual center's in-memory
 * tree. It starts with the virtual center's own host id as the parent and walks depth first,
 * replacing each child's stored link with the current one. Only setVirtualCenter is needed; no
 * object reference is used.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.base.entity.VmwareHierarchy;
import com.meldaro.uptime.database.CascadingDeleter;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.Collection;

public class InventoryHierarchySaveCommand extends InventoryUpdateCommand {

	/**
	 * Obtained once per command and reused for every row.
	 */
	private InstanceSaver<VmwareHierarchy> hierarchySaver;
	
	public InventoryHierarchySaveCommand() {
		hierarchySaver = InstanceSaverCollection.getInstanceSaver(VmwareHierarchy.class);
	}
	
	@Override
	public void execute(Session session) {
		Long parentId = getParentId();
		saveHierarchy(parentId, virtualCenter.getChildren(), session);
	}
	
	private Long getParentId() {
		return virtualCenter.getHostId();
	}

	/**
	 * Example: a center with id 10, holding A with id 20, which holds B with id 30, yields rows
	 * (10,20) then (20,30). A child with a null host id is skipped together with its whole
	 * subtree, because the recursion comes after the continue.
	 */
	private void saveHierarchy(Long parentId, Collection<? extends VmwareObject> children, Session session) {
		for(VmwareObject child : children) {
			Long childId = child.getHostId();
			if(childId == null) {
				continue;
			}
			// Deleting the child's existing rows first means a repeat run replaces its parent link
			// rather than adding another.
			deleteOldHierarchy(childId, session);
			saveNewHierarchy(parentId, childId, session);
			saveHierarchy(childId, child.getChildren(), session);
		}
	}

	private void deleteOldHierarchy(Long childId, Session session) {
		CascadingDeleter deleter = new CascadingDeleter();
        deleter.setDependentTable("vmware_hierarchy");
        deleter.setDependentColumn("child_id");
        deleter.setConnectorFromSession(session);
        deleter.setDependentId(childId);
        deleter.execute();
	}
	
	private void saveNewHierarchy(Long parentId, Long childId, Session session) {
		VmwareHierarchy hierarchy = new VmwareHierarchy();
		hierarchy.setParentId(parentId);
		hierarchy.setChildId(childId);
		
		hierarchySaver.save(hierarchy, session);
	}
}

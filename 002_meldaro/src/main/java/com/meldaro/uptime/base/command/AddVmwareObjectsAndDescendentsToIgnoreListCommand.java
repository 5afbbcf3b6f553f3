/*
 * Marks one VMware object and its filtered descendants as ignored in a single session. The object
 * id is read from the request, the object is looked up in the VirtualCenterCollection, and the ids
 * of the parent and its descendants are passed to the updater together before one commit.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.filter.ChildrenToMarkAsIgnoredFilter;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AddVmwareObjectsAndDescendentsToIgnoreListCommand extends BaseCommand {
	@Override
	public void execute() throws IOException {
		Long parentId = params.getLong("vmwareObjectId");
		Session session = getSession();

		// The work and the commit share one session; an SQLException is rethrown unchecked with
		// the id, and the session is closed on every path.
		try {
			markParentAndDescendentsAsIgnored(session, parentId);
			session.commit();
		} catch (SQLException e) {
			throw new RuntimeException("Failed to add vmwareObjectId " + parentId + " to ignore list", e);
		} finally {
			session.close();
		}
	}

	private void markParentAndDescendentsAsIgnored(Session session, Long parentId) {
		AddVmwareObjectToIgnoreListUpdater addToIgnoreList = new AddVmwareObjectToIgnoreListUpdater();
		VmwareObject parent = getParent(parentId);
		List<Long> elementsToIgnore = getVmwareObjectsToIgnore(parent);
		addToIgnoreList.update(elementsToIgnore, session);
	}

	private VmwareObject getParent(Long parentId) {
		return VirtualCenterCollection.getInstance().getVmwareObjectByVmwareObjectId(parentId);
	}

	private List<Long> getVmwareObjectsToIgnore(VmwareObject parent) {
		// The parent id goes first, followed by the ids of descendants that pass
		// ChildrenToMarkAsIgnoredFilter.
		List<Long> elementsToIgnore = new ArrayList<Long>();
		elementsToIgnore.add(parent.getVmwareObjectId());
		elementsToIgnore.addAll(getChildren(parent));
		return elementsToIgnore;
	}

	private Collection<Long> getChildren(VmwareObject parent) {
		Collection<VmwareObject> descendants = parent.getDescendants(new ChildrenToMarkAsIgnoredFilter());
		Collection<Long> children = new ArrayList<Long>();
		for (VmwareObject vmwareObject : descendants) {
			children.add(vmwareObject.getVmwareObjectId());
		}
		return children;
	}

}

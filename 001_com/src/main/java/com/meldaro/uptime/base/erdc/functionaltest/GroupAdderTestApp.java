/*
 * Command-line program that creates a small tree of entity groups under the existing group named
 * "My Infrastructure". It opens one session and one transaction, and every lookup and save shares
 * them. All the work is committed together at the end. Each group is first looked up by name and
 * only created when absent, so running the program again adds no duplicates.
 */
package com.meldaro.uptime.base.erdc.functionaltest;

import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.entity.group.EntityGroupByNameLoader;
import com.meldaro.uptime.base.entity.group.EntityGroupSaver;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.Transaction;
import com.meldaro.uptime.database.session.SessionManager;

public class GroupAdderTestApp {

	public static void main(String[] args) {
		Session session = SessionManager.getSession();
		Transaction tx = session.beginTransaction();
		// This group must already exist, because makeGroup calls parent.getId() on it.
		EntityGroup myInfrastructure = getEntityGroup(session, "My Infrastructure");
		EntityGroupSaver saver = new EntityGroupSaver(); 
		saver.setSession(session);
		EntityGroup unix = makeGroup(session, saver, myInfrastructure, "Unix Boxes");
		EntityGroup windows = makeGroup(session, saver, myInfrastructure, "Windows Boxes");
		makeGroup(session, saver, myInfrastructure, "VMware Boxes");
		// Linux Boxes and Windows 2003 Boxes come after their parents because makeGroup reads the
		// parent's id.
		makeGroup(session, saver, unix, "Linux Boxes");
		makeGroup(session, saver, windows, "Windows 2003 Boxes");
		tx.commit();
		session.close();
	}

	/**
	 * Returns an existing group with this name unchanged, even if its parent differs. Otherwise it
	 * saves a new group under the given parent.
	 */
	private static EntityGroup makeGroup(Session session, EntityGroupSaver saver, EntityGroup parent, String name) {
		EntityGroup group = getEntityGroup(session, name); 
		if (group == null) {
			group = new EntityGroup();
			group.setParentId(parent.getId());
			group.setName(name);
			saver.save(group);
		}
		return group;
	}

	private static EntityGroup getEntityGroup(Session session, String groupName) {
		EntityGroupByNameLoader loader = new EntityGroupByNameLoader(groupName);
		return loader.load(session);
	}
}

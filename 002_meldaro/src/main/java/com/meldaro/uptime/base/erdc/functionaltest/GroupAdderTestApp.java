/*
 * A command-line utility that adds a small tree of entity groups under the existing "My
 * Infrastructure" group, all in one transaction. makeGroup does a lookup-or-create by name, so a
 * second run creates nothing new. The session is closed in finally whether or not the commit is
 * reached.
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
		try {
			Transaction tx = session.beginTransaction();
			EntityGroup myInfrastructure = getEntityGroup(session, "My Infrastructure");

			EntityGroupSaver saver = new EntityGroupSaver();
			saver.setSession(session);

			EntityGroup unix = makeGroup(session, saver, myInfrastructure, "Unix Boxes");
			EntityGroup windows = makeGroup(session, saver, myInfrastructure, "Windows Boxes");
			makeGroup(session, saver, myInfrastructure, "VMware Boxes");

			// Children are made after their parents because makeGroup reads the parent's id when
			// it has to create a group.
			makeGroup(session, saver, unix, "Linux Boxes");

			makeGroup(session, saver, windows, "Windows 2003 Boxes");
			tx.commit();
		} finally {
			session.close();
		}
	}

	/**
	 * If a group with this name already exists, it is returned unchanged, even when its parent
	 * differs. parent is only dereferenced on the create path.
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

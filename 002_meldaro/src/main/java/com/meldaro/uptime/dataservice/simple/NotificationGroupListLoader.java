/*
 * Loads all notification groups in two passes on one session: a plain table load gives slim
 * groups, then NotificationGroupPopulator fills them before the same list is returned.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.users.NotificationGroup;
import com.meldaro.uptime.base.users.NotificationGroupPopulator;
import com.meldaro.uptime.base.users.NotificationGroupTable;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class NotificationGroupListLoader extends Loader<List<NotificationGroup>> {

	@Override
	public List<NotificationGroup> load(Session session) {
		InstanceListLoader<NotificationGroup> listLoader = 
			new InstanceListLoader<NotificationGroup>(new NotificationGroupTable());
		// Taking the connector from the session keeps the list load and the populate step on the
		// same session.
		listLoader.setConnectorFromSession(session);
		List<NotificationGroup> groups = listLoader.execute();
		populateGroupList(session, groups);
		return groups;
	}

	private void populateGroupList(Session session, List<NotificationGroup> slimGroups) {
		NotificationGroupPopulator populator = new NotificationGroupPopulator();
		populator.setSession(session);
		// populate returns nothing, so any filling happens on the objects already in the list that
		// load returns.
		populator.populate(slimGroups);

	}
}

/*
 * Takes a user group request and reads its fields in populate. save builds a UserGroup by matching
 * the requested host, entity group and user ids against loaded objects, then hands it to
 * UserGroupSaver. delete removes the group by id through InstanceDeleter with the user group table
 * metadata. populate must run first, since save and delete read only the fields it sets.
 */
package com.meldaro.uptime.base.users.group;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostSlimListLoader;
import com.meldaro.uptime.base.entity.group.EntityGroupLoader;
import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.base.users.UserListSlimLoader;
import com.meldaro.uptime.base.users.UserLoader;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.InstanceDeleter;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.saver.DataServiceSaver;

import java.util.List;

public class UserGroupDataServiceSaver extends DataServiceSaver {
	
	private Long id;
	private List<Long> entityGroupMembershipIds;
	private List<Long> entityMembershipIds;
	private List<Long> userMembershipIds;
	private String name;
	private String description;
	private List<Long> entityViewIds;
	

	@Override
	public void populate(final Parameters commandElements) {
		id = getId(commandElements);
		name = commandElements.getString("usergroupname");
		description = commandElements.getString("usergroupdescription");
		entityGroupMembershipIds = commandElements.getListOfLongs("entitygroupmembership");
		entityMembershipIds = commandElements.getListOfLongs("entitymembership");
		userMembershipIds = commandElements.getListOfLongs("usermembership");		
		// This key is camel case, unlike the lower-case keys above, so requests must use that
		// exact spelling.
		entityViewIds = commandElements.getListOfLongs("entityViewMembership");
	}

	
	@Override
	public void delete(final Session session) {
		InstanceDeleter<UserGroup> deleter = new InstanceDeleter<UserGroup>(session);
		deleter.delete(id, new UserGroupTable());
	}

	
	@Override
	public void save(final Session session) {
		UserGroup group = new UserGroup();
		group.setId(id);
		group.setName(name);
		group.setDescription(description);
		
		// Entity view ids are passed as raw ids, while the other three lists are resolved to
		// loaded objects below.
		group.setEntityViewIds(entityViewIds);
		
		populateEntities(session, group);
		populateEntityGroups(session, group);
		populateUsers(session, group);

		UserGroupSaver userGroupSaver = new UserGroupSaver();
		userGroupSaver.setSession(session);
		userGroupSaver.save(group);
	}
	

	private void populateUsers(final Session session, final UserGroup group) {
		UserLoader userLoader = new UserLoader();
		userLoader.setConnectorFromSession(session);
	
		UserListSlimLoader listLoader = new UserListSlimLoader();
		listLoader.setConnectorFromSession(session);
		List<User> allUsers = listLoader.execute();
		
	    group.getUsers().clear();
		for (User user : allUsers) {
			// List.contains scans the requested ids for each loaded user; requested ids with no
			// matching user are ignored without error.
			if (userMembershipIds.contains(user.getId())) {
				group.addUser(user);
			}
		}	
	}


	private void populateEntityGroups(final Session session, final UserGroup group) {
		EntityGroupLoader entityLoader = new EntityGroupLoader();
		
		for (Long id : entityGroupMembershipIds) {
			// One loader is reused and its id reset before each load, so each requested entity
			// group costs a separate load.
			entityLoader.setId(id);
			group.addEntityGroup(entityLoader.load(session));
		}
	}


	private void populateEntities(final Session session, final UserGroup group) {
		UptimeHostSlimListLoader hostListLoader = new UptimeHostSlimListLoader();
		hostListLoader.setConnectorFromSession(session);
		List<UptimeHost> allHosts = hostListLoader.execute();
		for (UptimeHost uptimeHost : allHosts) {
			// Hosts are matched by host id the same way as users, and unknown ids are skipped.
			if (entityMembershipIds.contains(uptimeHost.getHostId())) {
				group.addEntity(uptimeHost);
			}
		}
	}

	@Override
	public String getName() {
		return "USER_GROUP";
	}

}

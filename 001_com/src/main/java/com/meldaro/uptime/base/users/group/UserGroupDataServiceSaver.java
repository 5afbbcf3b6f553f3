/*
 * Saves or deletes a user group from request parameters. populate must run first: it reads the id,
 * name, description and membership id lists into fields. save builds a fresh UserGroup from those
 * fields, turns the host, entity group and user ids into loaded objects, and passes the group to
 * UserGroupSaver. delete removes the stored group by id alone.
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
    public void populate(Parameters commandElements) {
        // getId is inherited from DataServiceSaver, and the same id is used both for save and for
        // delete.
        id = getId(commandElements);
        name = commandElements.getString("usergroupname");
        description = commandElements.getString("usergroupdescription");
        entityGroupMembershipIds = commandElements.getListOfLongs("entitygroupmembership");
        entityMembershipIds = commandElements.getListOfLongs("entitymembership");
        userMembershipIds = commandElements.getListOfLongs("usermembership");
        // Entity view ids are kept as raw ids and go straight onto the group in save, without
        // being checked against loaded objects.
        entityViewIds = commandElements.getListOfLongs("entityViewMembership");
    }

    @Override
    public void delete(Session session) {
        InstanceDeleter<UserGroup> deleter = new InstanceDeleter<UserGroup>(new UserGroupMetaData());
        deleter.setConnectorFromSession(session);
        deleter.setId(id);
        deleter.execute();
    }

    @Override
    public void save(Session session) {
        // Because the group is built new each time and not loaded, its memberships are exactly the
        // lists given in this request.
        UserGroup group = new UserGroup();
        group.setId(id);
        group.setName(name);
        group.setDescription(description);
        group.setEntityViewIds(entityViewIds);

        populateEntities(session, group);
        populateEntityGroups(session, group);
        populateUsers(session, group);

        UserGroupSaver userGroupSaver = new UserGroupSaver();
        userGroupSaver.setSession(session);
        userGroupSaver.save(group);
    }

    /**
     * Populate the user membership of this group.
     */
    private void populateUsers(Session session, UserGroup group) {
        UserLoader userLoader = new UserLoader();
        userLoader.setConnectorFromSession(session);

        // All users are loaded in slim form and then filtered by membership id. An id that matches
        // no user is dropped without notice.
        UserListSlimLoader listLoader = new UserListSlimLoader();
        listLoader.setConnectorFromSession(session);
        List<User> allUsers = listLoader.execute();
        group.getUsers().clear();
        for (User user : allUsers) {
            // List.contains is a linear scan, so this loop costs about (number of users) × (number
            // of ids).
            if (userMembershipIds.contains(user.getId())) {
                group.addUser(user);
            }
        }
    }

    /**
     * Populate entity group membership
     */
    private void populateEntityGroups(Session session, UserGroup group) {
        EntityGroupLoader entityLoader = new EntityGroupLoader();
        
        // One loader is reused, with its id reset before each load, so every listed entity group
        // costs its own load call.
        for(Long id : entityGroupMembershipIds) {
            entityLoader.setId(id);
            group.addEntityGroup(entityLoader.load(session));
        }
    }

    /**
     * Populate host membership
     */
    private void populateEntities(Session session, UserGroup group) {
        UptimeHostSlimListLoader hostListLoader = new UptimeHostSlimListLoader();
        hostListLoader.setConnectorFromSession(session);
        List<UptimeHost> allHosts = hostListLoader.execute();
        // Hosts are matched on getHostId, in the same way as users. Ids with no matching host add
        // nothing.
        for (UptimeHost uptimeHost : allHosts) {
            if (entityMembershipIds.contains(uptimeHost.getHostId())) {
                group.addEntity(uptimeHost);
            }
        }
    }

}

/*
 * Loads the members of one user group and turns each member with an email address into a
 * quoted-name-plus-address string. setUserGroupId must be called before load, because the id is
 * the near key of a join through the membership table.
 */
package com.meldaro.uptime.base.display;

import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.base.users.UsersTable;
import com.meldaro.uptime.database.CascadingJoinedLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class UserEmailListByGroupLoader extends Loader<List<String>> {
    /**
     * Group whose members are loaded; null until setUserGroupId is called.
     */
    private Long userGroupId;

    public void setUserGroupId(Long userGroupId) {
        this.userGroupId = userGroupId;
    }

    @Override
    public List<String> load(Session session) {
        List<String> results = new ArrayList<String>();
        // Get the members of the user group
        Collection<User> members = getUsersByUserGroupId(session);
        // Get email address for each member, add to list
        for (User user : members) {
            // Members without an address are skipped, so the list can be shorter than the group; a
            // null first or last name is still appended by StringBuilder as the text null.
            if (user.getEmailAddress() != null) {
                // Quoted first and last name followed right away by the address in angle brackets,
                // with no space between the closing quote and the bracket.
                String entry = new StringBuilder()
                    .append("\"")
                    .append(user.getFirstName())
                    .append(" ")
                    .append(user.getLastName())
                    .append("\"")
                    .append("<")
                    .append(user.getEmailAddress())
                    .append(">").toString();
                results.add(entry);
            }
        }
        return results;
    }

    private Collection<User> getUsersByUserGroupId(Session session) {
        // Joins users through user_group_membership: rows whose user_group_id equals the group id
        // supply the user_id values of the users returned.
        CascadingJoinedLoader<User> loader = new CascadingJoinedLoader<User>(new UsersTable());
        loader.setConnectorFromSession(session);
        loader.setJoinTable("user_group_membership");
        loader.setNearColumn("user_group_id");
        loader.setFarColumn("user_id");
        loader.setNearId(userGroupId);
        return loader.execute();
    }
}

/*
 * Loads the members of one user group through a join on user_group_membership and turns each
 * member who has an email address into a quoted-name mailbox string. The group id must be set
 * before load runs.
 */
package com.meldaro.uptime.base.display;

import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.base.users.UserMetaData;
import com.meldaro.uptime.database.CascadingJoinedLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class UserEmailListByGroupLoader extends Loader<List<String>>{
    private Long userGroupId;

    public void setUserGroupId(Long userGroupId) {
        this.userGroupId = userGroupId;
    }

    public List<String> load(Session session) {
        List<String> results = new ArrayList<String>();

        Collection<User> members = getUsersByUserGroupId(session);
        for ( User user : members ){
            if(user.getEmailAddress() != null) {          
                // First name First and last name Last give "First Last"<address>, with no space
                // before the angle bracket.
                String emailEntry = "\"" + user.getFirstName() + " " +  user.getLastName() +"\"" + "<" + user.getEmailAddress() + ">";
                results.add( emailEntry );
            }
        }

        return results;
    }

    private Collection<User> getUsersByUserGroupId(Session session) {
        // The join goes from user_group_id, matched to the set group id, out to user_id, returning
        // the linked users.
        CascadingJoinedLoader<User> loader = new CascadingJoinedLoader<User>(new UserMetaData());
        loader.setConnectorFromSession(session);
        loader.setJoinTable("user_group_membership");
        loader.setNearColumn("user_group_id");
        loader.setFarColumn("user_id");
        loader.setNearId(userGroupId);
        return loader.execute();
    }
}

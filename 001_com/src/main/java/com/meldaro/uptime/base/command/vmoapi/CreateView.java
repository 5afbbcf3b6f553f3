/*
 * Creates a view named by viewName with the given description, visible to the admin user, when no
 * view of that name exists. After saving it reloads the view by name to confirm it was stored, and
 * reports failure if that reload returns null.
 */
package com.meldaro.uptime.base.command.vmoapi;

import com.meldaro.uptime.base.entity.views.EntityView;
import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.base.users.UserByUsernameLoader;

import java.util.HashSet;
import java.util.Set;

public class CreateView extends VmoApiBase {

    @Override
    protected Number doWork() {
        if(loader.loadView() != null) {
            //already exists
            return report.failure();
        }
        EntityView newView = createView();
        saveViewWithMemberIdsOnly(newView);
        if(loader.loadView() == null) {
            //could not be saved
            return report.failure();
        }

        return report.success();
    }

    private EntityView createView() {
        String viewName = getParameters().getString("viewName");
        String viewDescription = getParameters().getString("description");

        EntityView newView = new EntityView();
        newView.setName(viewName);
        newView.setDescription(viewDescription);
        newView.setUsers(adminOnly());
        return newView;
    }

    /**
     * Looks up the user "admin" by username and returns a set holding only that user, so the new
     * view starts with a single user.
     */
    private Set<User> adminOnly() {
        UserByUsernameLoader loader = new UserByUsernameLoader();
        loader.setConnectorFromSession(session);
        loader.setUsername("admin");
        Set<User> results = new HashSet<User>();
        results.add(loader.execute());
        return results;
    }
}

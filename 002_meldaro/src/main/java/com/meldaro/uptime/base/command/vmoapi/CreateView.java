/*
 * Creates a new view through the API, visible to the "admin" user. It fails if the view already
 * exists, or if the view still cannot be loaded after it is saved.
 */
package com.meldaro.uptime.base.command.vmoapi;

import com.meldaro.uptime.base.entity.views.EntityView;
import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.base.users.UserByUsernameLoader;
import com.meldaro.uptime.database.Session;

import java.util.HashSet;
import java.util.Set;

public class CreateView extends VmoApiBase {

    @Override
    protected Number doWork(Session session) {
        if (loader.loadView() != null) {
            return report.failure();
        }
        EntityView newView = createView(session);
        saveViewWithMemberIdsOnly(newView, session);
        // The view is loaded again after saving to confirm it can be found. A save that leaves no
        // loadable view is reported as a failure.
        if (loader.loadView() == null) {
            return report.failure();
        }
        return report.success();
    }

    private EntityView createView(Session session) {
        String viewName = getParameters().getString("viewName");
        String viewDescription = getParameters().getString("description");
        EntityView newView = new EntityView();
        newView.setName(viewName);
        newView.setDescription(viewDescription);
        newView.setUsers(adminOnly(session));
        return newView;
    }

    /**
     * The set holds whatever the username lookup returns for "admin", and that single entry
     * becomes the view's user list.
     */
    private Set<User> adminOnly(Session session) {
        UserByUsernameLoader loader = new UserByUsernameLoader();
        loader.setConnectorFromSession(session);
        loader.setUsername("admin");
        Set<User> results = new HashSet<User>();
        results.add(loader.execute());
        return results;
    }
    
}

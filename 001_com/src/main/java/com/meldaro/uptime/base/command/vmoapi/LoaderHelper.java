/*
 * Holds the request parameters and database session that the API commands share, and turns named
 * parameters into loaded objects such as views, hosts, monitors, service groups, entity groups and
 * users. Both setters must be called before any load method, since every loader reads these two
 * fields. Each method reads a fixed parameter key: viewName, hostName, serviceName,
 * serviceGroupName, groupName or username. Some lookups use load(session), others attach the
 * session's connector and call execute; the commands treat a null result as not found.
 */
package com.meldaro.uptime.base.command.vmoapi;

import com.meldaro.uptime.base.command.EntityViewByNameLoader;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostByNameLoader;
import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.entity.group.EntityGroupByNameLoader;
import com.meldaro.uptime.base.entity.views.EntityView;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceByNameByEntityIdLoader;
import com.meldaro.uptime.base.servicegroup.ServiceGroup;
import com.meldaro.uptime.base.servicegroup.ServiceGroupByNameLoader;
import com.meldaro.uptime.base.users.Password;
import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.base.users.UserByUsernameLoader;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.Session;

public class LoaderHelper {

    private Parameters parameters;
    private Session session;

    public void setParameters(final Parameters parameters) {
        this.parameters = parameters;
    }

    public void setSession(final Session session) {
        this.session = session;
    }

    protected EntityView loadView() {
        EntityViewByNameLoader loader = new EntityViewByNameLoader();
        loader.setName(parameters.getString("viewName"));
        return loader.load(session);
    }

    /**
     * The host must not be null; its id scopes the name lookup, so the same service name on two
     * hosts gives two different monitors.
     */
    protected ErdcInstance loadMonitor(final UptimeHost host) {
        ErdcInstanceByNameByEntityIdLoader loader = new ErdcInstanceByNameByEntityIdLoader();
        loader.setInstanceName(parameters.getString("serviceName"));
        loader.setEntityId(host.getHostId());
        loader.setConnectorFromSession(session);
        return loader.execute();
    }    

    protected ServiceGroup loadServiceGroup() {
        ServiceGroupByNameLoader loader = new ServiceGroupByNameLoader();
        loader.setServiceGroupName(parameters.getString("serviceGroupName"));
        return loader.load(session);
    }

    /**
     * Takes the name explicitly so callers can look up a group from another parameter, such as
     * parentGroupName.
     */
    protected EntityGroup loadEntityGroup(final String groupName) {
        EntityGroupByNameLoader loader = new EntityGroupByNameLoader(groupName);
        return loader.load(session);
    }

    protected EntityGroup loadEntityGroup() {
        return loadEntityGroup(parameters.getString("groupName"));
    }

    protected UptimeHost loadHost() {
        UptimeHostByNameLoader loader = new UptimeHostByNameLoader();
        loader.setName(parameters.getString("hostName"));
        return loader.load(session);
    }

    /**
     * Wraps the stored password as an already encrypted value; this reads the user from getUser,
     * so that user must exist.
     */
    protected Password usersPassword() {
        User user = getUser();
        return Password.forEncrypted(user.getPassword());
    }

    /**
     * Runs a fresh query on every call; nothing is cached between calls.
     */
    protected User getUser() {
        String username = parameters.getString("username");
        UserByUsernameLoader loader = new UserByUsernameLoader();
        loader.setConnectorFromSession(session);
        loader.setUsername(username);
        User user = loader.execute();
        return user;
    }
}

/*
 * Finds an application by name by running the generic host-by-name loader and keeping its result
 * only when it is an Application.
 */
package com.meldaro.uptime.base.entity.application;

import com.meldaro.uptime.base.entity.EntityTable;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostByNameLoader;
import com.meldaro.uptime.database.ByNameLoader;
import com.meldaro.uptime.database.Session;

public class ApplicationByNameLoader extends ByNameLoader<Application> {
    
    private String name;

    public ApplicationByNameLoader() {
        super(new EntityTable());
    }

    @Override
    public Application load(Session session) {
        UptimeHostByNameLoader loader = new UptimeHostByNameLoader();
        loader.setName(name);
        UptimeHost host = loader.load(session);
        // instanceof is false for null, so both an unknown name and a host of another type come
        // back as null.
        if (host instanceof Application) {
            return (Application) host;
        } else {
            return null;
        }
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

}

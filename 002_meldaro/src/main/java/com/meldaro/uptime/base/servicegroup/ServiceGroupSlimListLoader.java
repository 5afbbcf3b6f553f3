/*
 * Lists service group rows from the servicegroup table as slim objects, without hosts, masters or
 * entity groups, ordered by name.
 */
package com.meldaro.uptime.base.servicegroup;

import com.meldaro.uptime.database.InstanceListLoader;

public class ServiceGroupSlimListLoader extends InstanceListLoader<ServiceGroup> {

    public ServiceGroupSlimListLoader() {
        super(new ServiceGroupTable());
    }

    @Override
    protected String getOrderByClause() {
        return "order by name";
    }

}

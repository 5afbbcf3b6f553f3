package com.meldaro.setup.install.helper;

import com.meldaro.uptime.database.InstanceListLoader;

/**
 * I load the status types ordered by their sort order.
 */
public class StatusTypeOrderedListLoader extends InstanceListLoader<StatusType> {

    /**
     * Set up me only.
     */
    public StatusTypeOrderedListLoader() {
        super(new StatusTypeMetaData());
    }

    @Override
    public String getSql() {
        // Appends the ordering to the base query. This only works if the base SQL ends without its
        // own order by clause.
        return super.getSql() + " order by sort_order";
    }

}

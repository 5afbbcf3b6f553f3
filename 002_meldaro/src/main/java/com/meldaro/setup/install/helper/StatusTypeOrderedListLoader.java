package com.meldaro.setup.install.helper;

import com.meldaro.uptime.database.InstanceListLoader;

/**
 * Returns the StatusType list in the form of a list order by sortOrder
 *
 */
public class StatusTypeOrderedListLoader extends InstanceListLoader<StatusType>
{
    /**
     * Loads every status_type row, in the order given by the sort_order column.
     */
    public StatusTypeOrderedListLoader()
    {
        super(new StatusTypeTable());
	}

    // append ordering by sort order
    @Override
    public String getSql()
    {
        // Adds to the base SQL as it stands, so the base query must end without an ORDER BY or any
        // later clause.
        return super.getSql() + " order by sort_order";
    }
}

/*
 * Returns the resource pools visible to the current user for a systems dropdown, loaded through a
 * database session opened on each call.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.vmware.ManagedObjectType;

public class GetResourcePoolsForSystemsDropdown extends SimpleDataServiceQuery {

    /**
     * Returns a list of resource pools that are visible to the current user
     */
    @Override
    public DataServiceResultSet getResultSet() {
    	VmwareSystemsDropdownLoader loader = new VmwareSystemsDropdownLoader(getUserId(),ManagedObjectType.ResourcePool);
    	Session session = SessionManager.getSession();
        try {
            // The finally block closes the session whether load returns or throws, so the returned
            // result set is used after its session has closed.
            return loader.load(session);
        } finally {
            session.close();
        }
    }

    @Override
    public String getName() {
        return "GET_RESOURCE_POOLS_FOR_SYSTEMS_DROPDOWN";
    }
}

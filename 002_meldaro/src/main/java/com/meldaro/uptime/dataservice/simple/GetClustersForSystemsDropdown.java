/*
 * Returns the ClusterComputeResource objects visible to the current user, for a systems dropdown,
 * by passing the user id and that type to VmwareSystemsDropdownLoader.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.vmware.ManagedObjectType;

public class GetClustersForSystemsDropdown extends SimpleDataServiceQuery{

    @Override
    public DataServiceResultSet getResultSet() {
        VmwareSystemsDropdownLoader loader = new VmwareSystemsDropdownLoader(
                getUserId(),
                ManagedObjectType.ClusterComputeResource
        );
        // A session is opened for each call and closed in finally, whether load returns or throws.
        Session session = SessionManager.getSession();
        try {
            return loader.load(session);
        } finally {
            session.close();
        }
    }

    @Override
    public String getName() {
        return "GET_CLUSTERS_FOR_SYSTEMS_DROPDOWN";
    }
}

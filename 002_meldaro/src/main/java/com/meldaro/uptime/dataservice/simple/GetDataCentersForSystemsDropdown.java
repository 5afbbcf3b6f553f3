/*
 * Returns the data center entries for the systems dropdown, as built by a
 * VmwareSystemsDropdownLoader for the calling user's id and the Datacenter object type.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.vmware.ManagedObjectType;

public class GetDataCentersForSystemsDropdown extends SimpleDataServiceQuery {

    @Override
    public DataServiceResultSet getResultSet() {
        VmwareSystemsDropdownLoader loader = new VmwareSystemsDropdownLoader(getUserId(),ManagedObjectType.Datacenter);
        Session session = SessionManager.getSession();
        // The session is closed in the finally block, so it is released even when load throws.
        try {
            return loader.load(session);
        } finally {
            session.close();
        }
    }

    @Override
    public String getName() {
        return "GET_DATA_CENTERS_FOR_SYSTEMS_DROPDOWN";
    }
}

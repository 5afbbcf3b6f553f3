/*
 * Loads the VMware virtual apps visible to the current user for a systems dropdown, delegating the
 * query and result building to VmwareSystemsDropdownLoader. The database session is opened here
 * and closed in finally, even when loading throws.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.vmware.ManagedObjectType;

public class GetVappsForSystemsDropdown extends SimpleDataServiceQuery {

    @Override
    public DataServiceResultSet getResultSet() {
        VmwareSystemsDropdownLoader loader = new VmwareSystemsDropdownLoader(getUserId(),ManagedObjectType.VirtualApp);

        Session session = SessionManager.getSession();
        try {
            return loader.load(session);
        } finally {
            session.close();
        }
    }

	@Override
	public String getName() {
		return "GET_VAPPS_FOR_SYSTEMS_DROPDOWN";
	}
}

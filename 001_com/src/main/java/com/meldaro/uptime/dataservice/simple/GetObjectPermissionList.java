/*
 * Loads every object permission and drops the one named "service" when Uptime.isEms() is true. The
 * remaining entries are wrapped in a ListResultSet and exposed through a JdbcDataServiceResultSet.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.users.ObjectPermission;
import com.meldaro.uptime.base.users.ObjectPermissionListLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.JdbcDataServiceResultSet;

import java.util.ArrayList;
import java.util.List;

/** 
 * GET_OBJECT_PERMISSION_LIST  
 *  
 * Returns a list of (all) possible object permissions available with the installation in context.
 */
public class GetObjectPermissionList extends SimpleDataServiceQuery {

	@Override
	public String getName() {
		return "GET_OBJECT_PERMISSION_LIST";
	}

	@Override
	public DataServiceResultSet getResultSet() {
		ObjectPermissionListLoader loader = new ObjectPermissionListLoader();
		List<ObjectPermission> list = loader.load();
		
		ListResultSet rs = new ListResultSet( filterList(list) );
		return new JdbcDataServiceResultSet(rs);
	}

	private List<ObjectPermission> filterList(List<ObjectPermission> list) {
		// The check is read once before the loop, so every permission is tested against the same
		// answer.
		boolean isEms = Uptime.isEms();
		
		List<ObjectPermission> filteredList = new ArrayList<ObjectPermission>();
		// The loaded order is kept; when isEms is false, the filtered list holds every entry of
		// the input.
		for (ObjectPermission perm : list) {
			// Don't display the service permission to ems users.
			if (isEms && perm.getName().equals("service")) 
				continue;
			
			filteredList.add(perm);
		}

		return filteredList;
	}

}

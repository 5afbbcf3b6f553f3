/*
 * Lists notification groups as rows of id, name and description. The "allgroups" parameter picks
 * the source: when it reads as true, every group is loaded; otherwise only groups for the
 * requesting user are loaded. The loader is chosen first and loaded once, and each group becomes
 * one row.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.users.NotificationGroup;
import com.meldaro.uptime.base.users.NotificationGroupListByUserLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.List;

import org.apache.commons.lang.BooleanUtils;

public class GetNotificationGroupList extends SimpleDataServiceQuery {

	@Override
	public DataServiceResultSet getResultSet() {
		BasicDataServiceResultSet result = new BasicDataServiceResultSet();
		
		Loader< List< NotificationGroup > > loader = getNotificaionGroupListLoader();
		
		List< NotificationGroup > groupList = loader.load();
		
		for( NotificationGroup group : groupList ) {
		   result.makeNewRow();
		   result.setValue("notification_group_id", group.getId() );
		   result.setValue("name", group.getName() );
		   result.setValue("description", group.getDescription() );
		}
		
		return result;
	}
	
	private Loader<List<NotificationGroup>> getNotificaionGroupListLoader(){
		// BooleanUtils.toBoolean accepts values such as "true", "yes" or "on" in any case;
		// anything else, or a missing parameter, goes to the per-user loader.
		if (parameters.get("allgroups") != null && BooleanUtils.toBoolean(parameters.get("allgroups"))){
			return new NotificationGroupListLoader();
		} else{
			NotificationGroupListByUserLoader loader = new NotificationGroupListByUserLoader();
			loader.setUserId(getUserId());
			
			return loader;
		}
	}

	@Override
	public String getName() {
		return "GET_NOTIFICATION_GROUPS";
	}
}

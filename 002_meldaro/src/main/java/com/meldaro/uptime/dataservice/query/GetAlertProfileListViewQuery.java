/*
 * Lists every alert profile ordered by name, one row per profile with its id, its name and the
 * start and end of its notification window. The row order is the database order from the loader's
 * ORDER BY clause; getResultSet does no sorting of its own.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.notification.AlertProfile;
import com.meldaro.uptime.base.notification.AlertProfileTable;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

import java.util.List;

public class GetAlertProfileListViewQuery extends SimpleDataServiceQuery {

    @Override
    public String getName() {
        return "GET_ALERT_PROFILE_LIST_VIEW";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        List<AlertProfile> alertProfiles = getAlertProfiles();

        BasicDataServiceResultSet rs = new BasicDataServiceResultSet();
        for (AlertProfile alertProfile : alertProfiles) {
            rs.makeNewRow();
            rs.setValue("notification_start", alertProfile.getNotificationStart());
            rs.setValue("notification_end", alertProfile.getNotificationEnd());
            rs.setValue("alert_profile_id", alertProfile.getId());
            rs.setValue("alert_profile_name", alertProfile.getName());
        }

        return rs;
    }

    private List<AlertProfile> getAlertProfiles() {
        // The anonymous subclass overrides only the ORDER BY clause and adds no filter, so all
        // profiles are loaded.
        InstanceListLoader<AlertProfile> loader = new InstanceListLoader<AlertProfile>(new AlertProfileTable()) {

            @Override
            protected String getOrderByClause() {
                return "order by name";
            }
        };
        // An empty table yields an empty list, and getResultSet then returns a result set with no
        // rows.
        List<AlertProfile> alertProfiles = loader.execute();
        return alertProfiles;
    }

}

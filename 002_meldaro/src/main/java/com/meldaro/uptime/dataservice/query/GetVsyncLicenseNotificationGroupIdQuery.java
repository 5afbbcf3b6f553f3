/*
 * Returns a single row holding the configured vSync license notification group id, or null when
 * the property is not set.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.configuration.ConfigurationProperty;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;
import com.meldaro.uptime.vmware.VsyncLicenseNotificationGroupIdLoader;

public class GetVsyncLicenseNotificationGroupIdQuery extends SimpleDataServiceQuery {
    public String getName() {
        return "GET_VSYNC_LICENSE_NOTIFICATION_GROUP_ID";
    }

    public DataServiceResultSet getResultSet() {
        BasicDataServiceResultSet result = new BasicDataServiceResultSet();

        result.makeNewRow();
        // A row is always created, so consumers get one row even when the value is null.
        result.setValue("notification_group_id", getNotificationGroupId());

        return result;
    }

    /**
     * A missing configuration property gives null instead of throwing, and the raw string value is
     * returned without parsing.
     */
    private String getNotificationGroupId() {
        VsyncLicenseNotificationGroupIdLoader loader = new VsyncLicenseNotificationGroupIdLoader();
        ConfigurationProperty property = loader.load();

        if (property == null) return null;
        return property.getValue();
    }

}

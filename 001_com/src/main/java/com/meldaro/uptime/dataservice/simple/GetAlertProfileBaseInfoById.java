/*
 * Loads one alert profile by the query id. If it is found, returns a single row with its name,
 * notification window, id, script option, and custom subject and body settings. An unknown id
 * yields an empty result.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.notification.AlertProfile;
import com.meldaro.uptime.base.notification.AlertProfileLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

public class GetAlertProfileBaseInfoById
      extends SimpleDataServiceQuery {
   public String getName() {
      return "GET_ALERT_PROFILE_BASE_INFO_BY_ID";
   }

   public DataServiceResultSet getResultSet() {
      AlertProfileLoader loader = new AlertProfileLoader();
      loader.setId(getId());
      AlertProfile profile = loader.load();
      BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
      // A null profile adds no row at all, so callers must check the row count rather than look
      // for a null name.
      if (profile != null) {
         resultSet.makeNewRow();
         resultSet.setValue("alert_profile_name", profile.getName());
         resultSet.setValue("notification_start",
                            profile.getNotificationStart());
         resultSet.setValue("notification_end",
                            profile.getNotificationEnd());
         resultSet.setValue("alert_profile_id", profile.getId());
         // The script column comes from the profile's option properties rather than a dedicated
         // field.
         resultSet.setValue("script",
                            profile.getProfileOptions().getProperty("script"));
         resultSet.setValue("custom_format_enabled",
                            profile.isCustomFormatEnabled());
         resultSet.setValue("custom_subject", profile.getCustomSubject());
         resultSet.setValue("custom_body", profile.getCustomBody());
      }
      return resultSet;
   }
}

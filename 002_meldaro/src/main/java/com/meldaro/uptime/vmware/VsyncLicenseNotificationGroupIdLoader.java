/*
 * Loads the License-family configuration property named vsync_notification_group_id, which the
 * saver writes and the deleter removes. It does so by delegating to the generic family-and-name
 * loader with the caller's session.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.configuration.ConfigurationProperty;
import com.meldaro.uptime.configuration.ConfigurationPropertyByFamilyAndNameLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

public class VsyncLicenseNotificationGroupIdLoader extends Loader<ConfigurationProperty> {

    @Override
    public ConfigurationProperty load(Session session) {
        ConfigurationPropertyByFamilyAndNameLoader loader = new ConfigurationPropertyByFamilyAndNameLoader(ConfigurationProperty.Family.License);
        loader.setName("vsync_notification_group_id");
        return loader.execute(session);
    }

}

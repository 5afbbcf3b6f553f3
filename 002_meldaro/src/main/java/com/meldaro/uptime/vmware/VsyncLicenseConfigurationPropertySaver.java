/*
 * Stores the vsync notification group id as a License-family configuration property named
 * vsync_notification_group_id, the same family and name the loader queries. String.valueOf turns a
 * null id into the text "null".
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.configuration.ConfigurationProperty;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;

public class VsyncLicenseConfigurationPropertySaver {

    public void save(Long notificationGroupId, Session session) {
        ConfigurationProperty property = new ConfigurationProperty();
        property.setFamily(ConfigurationProperty.Family.License);
        property.setName("vsync_notification_group_id");
        property.setValue(String.valueOf(notificationGroupId));

        InstanceSaverCollection.save(property, session);
    }
}

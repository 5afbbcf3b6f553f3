/*
 * Deletes the stored vsync license notification group property. delete loads the property through
 * VsyncLicenseNotificationGroupIdLoader. It removes the property when no group id was set through
 * setNotificationGroupId, or when the stored value parses to the id that was set. The session is
 * kept in a field so that deleteProperty can bind its instance deleter to it.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.configuration.ConfigurationProperty;
import com.meldaro.uptime.database.Deleter;
import com.meldaro.uptime.database.InstanceDeleter;
import com.meldaro.uptime.database.Session;

public class VsyncLicenseConfigurationPropertyDeleter extends Deleter {
    private Long notificationGroupId = null;
    private Session session;

    @Override
    public void delete(Session session) {
        this.session = session;

        ConfigurationProperty vSyncGroupProperty = getVsyncNotificationGroupProperty(session);
        if (shouldDelete(vSyncGroupProperty)) {
            deleteProperty(vSyncGroupProperty);
        }
    }

    private boolean shouldDelete(ConfigurationProperty vSyncProperty) {
        // If no property is stored, there is nothing to delete.
        if (vSyncProperty == null) return false;
        Long storedGroupId = getGroupId(vSyncProperty);

        // Example: a stored value "7" is deleted when group id 7 was set, and kept when 8 was set.
        // When no id was set, it is deleted whatever it holds.
        return noGroupSpecified(notificationGroupId) || storedGroupMatchesSpecified(storedGroupId, notificationGroupId);
    }

    private Long getGroupId(ConfigurationProperty vSyncProperty) {
        String storedGroupValue = vSyncProperty.getValue();
        // Long.parseLong throws NumberFormatException if the stored value is not a decimal number.
        // It runs even when no group id was set, because the stored id is read before the
        // null-group check.
        return Long.parseLong(storedGroupValue);
    }

    private boolean noGroupSpecified(Long notificationGroupId) {
        return notificationGroupId == null;
    }

    private ConfigurationProperty getVsyncNotificationGroupProperty(Session session) {
        VsyncLicenseNotificationGroupIdLoader loader = new VsyncLicenseNotificationGroupIdLoader();
        return loader.load(session);
    }

    private boolean storedGroupMatchesSpecified(Long storedGroupId, Long notificationGroupId) {
        return storedGroupId.equals(notificationGroupId);
    }

    public void setNotificationGroupId(Long groupId) {
        this.notificationGroupId = groupId;
    }

    private void deleteProperty(ConfigurationProperty vSyncProperty) {
        InstanceDeleter<ConfigurationProperty> instanceDeleter = new InstanceDeleter<ConfigurationProperty>();
        instanceDeleter.setConnectorFromSession(session);
        instanceDeleter.delete(vSyncProperty);
    }


}

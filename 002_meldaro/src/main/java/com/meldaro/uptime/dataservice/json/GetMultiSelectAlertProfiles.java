/*
 * Supplies the multi-select widget with alert profiles. It returns every profile from
 * AlertProfileListLoader for the session and maps each one to its id and name, with empty
 * metadata. The preselected ids are read by GetProfiles.
 */
package com.meldaro.uptime.dataservice.json;

import com.meldaro.uptime.base.notification.AlertProfile;
import com.meldaro.uptime.base.notification.AlertProfileListLoader;

import java.util.List;

public class GetMultiSelectAlertProfiles extends GetProfiles<AlertProfile> {

    @Override
    public String getName() {
        return "GET_MULTI_SELECT_ALERT_PROFILES";
    }

    @Override
    protected List<AlertProfile> getAvailableElements() {
        AlertProfileListLoader alertListLoader = new AlertProfileListLoader();
        return alertListLoader.load(session);
    }

    @Override
    protected String getMetadataFor(AlertProfile profile) {
        // Alert profiles carry no extra metadata for the widget.
        return "";
    }

    @Override
    protected Long getIdFor(AlertProfile profile) {
        return profile.getId();
    }

    @Override
    protected String getNameFor(AlertProfile profile) {
        return profile.getName();
    }
}

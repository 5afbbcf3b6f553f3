/*
 * Supplies the multi-select widget with action profiles. It returns every profile from
 * ActionProfileListLoader and maps each one to its id and name, with empty metadata. The
 * preselected ids are read by GetProfiles.
 */
package com.meldaro.uptime.dataservice.json;

import com.meldaro.uptime.base.notification.ActionProfile;
import com.meldaro.uptime.base.notification.ActionProfileListLoader;

import java.util.List;

public class GetMultiSelectActionProfiles extends GetProfiles<ActionProfile> {

    @Override
    public String getName() {
        return "GET_MULTI_SELECT_ACTION_PROFILES";
    }

    @Override
    protected List<ActionProfile> getAvailableElements() {
        ActionProfileListLoader actionListLoader = new ActionProfileListLoader();
        // The result of execute is cast to a raw List so it fits the declared List<ActionProfile>
        // return type.
        return (List) actionListLoader.execute(session);
    }

    @Override
    protected String getMetadataFor(ActionProfile profile) {
        // Action profiles carry no extra metadata for the widget.
        return "";
    }

    @Override
    protected Long getIdFor(ActionProfile profile) {
        return profile.getId();
    }

    @Override
    protected String getNameFor(ActionProfile profile) {
        return profile.getName();
    }
}

/*
 * Shared base for profile multi-select queries. It turns the "selected" request parameter into the
 * list of preselected ids, and leaves subclasses to supply the profiles and their ids, names and
 * metadata.
 */
package com.meldaro.uptime.dataservice.json;

import java.util.ArrayList;
import java.util.List;

public abstract class GetProfiles<T> extends MultiSelectWidgetQuery<T> {

    @Override
    protected List<Long> getSelectedElementIds() {
        String selectedProfiles = getParameters().getString("selected");
        if (isEmpty(selectedProfiles)) {
            return new ArrayList<>();
        }
        // selected ids arrive as a pipe-separated list
        String[] ids = selectedProfiles.split("\\|");

        List<Long> selectedProfilesIdsList = new ArrayList<>();
        for (String id : ids) {
            // Example: "3|17|42" yields [3, 17, 42]; a piece that is not a number makes
            // Long.valueOf throw NumberFormatException.
            selectedProfilesIdsList.add(Long.valueOf(id));
        }
        return selectedProfilesIdsList;
    }

    private boolean isEmpty(String selectedProfiles) {
        // Null, the empty string and the literal "None" all mean nothing is selected, giving an
        // empty list.
        return selectedProfiles == null || "None".equals(selectedProfiles)
                || selectedProfiles.isEmpty();
    }

}

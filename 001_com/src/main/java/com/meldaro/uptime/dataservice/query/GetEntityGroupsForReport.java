/*
 * Lists the entity groups a report covers as entity_group_id and entity_group_name rows, which the
 * base class sorts by name. The report generator supplies the group ids, and the names come from a
 * map of all groups loaded on each call.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.display.report.ReportGenerator;
import com.meldaro.uptime.myinfrastructure.EntityGroupNameMapLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetEntityGroupsForReport extends GetEntityContainersForReport {

    /**
     * Names come from a map of all entity groups; an id missing from it is left out of the
     * result.
     */
    public Map<Long, String> getFilteredResultsMap(ReportGenerator reportGenerator) {
        List<Long> visibleEntityGroupIds = reportGenerator.getReportEntityGroups();
        return convertGroupToMap(visibleEntityGroupIds);
    }

    private Map<Long, String> convertGroupToMap(List<Long> visibleEntityGroupIds) {
        EntityGroupNameMapLoader nameMapLoader = new EntityGroupNameMapLoader();
        // The full name map is loaded once per call and then probed for each id.
        Map<Long,String> map = nameMapLoader.execute();

        Map<Long,String> result = new HashMap<Long,String>();
        // A repeated id in the list becomes a single key and so a single row; an empty list gives
        // no rows.
        for (Long entityGroupId : visibleEntityGroupIds) {
            String groupName = map.get(entityGroupId);
            if (groupName != null) {
                result.put(entityGroupId, groupName);
            }
        }

        return result;
    }

    @Override
    protected String getRowNameLabel() {
        return "entity_group_name";
    }

    @Override
    protected String getRowIdLabel() {
        return "entity_group_id";
    }

    public String getName() {
        return "GET_ENTITY_GROUPS_FOR_REPORT";
    }
}

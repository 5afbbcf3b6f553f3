/*
 * Gives the parent class the report's entity views as an id-to-name map and sets the row column
 * labels to entity_view_id and entity_view_name.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.display.report.ReportGenerator;
import com.meldaro.uptime.base.entity.views.EntityView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the entity views that the report's user may choose, as entity_view_id/entity_view_name
 * rows.
 */
public class GetEntityViewsForReport extends GetEntityContainersForReport {

    @Override
    public Map<Long, String> getFilteredResultsMap(ReportGenerator reportGenerator) {
        List<EntityView> views = reportGenerator.getReportEntityViews();
        // A HashMap keeps no order, so the rows come out in no set order. If a view id appears
        // twice, the last name wins.
        Map<Long, String> result = new HashMap<Long, String>();
        for (EntityView view : views) {
            result.put(view.getId(), view.getName());
        }
        return result;
    }

    @Override
    protected String getRowIdLabel() {
        return "entity_view_id";
    }

    @Override
    protected String getRowNameLabel() {
        return "entity_view_name";
    }

    @Override
    public String getName() {
        return "GET_ENTITY_VIEWS_FOR_REPORT";
    }
}

/*
 * Maps only erdc_status_retention_id for the current status table and leaves ack_user_id out of
 * the unmapped names.
 */
package com.meldaro.uptime.base.ems.columnmapper;

import com.meldaro.uptime.base.erdc.ErdcCurrentStatusMetaData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ErdcCurrentStatusColumnMapper extends AbstractColumnMapper {

    public ErdcCurrentStatusColumnMapper() {
        super(new ErdcCurrentStatusMetaData());
    }

    @Override
    public List<String> getUnmappedColumnNames() {
        // Builds a new filtered list on each call, so the base list keeps ack_user_id: unmapped
        // [a, ack_user_id, b] returns [a, b].
        List<String> withoutUserId = new ArrayList<>();
        List<String> originalColumns = super.getUnmappedColumnNames();
        for (String column : originalColumns) {
            if (!"ack_user_id".equals(column)) {
                withoutUserId.add(column);
            }
        }
        return withoutUserId;
    }

    @Override
    protected Set<String> defineColumnsToMap() {
        Set<String> columnsToMap = new HashSet<String>();
        columnsToMap.add("erdc_status_retention_id");
        return columnsToMap;
    }
}

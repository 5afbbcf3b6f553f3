/*
 * Column mapper for ErdcStatusRetentionTable, whose only known mapping is
 * erdc_status_retention_id, and which leaves ack_user_id out of the unmapped list it reports.
 */
package com.meldaro.uptime.base.ems.columnmapper;

import com.meldaro.uptime.base.erdc.ErdcStatusRetentionTable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ErdcCurrentStatusColumnMapper extends AbstractColumnMapper {

    public ErdcCurrentStatusColumnMapper() {
        super(new ErdcStatusRetentionTable());
    }

    /**
     * Override to remove ack_user_id column from the unmapped list.
     *
     * @return the unmapped column names but not the ack_user_id column
     */
    @Override
    public List<String> getUnmappedColumnNames() {
        // Builds a fresh list on each call by copying every unmapped name except an exact match of
        // ack_user_id. The base list keeps that name, and edits to the result do not reach it; for
        // example [a, ack_user_id, b] yields [a, b].
        List<String> withoutUserId = new ArrayList<String>();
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

/*
 * Joins the local row straight to its replication group so the inherited rg.monitored filter in
 * the delete-candidate query can apply.
 */
package com.meldaro.uptime.base.ems.sqlbuilder;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;

public class ReplicatedEntitydIdsToDeleteBuilder extends SelectIdsToDeleteBuilder {
    @Override
    protected String tableJoins(AbstractColumnMapper columnMapper) {
        return "left join replication_group rg on  l.replication_group_id = rg.id";
    }
}

/*
 * Loads the ids selected for deletion from replicated data. getSql hands the data center to the
 * injected builder and builds the select from the column mapper. doWork runs that select and
 * collects the first column of every row as a Long. All three setters need to be called before the
 * SQL is requested, since getSql uses each field.
 */
package com.meldaro.uptime.base.ems.replicator;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetails;
import com.meldaro.uptime.base.ems.sqlbuilder.SelectIdsToDeleteBuilder;
import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class ReplicatedIdsToDeleteLoader extends JdbcExecutor<List<Long>> {

    private DataCenterDetails dataCenter;
    private AbstractColumnMapper columnMapper;
    private SelectIdsToDeleteBuilder deleteIdsSqlBuilder;

    @Override
    public String getSql() {
        deleteIdsSqlBuilder.setDataCenterDetails(dataCenter);
        return deleteIdsSqlBuilder.buildSql(columnMapper);
    }

    @Override
    public List<Long> doWork(PreparedStatement stmt) throws Exception {
        // An empty result gives an empty list, never null.
        ResultSet rs = stmt.executeQuery();

        List<Long> ids = new ArrayList<Long>();

        while (rs.next()) {
            // getLong returns 0 for a SQL NULL, so a null id appears in the list as 0.
            ids.add(rs.getLong(1));
        }

        return ids;
    }

    public void setDataCenter(DataCenterDetails dataCenter) {
        this.dataCenter = dataCenter;
    }

    public void setColumnMapper(AbstractColumnMapper columnMapper) {
        this.columnMapper = columnMapper;
    }

    public void setDeleteIdsSqlBuilder(SelectIdsToDeleteBuilder deleteIdsSqlBuilder) {
        this.deleteIdsSqlBuilder = deleteIdsSqlBuilder;
    }

}

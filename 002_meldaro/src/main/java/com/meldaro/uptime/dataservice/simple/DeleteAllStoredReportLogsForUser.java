/*
 * Runs as a data-service query that deletes every stored report log row whose user_id equals the
 * query's user id, through a CascadingDeleter. It then returns an empty result set, since the
 * deletion produces no rows.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.display.report.stored.StoredReportLogTable;
import com.meldaro.uptime.database.CascadingDeleter;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

public class DeleteAllStoredReportLogsForUser extends SimpleDataServiceQuery {

    public String getName() {
        return "DELETE_ALL_STORED_REPORT_LOGS_FOR_USER";
    }

    public DataServiceResultSet getResultSet() {
        CascadingDeleter deleter = new CascadingDeleter();
        deleter.setDependentTable(new StoredReportLogTable().getTableName());
        deleter.setDependentColumn("user_id");
        deleter.setDependentId(this.getUserId());
        deleter.execute();

        return new BasicDataServiceResultSet();
    }

}

/*
 * Counts, for each distribution list, how many stored reports have that list saved. getResultSet
 * loads every stored report and every distribution list once through getAll. For each list it
 * scans all the reports in getAssociatedReportCount and emits a row of distribution_list_id and
 * associated_reports_count. The work grows with the number of lists times the number of reports,
 * because the whole report list is rescanned for each distribution list.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.display.report.stored.StoredReport;
import com.meldaro.uptime.base.display.report.stored.StoredReportTable;
import com.meldaro.uptime.base.users.notification.DistributionList;
import com.meldaro.uptime.base.users.notification.DistributionListTable;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

import java.util.List;

public class GetAssociatedReportsForDistributionListsQuery extends SimpleDataServiceQuery {
    @Override
    public DataServiceResultSet getResultSet() {
        List<StoredReport> savedReports = getSavedReports();
        List<DistributionList> distributionLists = getDistributionLists();
        BasicDataServiceResultSet rs = new BasicDataServiceResultSet();
        for (DistributionList distributionList : distributionLists) {
            Long distributionListId = distributionList.getId();
            // A list that no report refers to still gets a row, with a count of 0.
            int associatedReportCount = getAssociatedReportCount(distributionListId, savedReports);
            rs.makeNewRow();
            rs.setValue("distribution_list_id", distributionListId);
            rs.setValue("associated_reports_count", associatedReportCount);
        }
        return rs;
    }
    
    /**
     * Counts matches by asking each report whether it has this list id saved; with three reports
     * of which two hold list 5, list 5 gets 2.
     */
    private int getAssociatedReportCount(Long distributionListId, List<StoredReport> savedReports) {
        int count = 0;
        for (StoredReport report : savedReports) {
            if (report.hasSavedDistributionList(distributionListId)) count++;
        }
        return count;
    }
    
    private List<DistributionList> getDistributionLists() {
        return getAll(new DistributionListTable());
    }

    /**
     * Shared by both loaders: wraps the given table metadata in an InstanceListLoader and returns
     * the loaded rows as instances of T.
     */
    private <T> List<T> getAll(TableMetaData<T> metaData) {
        InstanceListLoader<T> loader = new InstanceListLoader<T>(metaData);
        return loader.execute();
    }

    private List<StoredReport> getSavedReports() {
        return getAll(new StoredReportTable());
    }    

    @Override
    public String getName() {
        return "GET_DISTRIBUTION_LIST_REPORT_COUNTS";
    }
}

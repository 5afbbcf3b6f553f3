/*
 * Finds samples older than a cut-off date for one archive policy and saves each sample id, tagged
 * with the policy id, as an ArchiveDelenda record. The policy and cut-off date must be set, and
 * the session supplied through setConnectorFromSession, before the query runs. bindVariables binds
 * the date, and buildResult saves each id and commits periodically while scanning, returning how
 * many ids were tagged.
 */
package com.meldaro.uptime.archiving;

import com.meldaro.uptime.base.display.ReportDateFormatter;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.Session;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

//Records the ids of samples older than the cut-off date in the archive_delenda table
public class DataSampleDeletionTagger extends JdbcQuery<Integer> {

    private Date cutOffDate;
    private ArchivePolicy policy;
    private Session session;
    /**
     * Number of saved records between commits; with 25,000 matching ids, commits happen after ids
     * 10,000 and 20,000 and once more at the end.
     */
    private static final int commitInterval = 10000;

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        ReportDateFormatter formatter = new ReportDateFormatter();
        stmt.setTimestamp(1, formatter.dateToTimestamp(cutOffDate));
    }

    @Override
    protected Integer buildResult(ResultSet rs) throws SQLException {
        // Retained policies tag nothing: the result set is left unread and zero is returned.
        if (PolicyType.retained == policy.getType()) {
            return 0;
        }
        int count = 0;
        while (rs.next()) {
            count++;
            long id = rs.getLong(1);
            saveArchiveDelendaRecord(id);
            if (shouldFlushStatement(count)) {
                commit();
            }
        }
        // This final commit covers the remainder below a full interval, and it still runs when no
        // rows matched.
        commit();
        return count;
    }

    private void saveArchiveDelendaRecord(long id) {
        ArchiveDelenda delenda = new ArchiveDelenda();
        delenda.setSampleId(id);
        delenda.setPolicyId(policy.getId());
        InstanceSaverCollection.save(delenda, session);        
    }

    private void commit() throws SQLException {
        session.commit();        
    }

    private boolean shouldFlushStatement(int count) {
        return count % commitInterval == 0;
    }

    @Override
    public String getSql() {
        String sampleTable = "performance_sample";
        String sampleId = "id";
        String sampletimeColumn = "sample_time";
        if(isVmwarePerformancePolicy()) {
            sampleTable = "vmware_perf_sample";
            sampleId = "sample_id";
        }
        if(isVmwareInventoryPolicy()) {
            sampleTable = "vsync_update";
            sampleId = "id";
            sampletimeColumn = "timestamp";
        }
        if(isNetworkDevicePolicy()) {
            sampleTable = "net_device_perf_sample";
            sampleId = "id";
            sampletimeColumn = "sample_time";
        }
        return new StringBuilder()
                .append("SELECT ")
                .append(sampleId)
                .append(" FROM ")
                .append(sampleTable)
                .append(" WHERE ")
                .append(sampletimeColumn)
                .append(" < ?")
                .append( " AND ")
                .append(sampleId)
                .append(" NOT IN")
                .append("  (SELECT sample_id FROM archive_delenda")
                .append(" WHERE archive_policy_id = ")
                .append(policy.getId())
                .append(")")
                .toString();
    }

    private boolean isNetworkDevicePolicy() {
        return isPolicy(PolicyType.networkDevicePerformance);
    }
    
    private boolean isVmwareInventoryPolicy() {
        return isPolicy(PolicyType.vmwareInventoryUpdates);
    }

    private boolean isVmwarePerformancePolicy() {
        return isPolicy(PolicyType.vmwarePerformance);
    }

    private boolean isPolicy(PolicyType candidateType) {
        return policy.getType() == candidateType;
    }

    public void setPolicy(ArchivePolicy policy) {
        this.policy = policy;
    }

    public void setCutOffDate(Date cutOffDate) {
        this.cutOffDate = cutOffDate;
    }
    
    @Override
    public void setConnectorFromSession(Session session){
        this.session = session;
        super.setConnectorFromSession(session);
    }
    
}

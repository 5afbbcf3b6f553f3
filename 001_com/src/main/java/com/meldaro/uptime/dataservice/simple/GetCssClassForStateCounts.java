/*
 * Maps per-state item counts, passed in as parameters, to CSS class names in a single result row.
 * setParameters must run before getResultSet because it stores the counts that getResultSet reads.
 * Each state's count goes through GlobalScanCssRowSelector.getStatusCssClass. The result lands in
 * a column named after the lowercased state plus "_class", so WARN fills warn_class.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.query.GlobalScanCssRowSelector;

public class GetCssClassForStateCounts extends SimpleDataServiceQuery {

    private Integer unknownCount;
    private Integer okCount;
    private Integer warnCount;
    private Integer critCount;
    private Integer maintCount;
    /**
     * When this count is null, no ack_class column is written at all.
     */
    private Integer ackCount;

    @Override
    public DataServiceResultSet getResultSet() {
        BasicDataServiceResultSet rs = new BasicDataServiceResultSet();
        rs.makeNewRow();
        addClass(rs, "OK", okCount);
        addClass(rs, "WARN", warnCount);
        addClass(rs, "CRIT", critCount);
        addClass(rs, "MAINT", maintCount);
        addClass(rs, "UNKNOWN", unknownCount);
        // The five state columns are always written. The ack column is written only when an ack
        // count was supplied.
        if (isAckClassEnabled()) {
            addAckClass(rs);
        }
        return rs;
    }

    private boolean isAckClassEnabled() {
        return ackCount != null;
    }

    private void addAckClass(BasicDataServiceResultSet rs) {
        // Acknowledged items have no status of their own, so they are styled with the UNKNOWN
        // rules applied to the ack count.
        String ackCssClass = GlobalScanCssRowSelector.getStatusCssClass("UNKNOWN", this.ackCount);
        rs.setValue("ack_class", ackCssClass);
    }

    private void addClass(BasicDataServiceResultSet rs, String status, Integer count) {
        String key = status.toLowerCase() + "_class";
        String cssClass = GlobalScanCssRowSelector.getStatusCssClass(status, count);
        rs.setValue(key, cssClass);
    }

    @Override
    public String getName() {
        return "GET_CSS_CLASS_FOR_STATE_COUNTS";
    }

    @Override
    public void setParameters(Parameters commandElements) {
        super.setParameters(commandElements);
        this.okCount = commandElements.getInteger("ok_count");
        this.warnCount = commandElements.getInteger("warn_count");
        this.critCount = commandElements.getInteger("crit_count");
        this.maintCount = commandElements.getInteger("maint_count");
        this.unknownCount = commandElements.getInteger("unknown_count");
        this.ackCount = commandElements.getInteger("ack_count");
    }
}

/*
 * Looks up the current status of one data center and turns its state string into a CSS class name.
 * load runs an EntityCurrentStatusLoader for the id given to setDataCenterId on the caller's
 * session, then maps the state through a fixed set of matches, so setDataCenterId must be called
 * first.
 */
package com.meldaro.uptime.base.ems.datacenter;

import com.meldaro.uptime.base.erdc.EntityCurrentStatusLoader;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

public class CssClassForDataCenterFinder extends Loader<String> {

    private Long dataCenterId;

    @Override
    public String load(Session session) {

        EntityCurrentStatusLoader currentStatusLoader = new EntityCurrentStatusLoader();
        currentStatusLoader.setEntityId(dataCenterId);

        ErdcCurrentStatus currentStatus = currentStatusLoader.load(session);
        // A missing status row yields an empty class rather than null.
        if (currentStatus == null) {
            return "";
        }
        return getCssClassForStatus(currentStatus.getStateString());
    }

    /**
     * Exact, case-sensitive match: WARN gives Warn and CRIT gives Critical, while null or any
     * other string, such as warn, gives empty.
     */
    private String getCssClassForStatus(String status) {
        if (status == null) {
            return "";
        }
        if ("WARN".equals(status)) {
            return "Warn";
        }
        if ("CRIT".equals(status)) {
            return "Critical";
        }
        if ("MAINT".equals(status)) {
            return "Maint";
        }
        if ("UNKNOWN".equals(status)) {
            return "Unknown";
        }
        return "";
    }

    public void setDataCenterId(Long dataCenterId) {
        this.dataCenterId = dataCenterId;
    }
}

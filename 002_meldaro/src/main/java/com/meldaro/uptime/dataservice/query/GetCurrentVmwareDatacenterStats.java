/*
 * Builds a one-row summary of a VMware datacenter, looked up by the query id in the shared
 * VirtualCenterCollection. The row holds total CPU, total memory, the number of powered-on VMs,
 * the number of host systems and the number of active outages. getResultSet opens a database
 * session and passes it to buildResult. The latest performance aggregate and the current status
 * counts are both loaded with that session, and the session is closed afterwards.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.util.Kilobyte;
import com.meldaro.uptime.base.util.MegaHertz;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;
import com.meldaro.uptime.vmware.CurrentStatusUnderVmwareParent;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.PoweredOnVirtualMachinesFilter;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.performance.LatestVmwareAggregateLoader;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceAggregate;

import java.text.NumberFormat;
import java.util.Map;

public class GetCurrentVmwareDatacenterStats extends SimpleDataServiceQuery {

    public DataServiceResultSet getResultSet() {
        // The session is closed in the finally block, so it is released whether buildResult
        // returns or throws.
        Session session = SessionManager.getSession();
        try {
            return buildResult(session);
        } finally {
            session.close();
        }
    }

    private DataServiceResultSet buildResult(Session session) {
        // The datacenter is resolved once and then passed to every helper, so all columns describe
        // the same object.
        VmwareObject datacenter = getDatacenter();

        BasicDataServiceResultSet stats = new BasicDataServiceResultSet();
        // makeNewRow has to come before any setValue, because values are written into the current
        // row.
        stats.makeNewRow();
        // A missing aggregate (null) is handled by the two formatting helpers, which write a
        // placeholder text in place of a number.
        VmwarePerformanceAggregate latestAggregate = getLatestAggregate(session, datacenter);
        stats.setValue("total_cpu_with_units", getCpuWithUnits(latestAggregate));
        stats.setValue("total_memory_with_units", getFormattedMemory(latestAggregate));
        stats.setValue("vm_count", getTurnedOnVirtualMachines(datacenter));
        stats.setValue("host_count", getHostSystemCount(datacenter));
        stats.setValue("active_outages", getActiveOutages(datacenter, session));
        return stats;
    }

    private VmwareObject getDatacenter() {
        return VirtualCenterCollection.getInstance().getVmwareObjectByVmwareObjectId(getId());
    }

    private int getTurnedOnVirtualMachines(VmwareObject datacenter) {
        // Counts every descendant, at any depth, that PoweredOnVirtualMachinesFilter accepts.
        return datacenter.getDescendants(new PoweredOnVirtualMachinesFilter()).size();
    }

    private int getHostSystemCount(VmwareObject datacenter) {
        return datacenter.getDescendantsOfType(HostSystem.class).size();
    }

    /**
     * Active outages are the CRIT count plus the WARN count; other states are ignored. For
     * example, {CRIT: 2, WARN: 3, OK: 10} gives 5.
     */
    private Integer getActiveOutages(VmwareObject datacenter, Session session) {
        Map<ErdcSavedState, Integer> statusCounts = getCurrentStatusesUnder(session, datacenter);
        Integer activeOutages = getCount(statusCounts,ErdcSavedState.CRIT);
        activeOutages += getCount(statusCounts,ErdcSavedState.WARN);
        return activeOutages;
    }

    /**
     * A state missing from the map counts as 0, so a datacenter with no critical objects still
     * adds cleanly.
     */
    private Integer getCount(Map<ErdcSavedState, Integer> statusCounts, ErdcSavedState state) {
        Integer count = statusCounts.get(state);
        if (count != null) {
            return count;
        }
        return 0;
    }

    private Map<ErdcSavedState, Integer> getCurrentStatusesUnder(Session session, VmwareObject datacenter) {
        // Loads a map from each saved state to the number of objects in that state under the
        // datacenter.
        CurrentStatusUnderVmwareParent currentStatuses = new CurrentStatusUnderVmwareParent();
        currentStatuses.setVmwareObject(datacenter);
        return currentStatuses.load(session);
    }

    private String getCpuWithUnits(VmwarePerformanceAggregate latestAggregate) {
        if (latestAggregate == null) {
            return "no data collected yet";
        }
        // CPU total is in megahertz; it is converted to gigahertz before formatting.
        Long mhz = latestAggregate.getCpuTotal();
        double ghz = MegaHertz.toGhz(mhz);
        return formatBigNumber(ghz) + " GHZ";
    }

    private String getFormattedMemory(VmwarePerformanceAggregate latestAggregate) {
        if (latestAggregate == null) {
            return "no data collected yet";
        }
        Long memory = latestAggregate.getMemoryTotal();
        // Memory total is in kilobytes; it is converted to gigabytes before formatting.
        double gigabyte = Kilobyte.toGigabyte(memory);
        return formatBigNumber(gigabyte) + " GB";
    }

    private String formatBigNumber(double number) {
        // Uses the default locale's grouping with no fraction digits. For example, 1234.6 becomes
        // "1,235" in an English locale, because the default rounding is half-even.
        NumberFormat formatter = NumberFormat.getNumberInstance();
        formatter.setMaximumFractionDigits(0);
        return formatter.format(number);
    }

    private VmwarePerformanceAggregate getLatestAggregate(Session session, VmwareObject datacenter) {
        LatestVmwareAggregateLoader loader = new LatestVmwareAggregateLoader();
        // The loader is keyed by the datacenter's VMware object id, not by the query id.
        loader.setVmwareObjectId(datacenter.getVmwareObjectId());
        return loader.load(session);
    }

    public String getName() {
        return "GET_CURRENT_VMWARE_DATACENTER_STATS";
    }
}

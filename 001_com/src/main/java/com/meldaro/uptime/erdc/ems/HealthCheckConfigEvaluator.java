/*
 * Turns the outcome of a datacenter configuration check, plus any failed pings, into a status word
 * (OK, WARN or CRIT) and a readable message, which getResult returns together. Callers feed it
 * through setConfigCheckStatus, which overwrites all four check flags at once, and addBadPing,
 * which appends. Both state and message are recomputed from the current fields on every call, so
 * they reflect whatever was fed in last. The pull flag picks the branch: a failed pull is always
 * CRIT, while a successful one is graded by performance data and time sync.
 */
package com.meldaro.uptime.erdc.ems;

import com.meldaro.uptime.base.ems.datacenter.DataCenterConfigCheck;
import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;

import java.util.ArrayList;
import java.util.List;

public class HealthCheckConfigEvaluator {
    private String ldcUrl;
    /**
     * Ping failures only show up in the message of a failed pull; after a successful pull they are
     * ignored. Entries are never removed, and duplicates are kept.
     */
    private List<String> badIps = new ArrayList<String>();
    /**
     * Null until setConfigCheckStatus runs; null is read as "not checked" and adds nothing to the
     * message.
     */
    private Boolean successfulHttpCheck;
    private boolean ldcHasRecentPerformanceData = true;
    /**
     * A null here also counts as "no drift", because of how isLdcInTimeDrift tests it.
     */
    private Boolean ldcInTimeSync = true;
    /**
     * Starts false, so a fresh evaluator reports CRIT until a successful pull is fed in.
     */
    private boolean successfulPull = false;

    public String getFinalState() {
        if (successfulPull) {
            // Missing performance data is tested before drift, so when both fail the result is
            // CRIT, not WARN.
            if (!ldcHasRecentPerformanceData) {
                return "CRIT";
            } else if (isLdcInTimeDrift()) {
                return "WARN";
            } else {
                return "OK";
            }
        } else
            return "CRIT";
    }

    /**
     * Sentences are appended in a fixed order: pull result, pings (failed pull only), performance
     * data, clock drift, and HTTP (failed pull only).
     */
    public String getMessage() {
        if (successfulPull) {
            String message = "Retrieved configuration.";
            if (!ldcHasRecentPerformanceData) {
                message += " The Local Datacenter does not have recent performance data.";
            }
            if (isLdcInTimeDrift()) {
                message += " The up.time core clock on the Local Datacenter is off by more than 1 minute.";
            }
            return message;
        } else {
            String message = "Failed retrieving configuration";
            if (badIps.isEmpty()) {
                message += ", but there are no failing pings.";
            } else {
                message += ". Ping failed on " + getBadIpList() + ".";
            }
            if (!ldcHasRecentPerformanceData) {
                message += " The Local Datacenter does not have recent performance data.";
            }
            if (isLdcInTimeDrift()) {
                message += " The up.time core clock on the Local Datacenter is off by more than 1 minute.";
            }
            // The null test comes first so that unboxing a not-run HTTP check cannot throw; the
            // URL sentence has no trailing period.
            if (successfulHttpCheck != null && !successfulHttpCheck) {
                message += " " + getBadHttpMessage(ldcUrl);
            }
            return message;
        }

    }

    private boolean isLdcInTimeDrift() {
        return ldcInTimeSync != null && !ldcInTimeSync;
    }

    private String getBadIpList() {
        Imploder imploder = new Imploder();
        return imploder.implode(", ", badIps);
    }

    public void addBadPing(String badIp) {
        badIps.add(badIp);
    }

    private String getBadHttpMessage(String ldcUrl) {
        return "Couldn't connect to " + ldcUrl;
    }

    public void setLdcUrl(String ldcUrl) {
        this.ldcUrl = ldcUrl;
    }

    public ErdcRunResult getResult() {
        return new ErdcRunResult(getFinalState(), getMessage());
    }

    /**
     * Replaces every check flag, but leaves ldcUrl and the ping list alone, so it can be called
     * again after pings or the URL were set.
     */
    public void setConfigCheckStatus(DataCenterConfigCheck configCheckStatus) {
        this.successfulPull = configCheckStatus.getConfigPull();
        this.ldcInTimeSync = configCheckStatus.getInTimeSync();
        this.ldcHasRecentPerformanceData = configCheckStatus.getHasRecentPerformanceData();
        this.successfulHttpCheck = configCheckStatus.getHttpCheck();
    }
}

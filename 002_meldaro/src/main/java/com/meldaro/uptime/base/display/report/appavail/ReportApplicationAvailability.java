/*
 * Builds the application availability report on top of the service availability report, swapping
 * in application-specific XSLT stylesheets, an application host filter and a summary mode. When
 * the summary-only option is set, each selected entity is mapped to its application status monitor
 * instance, and one availability row per instance is gathered into a single summary entry.
 * Otherwise the parent's per-host breakdown is used. Application master instances get a "* "
 * prefix on their display name.
 */
package com.meldaro.uptime.base.display.report.appavail;

import com.meldaro.uptime.base.display.report.ReportDataContainer;
import com.meldaro.uptime.base.display.report.ReportValuedParameterFinder;
import com.meldaro.uptime.base.display.report.hostfilter.ApplicationHostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;
import com.meldaro.uptime.base.display.report.servavail.ErdcInstanceInfo;
import com.meldaro.uptime.base.display.report.servavail.HostAvailabilityInfo;
import com.meldaro.uptime.base.display.report.servavail.ReportServiceAvailability;
import com.meldaro.uptime.base.display.report.servavail.ServiceAvailability;

import java.util.ArrayList;
import java.util.List;

public class ReportApplicationAvailability extends ReportServiceAvailability {

    public void configureContainer(ReportDataContainer container) {
        container.setHtmlXSLT("applicationAvailability-html.xslt");
        container.setFoXSLT("applicationAvailability-fo.xslt");
        container.setReportName(getTitle());
    }

    public String getTitle() {
        return "Application Availability Report";
    }

    @Override
    protected List<HostAvailabilityInfo> populateHostAvailabilities() {
        // The summary flag is read from the report options on each call, so it follows the
        // parameters in force when the availabilities are populated.
        if (isSummaryOnly()) {
            return summarizeApplicationAvailabilities();
        } else {
            return super.populateHostAvailabilities();
        }
    }

    private boolean isSummaryOnly() {
        ReportValuedParameterFinder finder = new ReportValuedParameterFinder(getParameters().getReportOptions());
        return finder.getSummaryOnly();
    }

    private List<HostAvailabilityInfo> summarizeApplicationAvailabilities() {
        List<HostAvailabilityInfo> result = new ArrayList<HostAvailabilityInfo>();
        HostAvailabilityInfo info = new HostAvailabilityInfo();
        info.setName("Application Availability Summary");
        info.setSummary(true);
        // Entities without a status monitor are skipped, so the summary can hold fewer rows than
        // entities, or none; the returned list still always contains exactly one summary entry.
        for (Long entityId : getEntityList()) {
            Long instanceId = loadApplicationStatusCheckIdForApplication(entityId);
            if (instanceId != null) {
                ErdcInstanceInfo instance = ErdcInstanceInfo.from(instanceId);
                ServiceAvailability availability = calculateAvailabilityForInstance(instance, getEntityName(entityId));
                info.addServiceAvailability(availability);
            }
        }
        result.add(info);
        return result;
    }

    private Long loadApplicationStatusCheckIdForApplication(Long entityId) {
        ApplicationStatusCheckIdLoader loader = new ApplicationStatusCheckIdLoader();
        loader.setEntityId(entityId);
        // Goes through the Loader base's no-argument load, which supplies the session to the
        // load(Session) method.
        return loader.load();
    }

    public HostFilter getHostFilter() {
        return new ApplicationHostFilter();
    }

    @Override
    protected ServiceAvailability calculateAvailabilityForInstance(ErdcInstanceInfo instance, String itemName) {
        ServiceAvailability availability = super.calculateAvailabilityForInstance(instance, itemName);
        // For example, a master instance named "Web" is shown as "* Web".
        if (instance.isApplicationMaster()) {
            availability.setName("* " + availability.getName());
        }
        return availability;
    }
}

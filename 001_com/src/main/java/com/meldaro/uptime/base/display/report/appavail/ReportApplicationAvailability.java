/*
 * Application version of the service availability report: it sets its own XSLT names and title and
 * swaps in an application host filter. When the summary-only option is set, it replaces the
 * per-host listing with one summary entry holding one availability per entity that has an
 * application status monitor instance. Availabilities computed through
 * calculateAvailabilityForInstance mark application master instances by prefixing their name with
 * "* ".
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

public class ReportApplicationAvailability extends ReportServiceAvailability
{
   public void configureContainer(ReportDataContainer container)
   {
      container.setHtmlXSLT("applicationAvailability-html.xslt");
      container.setFoXSLT("applicationAvailability-fo.xslt");
      container.setReportName(getTitle());
   }

   public String getTitle()
   {
      return "Application Availability Report";
   }

   protected List<HostAvailabilityInfo> populateHostAvailabilities() {
       if (isSummaryOnly()) {
           return summarizeApplicationAvailabilities();
       }

       return super.populateHostAvailabilities();
   }

       private boolean isSummaryOnly() {
        // Reads the options on each call, so a change to the parameters between runs takes effect.
        ReportValuedParameterFinder finder = new ReportValuedParameterFinder(getParameters().getReportOptions());
        return finder.getSummaryOnly();
    }

    private List<HostAvailabilityInfo> summarizeApplicationAvailabilities() {
        List<HostAvailabilityInfo> result = new ArrayList<HostAvailabilityInfo>();
        // Every entity goes into this single info, which is named and flagged as a summary, rather
        // than one info per host.
        HostAvailabilityInfo info = new HostAvailabilityInfo();
        info.setName("Application Availability Summary");
        info.setSummary(true);

        Long instanceId;
        for (Long entityId : getEntityList()) {
            instanceId = loadApplicationStatusCheckIdForApplication(entityId);
            // Entities with no status monitor instance are left out of the summary without any
            // entry.
            if (instanceId != null) {
                ErdcInstanceInfo instance = ErdcInstanceInfo.from(instanceId);
                // Calls the overriding method below, so master instances get the "* " prefix here
                // too.
                ServiceAvailability availability = calculateAvailabilityForInstance(instance, getEntityName(entityId));
                info.addServiceAvailability(availability);
            }
        }

        result.add(info);
        return result;
    }

    private Long loadApplicationStatusCheckIdForApplication(Long entityId) {
        // A new loader per entity, since the entity id is held as loader state.
        ApplicationStatusCheckIdLoader loader = new ApplicationStatusCheckIdLoader();
        loader.setEntityId(entityId);
        return loader.execute();
    }

    public HostFilter getHostFilter()
   {
      return new ApplicationHostFilter();
   }

   protected ServiceAvailability calculateAvailabilityForInstance(ErdcInstanceInfo instance,
                                                                  String itemName)
   {
      ServiceAvailability availability = super.calculateAvailabilityForInstance(instance, itemName);
      // For example, a master named "Orders" is listed as "* Orders".
      if (instance.isApplicationMaster())
         availability.setName("* " + availability.getName());
      return availability;
   }

}

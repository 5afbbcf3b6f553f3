/*
 * Splits a master stored report into one child report per host. The hosts are the union of the
 * report's explicit entity list and the members of its groups and views, gathered in a set so each
 * id appears once. That set is then narrowed by the host filter of the report type named in the
 * viewSection option. Each child is a template copy of the master, with options naming only its
 * host and the host's display name appended to its name. The count method runs the same entity
 * resolution without building children.
 */
package com.meldaro.uptime.base.display.report.stored;

import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.EntityIdListByGroupLoader;
import com.meldaro.uptime.base.display.Generator;
import com.meldaro.uptime.base.display.ReportGeneratorLookup;
import com.meldaro.uptime.base.display.report.ReportGenerator;
import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostNameMapLoader;
import com.meldaro.uptime.base.entity.UptimeHostSlimListLoader;
import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.base.users.UserLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.SqlHelper;
import com.meldaro.uptime.dataservice.simple.StoredReportParameterParser;
import com.meldaro.uptime.dataservice.simple.helpers.EntityIdListByViewLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class MasterReportSeparator {

    /**
     * Returns an empty collection for a report that is not a master report. Otherwise it returns
     * one child per resolved host; e.g. master "Daily CPU" and host display name web01 give "Daily
     * CPU (web01)".
     */
    public Collection<StoredReport> getSeparatedChildReports(StoredReport report, Session session) {
        Collection<StoredReport> childStoredReports = new ArrayList<StoredReport>();
        if (report.isMasterReport()) {
            String reportName = report.getName();
            Map<Long, String> nameMap = getHostnameMap(session);
            Set<Long> entitiesToRun = getEntitiesToRun(report, session);
            for (Long entityId : entitiesToRun) {
                StoredReport spawnedReport = report.createTemplateCopy();
                // The child's options are rebuilt so they name only this entity.
                Properties patchedReportOptions = getReportOptionsWithSoleEntity(spawnedReport.getReportOptions(), entityId);
                spawnedReport.setReportOptions(patchedReportOptions);
                String displayName = nameMap.get(entityId);
                spawnedReport.setName(reportName + " (" + displayName + ")");
                childStoredReports.add(spawnedReport);
            }
        }
        return childStoredReports;
    }

    /**
     * Unlike getSeparatedChildReports, this does not check isMasterReport; it counts the resolved
     * hosts for any report.
     */
    public int getChildEntityReportCount(StoredReport report, Session session) {
        Set<Long> entitiesToRun = getEntitiesToRun(report, session);
        return entitiesToRun.size();
    }

    private Map<Long, String> getHostnameMap(Session session) {
        UptimeHostNameMapLoader loader = new UptimeHostNameMapLoader();
        loader.setConnectorFromSession(session);
        loader.setDisplayNameOnly(true);
        return loader.execute();
    }

    /**
     * Parsing the parameters also loads the report's user onto the report. Entities listed
     * directly, in groups and in views are merged into one set, so an id found in several sources
     * counts once.
     */
    private Set<Long> getEntitiesToRun(StoredReport report, Session session) {
        DisplayParameters displayParameters = parseParameters(report, session);
        Set<Long> entitiesToRun = new HashSet<Long>();
        entitiesToRun.addAll(displayParameters.getEntityList());
        entitiesToRun.addAll(getEntitiesFromGroups(session, displayParameters));
        entitiesToRun.addAll(getEntitiesFromViews(session, displayParameters));
        return getFilteredList(entitiesToRun, report, session);
    }

    /**
     * Turns the ids into host records, keeps the ones the report type's filter accepts and returns
     * their host ids.
     */
    private Set<Long> getFilteredList(Set<Long> entitiesToRun, StoredReport report, Session session) {
        Set<Long> result = new HashSet<Long>();
        HostFilter filter = getHostFilter(report);
        List<UptimeHost> hosts = getUptimeHosts(entitiesToRun, session);
        List<UptimeHost> acceptedSubset = filter.getAcceptedSubset(hosts);
        for (UptimeHost host : acceptedSubset) {
            result.add(host.getHostId());
        }
        return result;
    }

    private List<UptimeHost> getUptimeHosts(final Set<Long> entitiesToRun, Session session) {
        // An anonymous subclass replaces the loader's where clause with an IN clause over the
        // collected ids, so only those hosts are loaded. The set is final so the subclass can read
        // it.
        UptimeHostSlimListLoader loader = new UptimeHostSlimListLoader(){
            @Override
            protected String getWhereClause() {
                return " where " + SqlHelper.getInClauseFor("entity_id", entitiesToRun);
            }
        };

        loader.setConnectorFromSession(session);

        return loader.execute();
    }

    private HostFilter getHostFilter(StoredReport report) {
        ReportGeneratorLookup lookup = new ReportGeneratorLookup();
        Properties reportOptions = report.getReportOptions();
        // The viewSection option names the report type, which is looked up to reach that
        // generator's host filter.
        String reportName = reportOptions.getProperty("viewSection");
        try {
            Generator reportClass = lookup.lookup(reportName);
            ReportGenerator reportGenerator = (ReportGenerator) reportClass;
            return reportGenerator.getHostFilter();
        } catch (RuntimeException e) {
            Logger logger = LogManager.getLogger(this.getClass());
            logger.debug("Failed to get HostFilter for report type " + reportName);
            return null;
        }
    }

    private Collection<Long> getEntitiesFromViews(Session session, DisplayParameters displayParameters) {
        Set<Long> entitiesFromViews = new HashSet<Long>();
        List<Long> entityViews = displayParameters.getEntityViewList();
        EntityIdListByViewLoader loader = new EntityIdListByViewLoader();
        loader.setConnectorFromSession(session);
        // One loader is reused and only the view id changes on each pass; the set merges ids
        // shared by several views.
        for (Long viewId : entityViews) {
            loader.setEntityGroupingId(viewId);
            List<Long> execute = loader.execute();
            entitiesFromViews.addAll(execute);
        }
        return entitiesFromViews;
    }

    private Collection<Long> getEntitiesFromGroups(Session session, DisplayParameters displayParameters) {
        Set<Long> entitiesFromGroups = new HashSet<Long>();
        List<Long> entityGroups = displayParameters.getEntityGroupList();
        EntityIdListByGroupLoader loader = new EntityIdListByGroupLoader();
        loader.setConnectorFromSession(session);
        // As with views, one loader serves every group, and the set removes ids that belong to
        // several groups.
        for (Long entityGroupId : entityGroups) {
            loader.setEntityGroupId(entityGroupId);
            List<Long> idsFromGroup = loader.execute();
            entitiesFromGroups.addAll(idsFromGroup);
        }
        return entitiesFromGroups;
    }

    private DisplayParameters parseParameters(StoredReport report, Session session) {
        StoredReportParameterParser parser = new StoredReportParameterParser();
        parser.setStoredReport(report);
        // The user is loaded from the report's user id and attached to the report before convert()
        // runs, so the report already carries it during conversion.
        assignUser(report, session);
        return parser.convert();
    }

    private void assignUser(StoredReport report, Session session) {
        UserLoader userLoader = new UserLoader();
        userLoader.setConnectorFromSession(session);
        userLoader.setId(report.getUserId());
        User user = userLoader.execute();
        report.setUptimeUser(user);
    }

    private Properties getReportOptionsWithSoleEntity(Properties reportOptions, Long entityId) {
        SeparatedReportProperties separatedReport = new SeparatedReportProperties(reportOptions);
        return separatedReport.generateOptionsForEntity(entityId);
    }
}

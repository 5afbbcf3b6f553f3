/*
 * Splits a master stored report into one child report per host. getEntitiesToRun parses the
 * report's options into DisplayParameters. It merges the directly listed entities with the members
 * of the listed groups and views into a set, so a host reached several ways counts once. It then
 * loads those hosts and keeps the ones the report type's HostFilter accepts.
 * getSeparatedChildReports copies the master once per host, rewrites the copy's options to name
 * only that host and appends the host's display name to the title. getChildEntityReportCount runs
 * the same selection to count children without building them.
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

    private static final Logger logger = LogManager.getLogger(MasterReportSeparator.class);

    /**
     * A report that is not a master gets an empty collection; children follow HashSet iteration
     * order, not id order.
     */
    public Collection<StoredReport> getSeparatedChildReports(StoredReport report, Session session) {
        Collection<StoredReport> childStoredReports = new ArrayList<StoredReport>();

        if (report.isMasterReport()) {
            String reportName = report.getName();
            Map<Long, String> nameMap = getHostnameMap(session);

            Set<Long> entitiesToRun = getEntitiesToRun(report, session);

            for (Long entityId : entitiesToRun) {
                StoredReport spawnedReport = report.createTemplateCopy();
                // SeparatedReportProperties rewrites the copied options so the child covers only
                // this entity.
                Properties patchedReportOptions = getReportOptionsWithSoleEntity(spawnedReport.getReportOptions(),
                        entityId);
                spawnedReport.setReportOptions(patchedReportOptions);
                String displayName = nameMap.get(entityId);
                // A master named "Weekly CPU" and host "web01" give "Weekly CPU (web01)"; an id
                // missing from the name map yields "(null)".
                spawnedReport.setName(reportName + " " + "(" + displayName + ")");

                childStoredReports.add(spawnedReport);
            }
        }

        return childStoredReports;
    }

    /**
     * Counts the entities a master report would spawn child reports for.
     */
    public int getChildEntityReportCount(StoredReport report, Session session) {
        // Repeats the full selection, including user lookup and host loading, on every call.
        Set<Long> entitiesToRun = getEntitiesToRun(report, session);
        return entitiesToRun.size();
    }

    private Map<Long, String> getHostnameMap(Session session) {
        UptimeHostNameMapLoader loader = new UptimeHostNameMapLoader();
        loader.setConnectorFromSession(session);
        // Display names only, so titles use each host's display name.
        loader.setDisplayNameOnly(true);
        return loader.execute();
    }

    /**
     * Parsing also attaches the report owner to the report as a side effect.
     */
    private Set<Long> getEntitiesToRun(StoredReport report, Session session) {
        DisplayParameters displayParameters = parseParameters(report, session);

        Set<Long> entitiesToRun = new HashSet<Long>();
        entitiesToRun.addAll(displayParameters.getEntityList());
        entitiesToRun.addAll(getEntitiesFromGroups(session, displayParameters));
        entitiesToRun.addAll(getEntitiesFromViews(session, displayParameters));

        // The merged ids are narrowed by the report type's host filter, so the count and the
        // children cover only accepted hosts.
        return getFilteredList(entitiesToRun, report, session);
    }

    private Set<Long> getFilteredList(Set<Long> entitiesToRun, StoredReport report, Session session) {
        Set<Long> result = new HashSet<Long>();
        // The filter depends on the report type named in the viewSection option.
        HostFilter filter = getHostFilter(report);
        List<UptimeHost> hosts = getUptimeHosts(entitiesToRun, session);
        List<UptimeHost> acceptedSubset = filter.getAcceptedSubset(hosts);
        for (UptimeHost host : acceptedSubset) {
            result.add(host.getHostId());
        }
        
        return result;
    }

    private List<UptimeHost> getUptimeHosts(final Set<Long> entitiesToRun, Session session) {
        // An anonymous subclass limits the host query to an IN clause over the collected ids.
        UptimeHostSlimListLoader loader = new UptimeHostSlimListLoader() {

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
        // viewSection holds the generator name used for the lookup.
        String reportName = reportOptions.getProperty("viewSection");
        try {
            Generator reportClass = lookup.lookup(reportName);
            // A generator that is not a ReportGenerator raises ClassCastException, which is a
            // RuntimeException and lands in the catch below.
            ReportGenerator reportGenerator = (ReportGenerator) reportClass;
            return reportGenerator.getHostFilter();
        } catch (RuntimeException e) {
            logger.debug("Failed to get HostFilter for report type " + reportName);
            return null;
        }
    }

    private Collection<Long> getEntitiesFromViews(Session session, DisplayParameters displayParameters) {
        Set<Long> entitiesFromViews = new HashSet<Long>();
        List<Long> entityViews = displayParameters.getEntityViewList();
        EntityIdListByViewLoader loader = new EntityIdListByViewLoader();
        loader.setConnectorFromSession(session);
        
        // One loader is reused; only the grouping id changes per view, and results are merged into
        // the set.
        for (Long viewId : entityViews) {
            loader.setEntityGroupingId(viewId);
            Collection<Long> execute = loader.execute();
            entitiesFromViews.addAll(execute);
        }
        return entitiesFromViews;
    }

    private Collection<Long> getEntitiesFromGroups(Session session, DisplayParameters displayParameters) {
        Set<Long> entitiesFromGroups = new HashSet<Long>();
        List<Long> entityGroups = displayParameters.getEntityGroupList();
        EntityIdListByGroupLoader loader = new EntityIdListByGroupLoader();
        loader.setConnectorFromSession(session);

        for (Long entityGroupId : entityGroups) {
            loader.setEntityGroupId(entityGroupId);
            // The loader's execute returns an unparameterized collection, hence the suppressed
            // unchecked warning.
            @SuppressWarnings("unchecked")
            Collection<Long> idsFromGroup = loader.execute();
            entitiesFromGroups.addAll(idsFromGroup);
        }
        return entitiesFromGroups;
    }

    private DisplayParameters parseParameters(StoredReport report, Session session) {
        StoredReportParameterParser parser = new StoredReportParameterParser();
        parser.setStoredReport(report);
        // The user is attached to the report before convert runs.
        assignUser(report, session);
        return parser.convert();
    }

    private void assignUser(StoredReport report, Session session) {
        UserLoader userLoader = new UserLoader();
        userLoader.setConnectorFromSession(session);
        // Loads the user by the id stored on the report.
        userLoader.setId(report.getUserId());
        User user = userLoader.execute();
        report.setUptimeUser(user);
    }

    private Properties getReportOptionsWithSoleEntity(Properties reportOptions, Long entityId) {
        SeparatedReportProperties separatedReport = new SeparatedReportProperties(reportOptions);
        return separatedReport.generateOptionsForEntity(entityId);
    }
}

/*
 * Returns one row describing the application whose id is given in the "id" parameter. The row
 * holds the host's name, description and parent group, together with the id of its "Application
 * Status" monitor. Every stored rule key and value is added as a column of its own, followed by
 * readable sentences for the warning and critical rules. A single database session is opened at
 * the start, passed to each loader in turn, and closed in the finally block, so all the reads
 * share one session and it is released even when a step throws.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostSlimLoader;
import com.meldaro.uptime.base.entity.application.ApplicationRulesLoader;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceByEntityIdConfigurationOnlyListLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GetApplicationInfo extends SimpleDataServiceQuery {

    public String getName() {
        return "GET_APPLICATION_INFO";
    }

    public DataServiceResultSet getResultSet() {
        Session session = SessionManager.getSession();
        try {
            UptimeHostSlimLoader loader = new UptimeHostSlimLoader();
            // new Long(String) throws NumberFormatException when the "id" parameter is missing or
            // not a number, before any result is built.
            final Long id = new Long(parameters.get("id"));
            loader.setId(id);
            final UptimeHost host = loader.load(session);
            final Long statusMonitorId = getApplicationsStatusMonitorId(id, session);

            final BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
            resultSet.makeNewRow();
            resultSet.setValue("display_name", host.getDisplayName());
            resultSet.setValue("description", host.getDescription());
            resultSet.setValue("parent_group", host.getEntityGroupId());
            resultSet.setValue("app_status_monitor_id", statusMonitorId);
            final Map<String, String> rules = loadApplicationRules(id, session);
            // Each rule entry becomes a column named after its key, so the exact set of columns
            // depends on which rules are stored for this application.
            populateResultFromRules(resultSet, rules);
            resultSet.setValue("warn_rule_as_text", getWarnRule(rules));
            resultSet.setValue("crit_rule_as_text", getCritRule(rules));
            return resultSet;
        } finally {
            session.close();
        }
    }

    private void populateResultFromRules(BasicDataServiceResultSet resultSet, Map<String, String> rules) {
        final Iterator ruleIterator = getMapIterator(rules);
        while (ruleIterator.hasNext()) {
            Map.Entry rule = (Map.Entry) ruleIterator.next();
            resultSet.setValue(getRuleIdentifier(rule), getRuleValue(rule));
        }
    }

    private Iterator<Map.Entry<String, String>> getMapIterator(Map<String, String> map) {
        return map.entrySet().iterator();
    }

    private String getRuleValue(Map.Entry rule) {
        return rule.getValue().toString();
    }

    private String getRuleIdentifier(Map.Entry rule) {
        return rule.getKey().toString();
    }

    private String getWarnRule(Map<String, String> rules) {
        final String warnRule = rules.get("warn_rule");
        final String threshold = rules.get("warn_threshold");
        // Builds the warning sentence from the rule type, the threshold and the warning level. For
        // example, "WarnNumber" with threshold "3" and level "Crit" gives "When 3 master service
        // monitors are Critical". An unrecognised or missing rule gives null.
        if ("WarnAny".equals(warnRule)) {
            return "When any master service monitor is" + getWarnLevel(rules);
        } else if ("WarnAll".equals(warnRule)) {
            return "When all master service monitors are" + getWarnLevel(rules);
        } else if ("WarnNumber".equals(warnRule)) {
            // Integer.parseInt throws when the threshold is missing or not numeric. This happens
            // only on the "WarnNumber" path, because the percent path simply joins the raw string
            // into the text.
            return getWarnNumberRule(Integer.parseInt(threshold)) + getWarnLevel(rules);
        } else if ("WarnPercent".equals(warnRule)) {
            return "When " + threshold + " percent of master service monitors are" + getWarnLevel(rules);
        }
        return null;
    }

    private String getWarnNumberRule(int threshold) {
        // Any threshold of 1 or less uses the singular wording, which always says 1. For example,
        // a threshold of 0 still reads "When 1 master service monitor is".
        if (threshold > 1) {
            return "When " + threshold + " master service monitors are";
        } else {
            return "When 1 master service monitor is";
        }
    }

    private String getWarnLevel(Map<String, String> rules) {
        String warnLevel = rules.get("warn_level");
        // Only the exact value "Crit" selects Critical; any other value, or none, reads as
        // Warning. The leading space joins the level onto the "is" or "are" that ends the rule
        // phrase.
        if (warnLevel != null && warnLevel.equals("Crit")) {
            return " Critical";
        } else {
            return " in Warning";
        }
    }

    private String getCritRule(Map<String, String> rules) {
        final String critRule = rules.get("crit_rule");
        final String threshold = rules.get("crit_threshold");
        if ("CritAny".equals(critRule)) {
            return "When any master service monitor is Critical";
        } else if ("CritAll".equals(critRule)) {
            return "When all master service monitors are Critical";
        } else if ("CritNumber".equals(critRule)) {
            // The number rule reuses the warning phrase builder and appends " Critical". For
            // example, threshold "2" gives "When 2 master service monitors are Critical".
            return getWarnNumberRule(Integer.parseInt(threshold)) + " Critical";
        } else if ("CritPercent".equals(critRule)) {
            return "When " + threshold + " percent of master service monitors are Critical";
        }
        return null;
    }

    private Map<String, String> loadApplicationRules(Long id, Session session) {
        ApplicationRulesLoader loader = new ApplicationRulesLoader();
        loader.setApplicationId(id);
        return loader.load(session);
    }

    /**
     * Returns the id of the first configured instance on this entity whose base monitor is named
     * "Application Status", or null when there is none.
     */
    private Long getApplicationsStatusMonitorId(Long id, Session session) {

        ErdcInstanceByEntityIdConfigurationOnlyListLoader instanceLoader = new ErdcInstanceByEntityIdConfigurationOnlyListLoader();
        instanceLoader.setEntityId(id);
        // The loader uses the session opened in getResultSet, so this read joins the same session
        // as the host and rule loads.
        instanceLoader.setConnectorFromSession(session);
        @SuppressWarnings({"unchecked"})
        final List<ErdcInstance> instanceList = instanceLoader.execute();
        for (ErdcInstance erdcInstance : instanceList) {
            if (isApplicationStatusMonitor(erdcInstance)) {
                return erdcInstance.getId();
            }
        }
        return null;
    }

    private boolean isApplicationStatusMonitor(ErdcInstance erdcInstance) {
        ErdcConfiguration configuration = erdcInstance.getConfiguration();
        ErdcBase erdcBase = configuration.getErdcBase();
        return erdcBase.isNameEqual("Application Status");
    }
}

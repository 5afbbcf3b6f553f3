/*
 * Builds one row for each combined time period returned by NotHiddenCombinedTimePeriodListLoader,
 * giving its id, name, an HTML-safe description and a flag that tells whether anything still
 * refers to it. getResultSet loads the periods, and addToResult fills each row, calling describe
 * for the text and hasDependencies for the flag. The flag comes from up to six CascadingLoader
 * queries per period. Each query matches the period id against a reference column in users,
 * distribution lists, service monitoring configurations or notification groups, and the checks
 * stop at the first match.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.calendar.describing.CombinedTimePeriodDescriber;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.ErdcConfigurationMetaData;
import com.meldaro.uptime.base.users.NotificationGroup;
import com.meldaro.uptime.base.users.NotificationGroupMetaData;
import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.base.users.UserMetaData;
import com.meldaro.uptime.base.users.notification.DistributionList;
import com.meldaro.uptime.base.users.notification.DistributionListMetaData;
import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;

import java.util.List;

public class GetCombinedTimePeriodList extends SimpleDataServiceQuery {
    @Override
    public DataServiceResultSet getResultSet() {
        BasicDataServiceResultSet results = new BasicDataServiceResultSet();
        NotHiddenCombinedTimePeriodListLoader loader = new NotHiddenCombinedTimePeriodListLoader();
        // The raw cast is unchecked, so elements are cast to CombinedTimePeriod only when the loop
        // reads them.
        List<CombinedTimePeriod> timePeriodList = (List) loader.execute();
        for (CombinedTimePeriod period : timePeriodList) {
            addToResult(results, period);
        }
        return results;
    }

    private void addToResult(BasicDataServiceResultSet results, CombinedTimePeriod period) {
        // setValue takes no row argument, so makeNewRow must come first for the values below to
        // land in this period's row.
        results.makeNewRow();
        results.setValue("time_period_id", period.getId());
        results.setValue("name", period.getName());
        results.setValue("description", describe(period));
        // A Boolean is written in both branches, so every row carries the dependencies column.
        if (hasDependencies(period)) {
            results.setValue("dependencies", true);
        } else {
            results.setValue("dependencies", false);
        }
    }

    /**
     * Returns the describer's text with its outer whitespace trimmed and made fit to show as HTML.
     */
    private String describe(CombinedTimePeriod period) {
        CombinedTimePeriodDescriber describer = new CombinedTimePeriodDescriber();
        String desc = describer.describe(period);
        // Escapes angle brackets before turning newlines into "<br/>", so the inserted break tags
        // are not escaped themselves. "a<b\nc" becomes "a&lt;b<br/>c". Swapping these steps would
        // escape the breaks.
        return desc.trim().replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br/>");
    }

    private boolean hasDependencies(CombinedTimePeriod period) {
        // The checks run in this order, and || stops at the first one that returns true. A period
        // referenced by a user therefore costs at most the three user queries and nothing more.
        return hasUserDependencies(period) ||
                hasDistributionListDependencies(period) ||
                hasServiceMonitoringDependencies(period) ||
                hasNotificationGroupDependencies(period);
    }

    /**
     * Loads the notification groups whose time_period_id equals the period id, and treats any
     * non-empty result as a dependency.
     */
    private boolean hasNotificationGroupDependencies(CombinedTimePeriod period) {
        CascadingLoader<NotificationGroup> loader = new CascadingLoader<NotificationGroup>(new NotificationGroupMetaData());
        loader.setDependentColumn("time_period_id");
        loader.setDependentId(period.getId());
        List<NotificationGroup> dependentNotificationGroups = loader.execute();
        if (dependentNotificationGroups.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Runs the same test against ErdcConfiguration rows, which hold service monitoring settings,
     * on their time_period_id column.
     */
    private boolean hasServiceMonitoringDependencies(CombinedTimePeriod period) {
        CascadingLoader<ErdcConfiguration> loader = new CascadingLoader<ErdcConfiguration>(new ErdcConfigurationMetaData());
        loader.setDependentColumn("time_period_id");
        loader.setDependentId(period.getId());
        List<ErdcConfiguration> dependentErdcConfigurations = loader.execute();
        if (dependentErdcConfigurations.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Runs the same test against distribution lists on their time_period_id column.
     */
    private boolean hasDistributionListDependencies(CombinedTimePeriod period) {
        CascadingLoader<DistributionList> loader = new CascadingLoader<DistributionList>(new DistributionListMetaData());
        loader.setDependentColumn("time_period_id");
        loader.setDependentId(period.getId());
        List<DistributionList> dependentDistLists = loader.execute();
        if (dependentDistLists.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Users refer to a period through three separate columns, so one loader is reused and only the
     * dependent column changes between queries. The id, set once, holds for all three queries. The
     * first column that yields any user returns true and skips the remaining queries.
     */
    private boolean hasUserDependencies(CombinedTimePeriod period) {
        CascadingLoader<User> loader = new CascadingLoader<User>(new UserMetaData());
        loader.setDependentId(period.getId());
        loader.setDependentColumn("email_time_period_id");
        List<User> dependentUsers = loader.execute();
        if (dependentUsers.size() > 0) {
            return true;
        }
        loader.setDependentColumn("mobile_time_period_id");
        dependentUsers = loader.execute();
        if (dependentUsers.size() > 0) {
            return true;
        }
        loader.setDependentColumn("messaging_time_period_id");
        dependentUsers = loader.execute();
        if (dependentUsers.size() > 0) {
            return true;
        }
        return false;
    }

    @Override
    public String getName() {
        return "GET_COMBINED_TIME_PERIOD_LIST";
    }
}

/*
 * Builds the combined time period list. Every period that NotHiddenCombinedTimePeriodListLoader
 * returns is sorted by name regardless of case and becomes one row with its id, its name, an
 * HTML-ready description and a flag that tells whether anything still refers to it. The flag comes
 * from up to six loader queries per period, against users, distribution lists, service monitoring
 * configurations and notification groups, and the checks stop at the first hit. Rows follow the
 * sorted order, so the list is sorted before any row is written.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.calendar.describing.CombinedTimePeriodDescriber;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.ErdcConfigurationTable;
import com.meldaro.uptime.base.users.NotificationGroup;
import com.meldaro.uptime.base.users.NotificationGroupTable;
import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.base.users.UsersTable;
import com.meldaro.uptime.base.users.notification.DistributionList;
import com.meldaro.uptime.base.users.notification.DistributionListTable;
import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GetCombinedTimePeriodList extends SimpleDataServiceQuery {

    @Override
    public DataServiceResultSet getResultSet() {
        BasicDataServiceResultSet results = new BasicDataServiceResultSet();

        List<CombinedTimePeriod> timePeriodList = getSortedCombinedTimePeriods();

        for (CombinedTimePeriod period : timePeriodList) {
            addToResult(results, period);
        }

        return results;
    }

    /**
     * Sorts the loaded list in place by lowercased name, so "alpha" comes before "Beta" even
     * though plain String order would put "Beta" first.
     */
    private List<CombinedTimePeriod> getSortedCombinedTimePeriods() {
        NotHiddenCombinedTimePeriodListLoader loader = new NotHiddenCombinedTimePeriodListLoader();
        List<CombinedTimePeriod> timePeriodList = loader.execute();
        Collections.sort(timePeriodList, new Comparator<CombinedTimePeriod>() {
            @Override
            public int compare(CombinedTimePeriod period1, CombinedTimePeriod period2) {
                String name1 = period1.getName().toLowerCase();
                String name2 = period2.getName().toLowerCase();

            	return name1.compareTo(name2);
            }
        });

        return timePeriodList;
    }

    /**
     * Each call opens a new row, and the values set afterwards land in that row, so makeNewRow
     * must come first.
     */
    private void addToResult(BasicDataServiceResultSet results, CombinedTimePeriod period) {
        results.makeNewRow();
        results.setValue("time_period_id", period.getId());
        results.setValue("name", period.getName());
        results.setValue("description", describe(period));
        if (hasDependencies(period)) {
            results.setBooleanDeprecated("dependencies", true);
        } else {
            results.setBooleanDeprecated("dependencies", false);
        }
    }

    private String describe(CombinedTimePeriod period) {
        CombinedTimePeriodDescriber describer = new CombinedTimePeriodDescriber();
        String desc = describer.describe(period);
        // The description is escaped for HTML before line breaks become <br/>. Swapping the order
        // would turn the inserted tags into &lt;br/&gt;. For example "a<b\nc" gives
        // "a&lt;b<br/>c". Ampersands are passed through unchanged.
        return desc.trim().replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br/>");
    }

    /**
     * The checks run left to right and stop at the first true one, so a period that a user refers
     * to never triggers the distribution list, service monitoring or notification group queries.
     */
    private boolean hasDependencies(CombinedTimePeriod period) {
        return hasUserDependencies(period) || hasDistributionListDependencies(period)
                || hasServiceMonitoringDependencies(period) || hasNotificationGroupDependencies(period);
    }

    /**
     * A notification group counts as a dependency when its time_period_id column holds this
     * period's id, and any non-empty result gives true.
     */
    private boolean hasNotificationGroupDependencies(CombinedTimePeriod period) {
        CascadingLoader<NotificationGroup> loader = new CascadingLoader<NotificationGroup>(new NotificationGroupTable());
        loader.setDependentColumn("time_period_id");
        loader.setDependentId(period.getId());
        List<NotificationGroup> dependentNotificationGroups = loader.execute();
        if (dependentNotificationGroups.isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * Same test against service monitoring configurations, matched on their time_period_id column.
     */
    private boolean hasServiceMonitoringDependencies(CombinedTimePeriod period) {
        CascadingLoader<ErdcConfiguration> loader = new CascadingLoader<ErdcConfiguration>(new ErdcConfigurationTable());
        loader.setDependentColumn("time_period_id");
        loader.setDependentId(period.getId());
        List<ErdcConfiguration> dependentErdcConfigurations = loader.execute();
        if (dependentErdcConfigurations.isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * Same test against distribution lists, also matched on time_period_id.
     */
    private boolean hasDistributionListDependencies(CombinedTimePeriod period) {
        CascadingLoader<DistributionList> loader = new CascadingLoader<DistributionList>(new DistributionListTable());
        loader.setDependentColumn("time_period_id");
        loader.setDependentId(period.getId());
        List<DistributionList> dependentDistLists = loader.execute();
        if (dependentDistLists.isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * A user depends on the period if any of three columns, email_time_period_id,
     * mobile_time_period_id or messaging_time_period_id, holds its id. One loader is reused: its
     * dependent id stays set, only the column changes before each execute, and the method returns
     * as soon as one query finds a user.
     */
    private boolean hasUserDependencies(CombinedTimePeriod period) {
        CascadingLoader<User> loader = new CascadingLoader<User>(new UsersTable());
        loader.setDependentId(period.getId());
        loader.setDependentColumn("email_time_period_id");
        List<User> dependentUsers = loader.execute();
        if (!dependentUsers.isEmpty()) {
            return true;
        }
        loader.setDependentColumn("mobile_time_period_id");
        dependentUsers = loader.execute();
        if (!dependentUsers.isEmpty()) {
            return true;
        }
        loader.setDependentColumn("messaging_time_period_id");
        dependentUsers = loader.execute();
        if (!dependentUsers.isEmpty()) {
            return true;
        }
        return false;
    }

    @Override
    public String getName() {
        return "GET_COMBINED_TIME_PERIOD_LIST";
    }

}

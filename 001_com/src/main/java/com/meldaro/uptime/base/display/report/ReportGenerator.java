package com.meldaro.uptime.base.display.report;

import com.meldaro.uptime.base.display.Generator;
import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.views.EntityView;
import com.meldaro.uptime.dataservice.simple.ReportEntityGroupIdsByUserLoader;
import com.meldaro.uptime.dataservice.simple.ReportEntityIdsIncludingFromViewsLoader;
import com.meldaro.uptime.dataservice.simple.VisibleEntityViewByUserLoader;

import java.text.NumberFormat;
import java.util.List;

/**
 * Base for reports: subclasses choose the host filter and stylesheets, and entity loading is
 * limited to what the filter and the user allow.
 */
public abstract class ReportGenerator extends Generator {

    private Long userId; // User whose visible entities, groups and views are loaded

    public ReportGenerator() {
        super();
    }

    public abstract void configureContainer(ReportDataContainer container);

    // Formats a simple numeric value into a human-readable string representation
    public String formatNumber(String number, String suffix) {
        // Null becomes an empty string; text that is not numeric comes back as it was.
        if (number == null) {
            return "";
        }

        // Uses the default locale, e.g. "1234.5" with suffix "MB" gives "1,234.5 MB" in an English
        // locale.
        NumberFormat formatter = NumberFormat.getInstance();
        Double doubleValue;

        // This may of may not be a number, if the object is a Double
        // represented in string notation then everything is fine
        try {
            doubleValue = new Double(number);
        } catch (NumberFormatException e) {
            // This is not a number, give up and return the string
            return number;
        }

        // Suffix must not be null; a blank suffix adds nothing and a non-blank one gets a single
        // leading space.
        suffix = suffix.trim();
        if (!"".equals(suffix)) {
            suffix = " " + suffix;
        }

        return formatter.format(doubleValue) + suffix;
    }

    public abstract HostFilter getHostFilter();

    /**
     * Each of these loaders gets the same user and host filter, so lists stay consistent across
     * hosts, groups and views.
     */
    public List<UptimeHost> getReportEntities() {
        ReportEntityIdsIncludingFromViewsLoader loader = new ReportEntityIdsIncludingFromViewsLoader();
        loader.setUserId(userId);
        loader.setFilter(getHostFilter());
        return loader.load();
    }

    public List<Long> getReportEntityGroups() {
        ReportEntityGroupIdsByUserLoader groupLoader = new ReportEntityGroupIdsByUserLoader();
        groupLoader.setUserId(userId);
        groupLoader.setFilter(getHostFilter());
        return groupLoader.load();
    }

    public List<EntityView> getReportEntityViews() {
        VisibleEntityViewByUserLoader viewLoader = new VisibleEntityViewByUserLoader();
        viewLoader.setUserId(userId);
        viewLoader.setFilter(getHostFilter());
        return viewLoader.load();
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * Applies the host filter to the entities already set on the report.
     */
    protected List<Long> getEntitiesForReport() {
        FilteredHostLoader filteredLoader = new FilteredHostLoader();
        filteredLoader.setFilter(getHostFilter());
        filteredLoader.setUnfilteredEntityList(getEntityList());
        return filteredLoader.load();
    }
}

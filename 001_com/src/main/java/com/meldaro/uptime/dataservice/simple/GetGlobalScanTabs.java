/*
 * Lists the tabs of the global scan view as rows with a name and a url. Five fixed tabs come first
 * in a set order and link to main.php sections. A NetFlow tab follows when NetFlow is configured
 * and enabled, and then a custom tab when the configuration supplies one. Row order is call order,
 * because each addTab call opens a new row.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.netflow.NetFlowUrl;
import com.meldaro.uptime.configuration.GlobalScanCustomTabConfig;
import com.meldaro.uptime.configuration.NetFlow;
import com.meldaro.uptime.configuration.UptimeConfig;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

public class GetGlobalScanTabs extends SimpleDataServiceQuery {

    public DataServiceResultSet getResultSet() {
        BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();

        addUptimeTab(resultSet, "SLAs", "GlobalScanSlas");
        addUptimeTab(resultSet, "Applications", "GlobalScanApplications");
        addUptimeTab(resultSet, "All Elements", "GlobalScanAllEntities");
        addUptimeTab(resultSet, "Resource Scan", "GlobalScanResourceScan");
        addUptimeTab(resultSet, "All Services", "GlobalScanAllServices");

        // The NetFlow tab is added before the custom tab, so when both exist the custom tab is
        // always last.
        UptimeConfig configuration = Uptime.getConfiguration();
        addNetFlowTab(resultSet, configuration);
        addCustomTab(resultSet, configuration);
        return resultSet;
    }

    /**
     * The tab is added only when the configuration returns a custom tab object. Its name and url
     * are used as given.
     */
    private void addCustomTab(BasicDataServiceResultSet resultSet, UptimeConfig config) {
        GlobalScanCustomTabConfig globalScanTab = config.getGlobalScanCustomTabConfig();
        if (globalScanTab != null) {
            addTab(resultSet, globalScanTab.getName(), globalScanTab.getUrl());
        }
    }

    /**
     * The tab is added only when a NetFlow config exists and reports enabled. Its url comes from
     * NetFlowUrl's my-view url.
     */
    private void addNetFlowTab(BasicDataServiceResultSet resultSet, UptimeConfig configuration) {
        NetFlow netFlowConfig = configuration.getNetFlow();
        NetFlowUrl url = new NetFlowUrl(netFlowConfig);
        if (netFlowConfig != null && netFlowConfig.isEnabled()) {
            addTab(resultSet, "NetFlow", url.getMyViewUrl());
        }
    }

    /**
     * Builds a relative link from the section name. For example, ("SLAs", "GlobalScanSlas") gives
     * /main.php?section=GlobalScanSlas&subsection=list.
     */
    private void addUptimeTab(BasicDataServiceResultSet resultSet, String name, String section) {
        addTab(resultSet, name, "/main.php?section=" + section + "&subsection=list");
    }

    /**
     * Starts a new row on every call, so tabs appear in the order this method is called.
     */
    private void addTab(BasicDataServiceResultSet resultSet, String name, String url) {
        resultSet.makeNewRow();
        resultSet.setValue("name", name);
        resultSet.setValue("url", url);
    }


    @Override
    public String getName() {
        return "GET_GLOBAL_SCAN_TABS";
    }

}

/*
 * Lists the tabs of the global scan page as rows holding a name and a url. Six built-in tabs come
 * first in a fixed order. After them come a NetFlow tab and a custom tab, each added only when the
 * configuration enables or defines it, so callers receive rows in exactly this order.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.netflow.NetFlowUrl;
import com.meldaro.uptime.configuration.GlobalScanCustomTabConfig;
import com.meldaro.uptime.configuration.NetFlow;
import com.meldaro.uptime.configuration.UptimeConfig;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

public class GetGlobalScanTabs extends SimpleDataServiceQuery {

    @Override
    public DataServiceResultSet getResultSet() {
        BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();

        addUptimeTab(resultSet, "SLAs", "GlobalScanSlas");
        addUptimeTab(resultSet, "Applications", "GlobalScanApplications");
        addUptimeTab(resultSet, "Network", "GlobalScanNetworkDevices");
        addUptimeTab(resultSet, "All Elements", "GlobalScanAllEntities");
        addUptimeTab(resultSet, "Resource Scan", "GlobalScanResourceScan");
        addUptimeTab(resultSet, "All Services", "GlobalScanAllServices");

        // The configuration is read once and shared by the two optional tabs.
        UptimeConfig configuration = Uptime.getConfiguration();

        addNetFlowTab(resultSet, configuration);
        addCustomTab(resultSet, configuration);
        return resultSet;
    }

    private void addCustomTab(BasicDataServiceResultSet resultSet, UptimeConfig config) {
        GlobalScanCustomTabConfig globalScanTab = config.getGlobalScanCustomTabConfig();
        // A missing custom-tab section adds no row. Otherwise the tab takes its name and url from
        // that section as configured.
        if (globalScanTab != null) {
            addTab(resultSet, globalScanTab.getName(), globalScanTab.getUrl());
        }
    }

    private void addNetFlowTab(BasicDataServiceResultSet resultSet, UptimeConfig configuration) {
        NetFlow netFlowConfig = configuration.getNetFlow();
        NetFlowUrl url = new NetFlowUrl(netFlowConfig);

        // The tab needs a NetFlow section that exists and is enabled; otherwise no row is added.
        if ((netFlowConfig != null) && netFlowConfig.isEnabled()) {
            addTab(resultSet, "NetFlow", url.getMyViewUrl());
        }
    }

    private void addUptimeTab(BasicDataServiceResultSet resultSet, String name, String section) {
        // Built-in tabs point at a relative main.php path whose section parameter picks the list.
        // For example, "All Elements" gets section GlobalScanAllEntities with subsection list.
        addTab(resultSet, name, "/main.php?section=" + section + "&subsection=list");
    }

    private void addTab(BasicDataServiceResultSet resultSet, String name, String url) {
        // Each call appends a new row, so row order follows call order.
        resultSet.makeNewRow();
        resultSet.setValue("name", name);
        resultSet.setValue("url", url);
    }

    @Override
    public String getName() {
        return "GET_GLOBAL_SCAN_TABS";
    }

}

/*
 * Base class for reports that produce series per network interface. queryGetSeriesList loads the
 * entity's interface-to-address map, calls the subclass's getNetStats for each entry and
 * concatenates the results. setEntity, setStart and setEnd must come first, because subclasses
 * read entity, start and end directly.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.report.ReportQuery;
import com.meldaro.uptime.base.erdc.instance.PerformanceErdcIdByEntityLoader;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public abstract class NetworkLoader implements ReportQuery {

    protected Long entity;
    protected Calendar start;
    protected Calendar end;

    protected abstract Collection<Series> getNetStats(String interfaceName, String interfaceIp);

    /**
     * The map comes from NetworkInterfaceLoader, so interface names are unique and each address is
     * already resolved for display.
     */
    protected Map<String, String> getInterfaceList() {
        NetworkInterfaceLoader loader = new NetworkInterfaceLoader(entity);
        return loader.execute();
    }

    public void setStart(Calendar start) {
        this.start = start;
    }

    public void setEnd(Calendar end) {
        this.end = end;
    }

    public void setEntity(Long entity) {
        this.entity = entity;
    }

    public List<Series> queryGetSeriesList() throws SQLException {
        List<Series> results = new ArrayList<Series>();
        Map<String, String> interfaces = getInterfaceList();
        // Interface order follows HashMap iteration and is not fixed, but the series for one
        // interface stay together.
        for (Map.Entry<String, String> ifaceNameIpPair : interfaces.entrySet()) {
            String interfaceName = ifaceNameIpPair.getKey();
            String interfaceIp = ifaceNameIpPair.getValue();
            results.addAll(getNetStats(interfaceName, interfaceIp));
        }
        return results;
    }

    /**
     * A new loader runs on every call, so each call is a separate database lookup.
     */
    protected long getPerfErdcId() {
        PerformanceErdcIdByEntityLoader loader = new PerformanceErdcIdByEntityLoader();
        loader.setEntityId(entity);
        return loader.execute();
    }
}

/*
 * Lists the elements accepted by the host filter of the ERDC base given in the erdc_base_id
 * parameter, one row per element with its id, display name and entity name. One database session
 * serves the base lookup, the filter construction and the entity load, and it is closed when they
 * finish.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.HostFilterFactory;
import com.meldaro.uptime.base.entity.EntityTable;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseLoader;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.List;

public class GetElementsByErdcBase extends SimpleDataServiceQuery {

    @Override
    public DataServiceResultSet getResultSet() {
        Long erdcBaseId = this.parameters.getLong("erdc_base_id");
        List<UptimeHost> hosts = getElements(erdcBaseId);
        return buildResultSet(hosts);
    }

    private List<UptimeHost> getElements(Long erdcBaseId) {
        Session session = SessionManager.getSession();
        List<UptimeHost> elements;
        // The session is closed in finally, so it is released even if loading or filtering throws.
        // The rows are built afterwards from the returned list, without the session.
        try {
            elements = getElements(erdcBaseId, session);
        } finally {
            session.close();
        }
        return elements;
    }

    /**
     * Loads every entity in the entity table and lets the base's HostFilter pick the accepted
     * subset, so the size of the result depends on the filter rather than on a query condition.
     */
    private List<UptimeHost> getElements(Long erdcBaseId, Session session) {
        InstanceListLoader<UptimeHost> loader = new InstanceListLoader<UptimeHost>(new EntityTable());

        ErdcBase base = getErdcBase(erdcBaseId, session);
        HostFilter filter = HostFilterFactory.createFor(session, base);

        List<UptimeHost> allHosts = loader.execute(session);
        return filter.getAcceptedSubset(allHosts);
    }

    private ErdcBase getErdcBase(Long erdcBaseId, Session session) {
        ErdcBaseLoader loader = new ErdcBaseLoader();
        loader.setErdcBaseId(erdcBaseId);

        return loader.load(session);
    }

    private DataServiceResultSet buildResultSet(List<UptimeHost> hosts) {
        BasicDataServiceResultSet result = new BasicDataServiceResultSet();

        for (UptimeHost host : hosts) {
            result.makeNewRow();
            result.setValue("entity_id", host.getHostId());
            result.setValue("display_name", host.getDisplayName());
            result.setValue("entity_name", host.getHostname());
        }

        return result;
    }

    @Override
    public String getName() {
        return "GET_ELEMENTS_FOR_ERDC_BASE";
    }

}

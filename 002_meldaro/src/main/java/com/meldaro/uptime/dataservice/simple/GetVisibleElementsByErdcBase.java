/*
 * Lists the hosts a user may see among those that match a given ERDC base, as rows of id, display
 * name and host name. getResultSet reads the erdc_base_id parameter and getElements opens one
 * database session, which every load below shares and which is closed in a finally block. The base
 * is loaded first so that HostFilterFactory can build a filter for it. That filter drives a
 * GenericVisibleSystemsListLoader, which is given the caller's user id and runs against the same
 * session.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.HostFilterFactory;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.List;

public class GetVisibleElementsByErdcBase extends SimpleDataServiceQuery {
    @Override
    public DataServiceResultSet getResultSet() {
        Long erdcBaseId = parameters.getLong("erdc_base_id");

        List<UptimeHost> hosts = getElements(erdcBaseId);

        return buildResultSet(hosts);
    }

    private List<UptimeHost> getElements(Long erdcBaseId) {
        // The session is closed even when the user lookup or a load throws; in that case elements
        // is never returned and the exception propagates.
        Session session = SessionManager.getSession();
        List<UptimeHost> elements;
        try {
            Long userId = getUserId();
            elements = getVisibleElements(erdcBaseId, userId, session);
        } finally {
            session.close();
        }
        return elements;
    }

    private List<UptimeHost> getVisibleElements(Long erdcBaseId, Long userId, Session session) {
        GenericVisibleSystemsListLoader loader = getLoader(erdcBaseId, session);
        loader.setUserId(userId);
        return loader.execute(session);
    }

    /**
     * The base has to be loaded before the filter is built, because the factory takes the loaded
     * base together with the open session.
     */
    private GenericVisibleSystemsListLoader getLoader(Long erdcBaseId, Session session) {
        ErdcBase base = getErdcBase(erdcBaseId, session);
        HostFilter filter = HostFilterFactory.createFor(session, base);
        return new GenericVisibleSystemsListLoader(filter);
    }

    private ErdcBase getErdcBase(Long erdcBaseId, Session session) {
        ErdcBaseLoader loader = new ErdcBaseLoader();
        loader.setErdcBaseId(erdcBaseId);
        return loader.load(session);
    }

    private DataServiceResultSet buildResultSet(List<UptimeHost> hosts) {
        BasicDataServiceResultSet result = new BasicDataServiceResultSet();
        // Adds one row per host in list order, so an empty host list yields a result set with no
        // rows.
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
        return "GET_VISIBLE_ELEMENTS_FOR_ERDC_BASE";
    }
}

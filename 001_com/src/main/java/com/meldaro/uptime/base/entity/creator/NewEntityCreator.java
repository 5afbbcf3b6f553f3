/*
 * Builds a monitored UptimeHost in memory from CommonHostParameters. It copies the names,
 * description and type ids, and the defining erdc base id when one is set, then attaches the
 * default global scan preferences loaded through the session. setCommonHostParameters must be
 * called before createNewHost.
 */
package com.meldaro.uptime.base.entity.creator;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.guisupport.GlobalScanPreferences;

/**
 * Creates a UptimeHost instance based on the values in CommonHostParameters.
 */
public class NewEntityCreator {
    private CommonHostParameters parameters;
    private ErdcBase definingErdcBase;
    private Session session;

    public UptimeHost createNewHost() {
        UptimeHost host = new UptimeHost();
        host.setHostname(parameters.getHostname());
        host.setDisplayName(parameters.getDisplayName());
        host.setDescription(parameters.getDescription());
        host.setHostSubtypeId(parameters.getSystemSubtype());
        // The type id comes from getSystemType, so node and VirtualCenter sub-types override any
        // systemType entry.
        host.setHostTypeId(parameters.getSystemType());
        host.setMonitored(true);
        // Without a defining base, the host's erdc base id is left as UptimeHost sets it.
        if (definingErdcBase != null) {
            host.setErdcBaseId(definingErdcBase.getErdcBaseId());
        }
        GlobalScanPreferences prefs = getGlobalScanPreferences();
        host.setGlobalScanPreferences(prefs);
        return host;
    }

    /**
     * Protected so tests can supply preferences without loading configuration through a session.
     */
    protected GlobalScanPreferences getGlobalScanPreferences() {
        return Uptime.loadConfig(session).getDefaultGlobalScanPreferences();
    }

    public void setCommonHostParameters(CommonHostParameters parameters) {
        this.parameters = parameters;
    }

    public void setDefiningErdcBase(ErdcBase definingErdcBase) {
        this.definingErdcBase = definingErdcBase;
    }

    public void setSession(Session session) {
        this.session = session;
    }
}

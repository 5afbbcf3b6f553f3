/*
 * Builds an unsaved UptimeHost from request parameters. setParameters must be called before
 * createNewHost. setSession is needed only for the default scan preferences loaded through
 * getGlobalScanPreferences. The defining base is optional. getGlobalScanPreferences is protected
 * so that a subclass can supply preferences without loading the configuration.
 */
package com.meldaro.uptime.base.entity.creator;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.guisupport.GlobalScanPreferences;

public class NewEntityCreator {
    private Parameters parameters;
    private ErdcBase definingErdcBase;
    private Session session;

    public UptimeHost createNewHost() {
        UptimeHost host = new UptimeHost();
        host.setHostname(parameters.get("hostname"));
        host.setDisplayName(parameters.get("displayName"));
        host.setDescription(parameters.get("description"));
        // The subtype is read here as an integer for the id, and again as a long inside
        // getSystemType for the type lookup.
        host.setHostSubtypeId(parameters.getInteger("systemSubtype"));
        host.setSystemType(getSystemType());
        // New hosts always start monitored.
        host.setMonitored(true);

        // Without a defining base, the host keeps whatever base id it has by default.
        if (definingErdcBase != null) {
            host.setErdcBaseId(definingErdcBase.getErdcBaseId());
        }
        GlobalScanPreferences prefs = getGlobalScanPreferences();
        host.setGlobalScanPreferences(prefs);
        return host;
    }

    /**
     * Builds a new EntitySubTypes on each call and derives the type from the "systemSubtype"
     * parameter, not from the "systemType" parameter.
     */
    public EntityTypes.SystemType getSystemType() {
        Long systemSubTypeId = parameters.getLong("systemSubtype");
        EntitySubTypes entitySubTypes = new EntitySubTypes();
        EntitySubType entitySubType = entitySubTypes.getSubTypeById(systemSubTypeId);
        return entitySubType.getSystemType();
    }

    protected GlobalScanPreferences getGlobalScanPreferences() {
        return Uptime.loadConfig(session).getDefaultGlobalScanPreferences();
    }

    public void setParameters(Parameters parameters) {
        this.parameters = parameters;
    }

    public void setDefiningErdcBase(ErdcBase base) {
        this.definingErdcBase = base;
    }

    public void setSession(Session session) {
        this.session = session;
    }
}

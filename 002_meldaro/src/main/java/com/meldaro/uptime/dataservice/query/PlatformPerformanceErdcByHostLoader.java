/*
 * Finds the platform performance gatherer instance for a host. The base name to search for is the
 * simple class name of the gatherer type that matches the host subtype. The list loader returns
 * candidates, and the first one whose configuration is not a configuration check is returned, or
 * null when none qualifies. setHost must be called before load.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdcloader.ErdcInstanceByEntityIdAndErdcBaseNameListLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.NetworkDevicePlatformPerformanceGatherer;
import com.meldaro.uptime.erdc.snmp.SnmpErdc;

import java.util.List;

public class PlatformPerformanceErdcByHostLoader extends Loader<ErdcInstance> {

    private UptimeHost host;

    @Override
    public ErdcInstance load(Session session) {
        ErdcInstanceByEntityIdAndErdcBaseNameListLoader loader =
                new ErdcInstanceByEntityIdAndErdcBaseNameListLoader();
        loader.setEntityId(host.getHostId());
        // Network devices search for NetworkDevicePlatformPerformanceGatherer; any other subtype,
        // including null, searches for SnmpErdc.
        loader.setErdcBaseName(getPpgNameBySubtype(host.getSubType()));
        List<ErdcInstance> performanceErdcs = loader.load(session);
        for (ErdcInstance erdcInstance : performanceErdcs)
            if (isErdcPpg(erdcInstance))
                return erdcInstance;
        return null;
    }

    private boolean isErdcPpg(ErdcInstance erdcInstance) {
        // An instance counts as the gatherer only when its configuration is not flagged as a
        // configuration check.
        return !erdcInstance.getConfiguration().isConfigurationCheck();
    }

    private String getPpgNameBySubtype(EntitySubTypes.SubType subType) {
        if (subType == EntitySubTypes.SubType.NetworkDevice)
            return NetworkDevicePlatformPerformanceGatherer.class.getSimpleName();
        return SnmpErdc.class.getSimpleName();
    }

    public void setHost(UptimeHost host) {
        this.host = host;
    }
}

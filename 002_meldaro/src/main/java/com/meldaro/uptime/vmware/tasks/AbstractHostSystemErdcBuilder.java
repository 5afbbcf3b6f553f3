/*
 * Builds a platform ERDC instance from a base that is looked up by name, then lets a subclass
 * finish it. buildPlatformErdc stores the session, loads the base, has a
 * PlatformPerformanceErdcBuilder build an instance with empty Parameters, names it, and hands its
 * configuration to updateTimingSettings. Subclasses supply only the base name, the display name
 * and the timing values.
 */
package com.meldaro.uptime.vmware.tasks;

import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.creator.PlatformErdcBuilder;
import com.meldaro.uptime.base.erdc.creator.PlatformPerformanceErdcBuilder;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdcloader.ErdcBaseByNameLoader;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.Session;

public abstract class AbstractHostSystemErdcBuilder {

    private final String baseName;
    /**
     * Set by buildPlatformErdc and read by getErdcBase, so getErdcBase depends on
     * buildPlatformErdc assigning it first.
     */
    private Session session;

    protected AbstractHostSystemErdcBuilder(String baseName) {
        this.baseName = baseName;
    }

    protected abstract String getErdcName();

    protected abstract void updateTimingSettings(ErdcConfiguration configuration);

    public ErdcInstance buildPlatformErdc(Session session) {
        this.session = session;
        ErdcBase erdcBase = getErdcBase(baseName);
        ErdcInstance erdc = buildGenericPlatformErdc(session, erdcBase);
        ErdcConfiguration configuration = erdc.getConfiguration();
        // Subclass timing is written after the generic builder has produced the configuration, so
        // these values are the last ones this class sets.
        updateTimingSettings(configuration);
        return erdc;
    }

    private ErdcInstance buildGenericPlatformErdc(Session session, ErdcBase erdcBase) {
        PlatformErdcBuilder platformErdcBuilder = new PlatformPerformanceErdcBuilder();
        platformErdcBuilder.setSession(session);
        ErdcInstance platformErdc = platformErdcBuilder.buildPlatformErdc(erdcBase, new Parameters());
        platformErdc.setName(getErdcName());
        return platformErdc;
    }

    private ErdcBase getErdcBase(String baseName) {
        ErdcBaseByNameLoader erdcBaseLoader = new ErdcBaseByNameLoader();
        erdcBaseLoader.setName(baseName);
        return erdcBaseLoader.load(session);
    }

}

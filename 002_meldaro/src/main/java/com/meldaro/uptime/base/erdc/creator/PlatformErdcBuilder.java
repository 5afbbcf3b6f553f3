/*
 * Builds a hidden, monitored platform instance for a given base, filling in fixed defaults and
 * then letting a subclass set its name and schedule. buildPlatformErdc calls getPlatformErdc,
 * which sets the defaults, loads the 24x7 time period through the stored session and then calls
 * the setNameAndConfiguration hook. After that it marks the configuration hidden and passes the
 * request parameters to the shared configuration builder. setSession gives the same session to
 * both the time-period loader and that builder, so call it before building.
 */
package com.meldaro.uptime.base.erdc.creator;

import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;
import com.meldaro.uptime.sla.time.Default24x7CombinedTimePeriodSlimLoader;

public abstract class PlatformErdcBuilder {

    /**
     * Copies request parameters onto the new instance; setSession hands it the same session this
     * class uses.
     */
    private final ErdcInstanceConfigurationBuilder builder = new ErdcInstanceConfigurationBuilder();
    private Session session;

    public ErdcInstance buildPlatformErdc(ErdcBase base, Parameters erdcParameters) {
        ErdcInstance platformERDC = getPlatformErdc(base);
        ErdcConfiguration configuration = platformERDC.getConfiguration();
        configuration.setHidden(true);
        // Request parameters are applied after the defaults and the subclass hook have run.
        builder.addRequestParametersToErdcInstanceConfiguration(platformERDC, erdcParameters);
        return platformERDC;
    }

    private ErdcInstance getPlatformErdc(ErdcBase base) {
        ErdcInstance platformERDC = new ErdcInstance();
        ErdcConfiguration configuration = platformERDC.getConfiguration();
        configuration.setNotificationEnabled(false);
        configuration.setErdcBase(base);
        configuration.setExternal(false);
        platformERDC.setHostCheck(false);
        configuration.setMaxRechecks(3);
        platformERDC.setMonitored(true);
        configuration.setRecheckInterval(TimeInterval.ONE_MINUTE);
        configuration.setTimeout(60L);
        CombinedTimePeriod allDayTimePeriod = get24x7TimePeriod();
        configuration.setTimePeriodId(allDayTimePeriod.getId());
        // The hook runs after every default above, so a subclass can replace any of them, such as
        // the 60-second timeout.
        setNameAndConfiguration(platformERDC, configuration);
        return platformERDC;
    }

    /**
     * Subclasses must set the name and check interval here; the base and the other defaults are
     * already on the configuration.
     */
    protected abstract void setNameAndConfiguration(ErdcInstance platformERDC, ErdcConfiguration configuration);

    /**
     * A new loader is made on each build, and it reads through whatever session was last set.
     */
    private CombinedTimePeriod get24x7TimePeriod() {
        Default24x7CombinedTimePeriodSlimLoader loader = new Default24x7CombinedTimePeriodSlimLoader();
        loader.setConnectorFromSession(session);
        return loader.execute();
    }

    public void setSession(Session session) {
        this.session = session;
        builder.setSession(session);
    }
}

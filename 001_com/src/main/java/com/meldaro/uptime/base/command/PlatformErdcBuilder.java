/*
 * Creates a hidden, monitored ErdcInstance for a given base. Fixed defaults are applied first,
 * including the id of the default 24x7 time period. The "cfgcheck" request parameter then selects
 * between a configuration-update gatherer and a performance gatherer. Last, the request parameters
 * are copied into the instance through ErdcInstanceConfigurationBuilder. setSession should be
 * called first, because the same session is handed to the builder and to the 24x7 period loader.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.entity.creator.ErdcInstanceConfigurationBuilder;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;
import com.meldaro.uptime.sla.time.Default24x7CombinedTimePeriodSlimLoader;

public class PlatformErdcBuilder {

    private Parameters params;
    private ErdcInstanceConfigurationBuilder builder = new ErdcInstanceConfigurationBuilder();
    private Session session;

    public ErdcInstance buildPlatformErdc(final ErdcBase base, final Parameters parameters) {
        // Must be assigned before getPlatformErdc, because isConfiguration reads this field.
        params = parameters;
        final ErdcInstance platformERDC = getPlatformErdc(base);
        final ErdcConfiguration configuration = platformERDC.getConfiguration();
        configuration.setHidden(true);
        builder.addRequestParametersToErdcInstanceConfiguration(platformERDC, parameters);
        return platformERDC;
    }

    private ErdcInstance getPlatformErdc(final ErdcBase base) {
        final ErdcInstance platformERDC = new ErdcInstance();
        final ErdcConfiguration configuration = platformERDC.getConfiguration();
        configuration.setNotificationEnabled(false);
        configuration.setErdcBase(base);
        configuration.setExternal(false);
        platformERDC.setHostCheck(false);
        // The instance gets 3 rechecks 60 seconds apart and a timeout of 60, with notifications,
        // external mode and host check all off.
        configuration.setMaxRechecks(3);
        platformERDC.setMonitored(true);
        configuration.setRecheckIntervalAsSeconds(60);
        configuration.setTimeout(60L);
        final CombinedTimePeriod allDayTimePeriod = get24x7TimePeriod();
        configuration.setTimePeriodId(allDayTimePeriod.getId());
        // Configuration gatherers check once a day, or every 10 minutes when the base's name is
        // exactly "Esx3Erdc". Performance gatherers use the global performance check interval.
        if (isConfiguration()) {
            platformERDC.setName("Configuration Update Gatherer");
            configuration.setCheckInterval(TimeInterval.ONE_DAY);
            // Replaces the one-day interval set on the line above.
            if (isEsx(base)) configuration.setCheckInterval(TimeInterval.minutes(10));
            configuration.setConfigurationCheck(true);
        } else {
            platformERDC.setName("Platform Performance Gatherer");
            configuration.setCheckInterval(getCheckInterval());
        }
        return platformERDC;
    }

    private CombinedTimePeriod get24x7TimePeriod() {
        Default24x7CombinedTimePeriodSlimLoader loader = new Default24x7CombinedTimePeriodSlimLoader();
        // Passes the field as it is, which is null when setSession was never called.
        loader.setConnectorFromSession(session);
        return loader.execute();
    }

    private boolean isEsx(ErdcBase base) {
        return "Esx3Erdc".equals(base.getName());
    }

    private TimeInterval getCheckInterval() {
        return Uptime.getConfiguration().getPerformanceCheckInterval();
    }

    /**
     * True only for the exact string "true"; a missing value, "TRUE" or "yes" all give false.
     */
    private boolean testBooleanParameter(final String parameterName) {
        final String parameter = params.get(parameterName);
        if (parameter != null && parameter.equals("true")) {
            return true;
        }
        return false;
    }

    private boolean isConfiguration() {
        return testBooleanParameter("cfgcheck");
    }

    /**
     * Keeps this builder and the configuration builder on the same session.
     */
    public void setSession(Session session) {
        this.session = session;
        builder.setSession(session);
    }
}

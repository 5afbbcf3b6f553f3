/*
 * Checks that an ERDC configuration carrying one request parameter can be saved. setUp builds a
 * fresh configuration before each test, with every alert flag and notifications on, an alert
 * interval of 1, a zero timeout and a one-second check interval. The test attaches the first
 * parameter loaded for ERDC base id 1 and passes a value, then hands the configuration to the
 * saver.
 */
package com.meldaro.uptime.base.erdc.functionaltest;

import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.ErdcConfigurationSaverDeleter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterListLoader;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameter;
import com.meldaro.uptime.base.util.Seconds;

import java.util.List;

import junit.framework.TestCase;

public class ErdcConfigurationTest extends TestCase {

    private ErdcConfiguration config;

    @Override
    protected void setUp() throws Exception {
        config = new ErdcConfiguration();
        config.setAlertInterval(1);
        config.setAlertOnCritical(true);
        config.setAlertOnRecovery(true);
        config.setAlertOnUnknown(true);
        config.setAlertOnWarning(true);
        config.setTimeout(0L);
        config.setHidden(false);
        config.setCheckInterval(new Seconds(1));
        config.setNotificationEnabled(true);
    }

    /**
     * The test has no assertions, so it passes unless a call throws. The parameter list for base
     * id 1 must not be empty, because get(0) on an empty list throws IndexOutOfBoundsException.
     */
    public void testSaveConfigurationWithRequestParameters() {
        ErdcParameterListLoader parameterLoader = new ErdcParameterListLoader();
        parameterLoader.setErdcBaseId(1L);
        List<ErdcParameter> parameters = parameterLoader.execute();
        ErdcRequestParameter reqParm = new ErdcRequestParameter();
        reqParm.setParameter(parameters.get(0));
        reqParm.setValue("value");
        config.addRequestParameter(reqParm);
        ErdcConfigurationSaverDeleter saver = new ErdcConfigurationSaverDeleter();
        saver.save(config);
    }

}

/*
 * A functional regression test that saves an alerting ERDC configuration with one request
 * parameter, using ErdcConfigurationSaverDeleter. setUp builds a fresh configuration before each
 * test. The database session comes from RegressionTestBase.
 */
package com.meldaro.uptime.base.erdc.functionaltest;

import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.ErdcConfigurationSaverDeleter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterListLoader;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameter;
import com.meldaro.uptime.base.util.Seconds;
import com.meldaro.uptime.functionaltest.regression.RegressionTestBase;

import java.util.List;

public class ErdcConfigurationTest extends RegressionTestBase {

	private ErdcConfiguration config;

	@Override
	protected void setUp() throws Exception {
		// The base setup runs first because it provides the session that the test uses later.
		super.setUp();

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

	public void testSaveConfigurationWithRequestParameters() {
		ErdcParameterListLoader parameterLoader = new ErdcParameterListLoader();
		parameterLoader.setErdcBaseId(2L);
		List<ErdcParameter> parameters = parameterLoader.execute(session);
		// This is a data precondition: the database must hold at least one parameter for ERDC base
		// 2, or get(0) below would fail.
		assertFalse(parameters.isEmpty());

		ErdcRequestParameter reqParm = new ErdcRequestParameter();
		reqParm.setParameter(parameters.get(0));
		reqParm.setValue("value");
		config.addRequestParameter(reqParm);

		ErdcConfigurationSaverDeleter saver = new ErdcConfigurationSaverDeleter();
		saver.setSession(session);

		// No assertion follows, so the test passes when save completes without throwing.
		saver.save(config);
	}
}

/*
 * Times 1000 ErdcConfigurationLoader loads, for configuration ids 1 through 1000 on one session,
 * and prints the elapsed wall-clock milliseconds. main starts the run through the inherited
 * load(). Alert-profile population is switched off, so it is left out of the timing, and the
 * returned string is fixed.
 */
package com.meldaro.uptime.functionaltest;

import com.meldaro.uptime.base.event.erdc.ErdcConfigurationLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

public class ErdcConfigurationLoaderTestApp extends Loader<String> {

	public static void main(String[] args) {
		ErdcConfigurationLoaderTestApp app = new ErdcConfigurationLoaderTestApp();
		app.load();
	}
	
	@Override
	public String load(Session session) {
		long startTime = System.currentTimeMillis();
		ErdcConfigurationLoader loader = new ErdcConfigurationLoader();
		loader.setPopulateAlertProfiles(false);
        for (long ii = 1; ii <= 1000; ++ii) {
            loader.setConfigurationId(ii);
            loader.load(session);
        }
        long endTime = System.currentTimeMillis();
        long timeTaken = endTime - startTime;
        System.out.println(timeTaken + "ms");
		return "ok";
	}

}

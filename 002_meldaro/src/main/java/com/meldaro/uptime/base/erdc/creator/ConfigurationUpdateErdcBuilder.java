/*
 * Names and schedules the configuration update gatherer that PlatformErdcBuilder creates, choosing
 * the settings by the name of its ErdcBase.
 */
package com.meldaro.uptime.base.erdc.creator;

import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.util.TimeInterval;

public class ConfigurationUpdateErdcBuilder extends PlatformErdcBuilder {
  @Override
  protected void setNameAndConfiguration(ErdcInstance platformERDC, ErdcConfiguration configuration) {
    platformERDC.setName("Configuration Update Gatherer");
    platformERDC.setDescription("Collects general configuration changes");
    // ESX bases check every 10 minutes. Network devices get their own name, a 20 minute check, no
    // rechecks, a 10 minute recheck interval and a timeout of 10. Any other base checks once a
    // day.
    if (isEsx(configuration.getErdcBase())) {
      configuration.setCheckInterval(TimeInterval.minutes(10));
    } else if (isNetworkDevice(configuration.getErdcBase())) {
      platformERDC.setName("Configuration Update Gatherer - Network Device");
      configuration.setCheckInterval(TimeInterval.minutes(20));
      configuration.setMaxRechecks(0);
      configuration.setRecheckInterval(TimeInterval.minutes(10));
      configuration.setTimeout(10L);
    } else {
      configuration.setCheckInterval(TimeInterval.ONE_DAY);
    }
    // Set on every branch, marking the configuration as a configuration check.
    configuration.setConfigurationCheck(true);
  }

  private boolean isEsx(ErdcBase erdcBase) {
    return erdcBase.isNameEqual("EsxErdc");
  }

  private boolean isNetworkDevice(ErdcBase erdcBase) {
    return erdcBase.isNameEqual("NetworkDeviceConfigurationUpdateGatherer");
  }
}

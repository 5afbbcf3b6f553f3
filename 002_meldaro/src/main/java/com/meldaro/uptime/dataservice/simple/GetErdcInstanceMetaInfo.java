/*
 * Builds one result row describing the ERDC instance named by the "id" parameter. It covers the
 * base, the instance, the bound host, and the configuration's check, recheck, alert and
 * notification settings. Base columns are written only when the configuration has a base, and host
 * columns only when the instance has a host. Consumers must therefore accept rows without those
 * columns. Boolean settings are written as 1 or 0. Intervals appear both in seconds and in whole
 * minutes.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceLoader;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import org.apache.commons.lang.BooleanUtils;

public class GetErdcInstanceMetaInfo extends SimpleDataServiceQuery {

	@Override
	public String getName() {
		return "GET_ERDC_INSTANCE_META_INFO";
	}

	@Override
	public DataServiceResultSet getResultSet() {
		ErdcInstanceLoader loader = new ErdcInstanceLoader();
		loader.setErdcInstanceId(getInstanceId());

		ErdcInstance instance = loader.load();

		BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
		ErdcConfiguration configuration = instance.getConfiguration();
		ErdcBase base = configuration.getErdcBase();
		UptimeHost host = instance.getUptimeHost();

		// The single row is created before the first setValue, so every column below is written
		// into it.
		resultSet.makeNewRow();

		if (base != null) {
			resultSet.setValue("erdc_base_name", base.getName());
			resultSet.setValue("erdc_base_type_id", base.getErdcBaseTypeId());
			resultSet.setValue("erdc_base_id", base.getErdcBaseId());
			// toIntegerObject gives an Integer 1 for true and 0 for false. The instance and
			// configuration flags further down use toInteger, which gives a primitive int.
			resultSet.setValue("performance_type", BooleanUtils.toIntegerObject(base.isPerformance()));
			resultSet.setValue("is_external", BooleanUtils.toIntegerObject(base.isExternal()));
		}

		resultSet.setValue("erdc_instance_name", instance.getName());
		resultSet.setValue("description", instance.getDescription());
		resultSet.setValue("erdc_instance_id", instance.getId());
		resultSet.setValue("target_type", instance.getTargetTypeInteger());
		resultSet.setValue("erdc_instance_monitored", BooleanUtils.toInteger(instance.isMonitored()));
		// Unlike the other flags, is_host_check is stored as returned, without conversion to 1 or
		// 0.
		resultSet.setValue("is_host_check", instance.isHostCheck());

		if (host != null) {
			resultSet.setValue("entity_type_id", host.getHostTypeId());
			resultSet.setValue("entity_sub_type_id", host.getHostSubtypeId());
			resultSet.setValue("entity_id", host.getHostId());
			resultSet.setValue("entity_name", host.getDisplayName());
		}

		resultSet.setValue("erdc_configuration_id", configuration.getId());

		TimeInterval checkInterval = configuration.getCheckInterval();
		TimeInterval recheckInterval = configuration.getRecheckInterval();

		resultSet.setValue("timeout", configuration.getTimeout());
		resultSet.setValue("check_interval", checkInterval.asSeconds());
		// Minutes come from truncating integer division, so a 150-second interval gives
		// check_interval 150 and check_interval_as_minutes 2.
		resultSet.setValue("check_interval_as_minutes", asMinutes(checkInterval));
		resultSet.setValue("recheck_interval", recheckInterval.asSeconds());
		resultSet.setValue("recheck_interval_as_minutes", asMinutes(recheckInterval));
		resultSet.setValue("max_rechecks", configuration.getMaxRechecks());
		
		resultSet.setValue("notification_on", BooleanUtils.toInteger(configuration.isNotificationEnabled()));
		Integer alertIntervalSeconds = configuration.getAlertInterval();
		resultSet.setValue("alert_interval", alertIntervalSeconds);
		// Goes through the same truncating division as the intervals, so an alert interval of 90
		// seconds yields 1 minute.
		resultSet.setValue("alert_interval_as_minutes", secondsToMinutes(alertIntervalSeconds));
		resultSet.setValue("alert_on_critical", BooleanUtils.toInteger(configuration.isAlertOnCritical()));
		resultSet.setValue("alert_on_warning", BooleanUtils.toInteger(configuration.isAlertOnWarning()));
		resultSet.setValue("alert_on_recovery", BooleanUtils.toInteger(configuration.isAlertOnRecovery()));
		resultSet.setValue("alert_on_unknown", BooleanUtils.toInteger(configuration.isAlertOnUnknown()));
		
		Long timePeriodId = configuration.getTimePeriodId();
		// A missing time period still produces a time_period_id column, filled with an empty
		// string instead of a number.
		if (timePeriodId == null) {
			resultSet.setValue("time_period_id", "");
		} else {
			resultSet.setValue("time_period_id", timePeriodId);
		}

		return resultSet;
	}

	private int asMinutes(TimeInterval interval) {
		int seconds = interval.asSeconds();
		return secondsToMinutes(seconds);
	}

	/**
	 * Integer division rounds toward zero: 59 gives 0, 60 gives 1 and 119 gives 1.
	 */
	private int secondsToMinutes(int seconds) {
		return seconds / 60;
	}

	private Long getInstanceId() {
		// new Long(String) parses the parameter as a decimal long. A missing or non-numeric "id"
		// throws NumberFormatException.
		return new Long(parameters.get("id"));
	}

}

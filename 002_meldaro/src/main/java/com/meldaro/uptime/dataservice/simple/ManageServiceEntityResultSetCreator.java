/*
 * Turns each ERDC instance into one row for service management: id, host-check and hidden flags, a
 * display name, service group attachment and, when known, the ERDC base name. Each row runs its
 * own service group lookup through ServiceGroupByAttachedInstanceLoader.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.category.ErdcBaseCategories;
import com.meldaro.uptime.base.servicegroup.ServiceGroup;

public class ManageServiceEntityResultSetCreator extends ResultSetCreator {
	
    @Override
	protected void createRow(ErdcInstance erdcInstance,
			BasicDataServiceResultSet resultSet) {
		resultSet.makeNewRow();
		resultSet.setValue("erdc_instance_id", erdcInstance.getId());
		resultSet.setBooleanDeprecated("is_host_check", erdcInstance.isHostCheck());
		resultSet.setBooleanDeprecated("hidden", erdcInstance.getConfiguration().isHidden());
		resultSet.setValue("erdc_instance_name", getInstanceName(erdcInstance));

		// servicegroup_name is set only when a group is attached, so readers must allow for it
		// being absent.
		addServiceGroup(resultSet, erdcInstance);
		
		ErdcBase instanceBase = erdcInstance.getConfiguration().getErdcBase();
		// When the configuration has no base, erdc_base_name is left unset.
		if(instanceBase != null) {
			resultSet.setValue("erdc_base_name", getErdcBaseName(instanceBase));
		}
	}

	private void addServiceGroup(BasicDataServiceResultSet resultSet, ErdcInstance erdcInstance) {
		ServiceGroup serviceGroup = getServiceGroupAttachedToErdc(erdcInstance);
		if (serviceGroup == null) {
			resultSet.setValue("is_attached_to_servicegroup", false);
		}
		else {
			resultSet.setValue("is_attached_to_servicegroup", true);
			resultSet.setValue("servicegroup_name", serviceGroup.getName());
		}
	}

	private String getInstanceName(ErdcInstance instance) {
    		String name = instance.getName();
		UptimeHost uptimeHost = instance.getUptimeHost();
		// For example, "Disk (member)" on a host displayed as "web1" becomes "Disk(web1)", because
		// the replacement drops the leading space. Without a host, or without the suffix, the name
		// is kept unchanged.
		if (uptimeHost != null && name.endsWith(" (member)")) {
			name = name.replace(" (member)", "(" + uptimeHost.getDisplayName() + ")");
		}
		
		return name;
	}

	private String getErdcBaseName(ErdcBase erdcBase) {
    	// The SNMP poller check runs first, so a base that matches both categories is shown as
    	// "SNMP Poller".
    	if (ErdcBaseCategories.isSnmpPoller(erdcBase)) {
    		return "SNMP Poller";
    	}
    	else if (ErdcBaseCategories.isLegacySnmp(erdcBase)) {
    		return "SNMP";
    	}
    	else {
    		return erdcBase.getName();
    	}
  	}

	private ServiceGroup getServiceGroupAttachedToErdc(ErdcInstance instance) {
    	ServiceGroupByAttachedInstanceLoader loader = new ServiceGroupByAttachedInstanceLoader();
    	loader.setInstance(instance);
    	// A fresh loader runs for each instance, and a null result means no attached group, which
    	// addServiceGroup depends on.
    	return loader.execute();
    }
 }

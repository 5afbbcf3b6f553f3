/*
 * Maps an entity subtype to the label WMI, AGENT or NODE, checked in that order, and gives N/A for
 * null or any other subtype.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntitySubTypes;

public class CustomScriptSytemTypeString {

	public static String create(EntitySubType entitySubType) {
		if(entitySubType != null) {
			if(entitySubType.is(EntitySubTypes.SubType.WmiAgentless)) {
				return "WMI";
			}
			if(entitySubType.is(EntitySubTypes.SubType.Agent)) {
				return "AGENT";
			}
			if(entitySubType.is(EntitySubTypes.SubType.NetworkDevice)) {
				return "NODE";
			}
		}
		return "N/A";
	}

}

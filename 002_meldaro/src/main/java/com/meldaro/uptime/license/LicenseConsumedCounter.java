/*
 * Counts license usage over hosts. Each monitored host whose subtype is in
 * subTypesConsumingElementLicense contributes a SingleElementLicenseCount, every other host
 * contributes an empty LicenseCount, and the per-host counts are summed with LicenseCount.add.
 */
package com.meldaro.uptime.license;

import com.meldaro.uptime.base.entity.EntitySubTypes;

import java.util.EnumSet;

public class LicenseConsumedCounter {

	/**
	 * Thirteen subtypes. A monitored host of any other subtype consumes no element license.
	 */
	public static final EnumSet<EntitySubTypes.SubType> subTypesConsumingElementLicense = getSubTypesConsumingElementLicense();

	private static EnumSet<EntitySubTypes.SubType> getSubTypesConsumingElementLicense() {
		return EnumSet.of(EntitySubTypes.SubType.Agent,
				EntitySubTypes.SubType.NovellNrm,
				EntitySubTypes.SubType.SnmpV2,
				EntitySubTypes.SubType.SnmpV3, EntitySubTypes.SubType.LparHmc,
				EntitySubTypes.SubType.LparVio, 
				EntitySubTypes.SubType.VmwareEsx, 
				EntitySubTypes.SubType.HostSystem,
				EntitySubTypes.SubType.WmiAgentless,
				EntitySubTypes.SubType.VirtualCenter,
				EntitySubTypes.SubType.VirtualMachine,
				EntitySubTypes.SubType.NetworkDevice,
				EntitySubTypes.SubType.VirtualNode
				);
	}

	/**
	 * An empty iterable returns an empty LicenseCount. For example, three monitored Agent hosts
	 * and one unmonitored host add three SingleElementLicenseCount values and one empty count.
	 */
	public LicenseCount getConsumedLicenseCount(Iterable<? extends HostCensusInfo>hosts){
		LicenseCount totalLicenseCount = new LicenseCount();
		for (HostCensusInfo info : hosts){
			LicenseCount currentHostUsage = getConsumedLicenseCount(info);
			totalLicenseCount.add(currentHostUsage);
		}
		return totalLicenseCount;
	}

	public LicenseCount getConsumedLicenseCount(HostCensusInfo info){
		if(shouldConsumeElementLicense(info)){
			return new SingleElementLicenseCount();
		} 
		return new LicenseCount();
	}

	/**
	 * An unmonitored host never consumes a license, whatever its subtype. A null subtype never
	 * matches any set member.
	 */
	private boolean shouldConsumeElementLicense(HostCensusInfo info){
		if (info.isMonitored() == false){
			return false;
		}
		for (EntitySubTypes.SubType subTypeConsumingElementLicense : subTypesConsumingElementLicense){
			if (subTypeConsumingElementLicense == info.getSubType()){
				return true;
			}
		}
		return false;		
	}
}

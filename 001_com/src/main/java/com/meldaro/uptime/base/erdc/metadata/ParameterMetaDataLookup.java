/*
 * Resolves the display text or units of a monitored parameter from an entity id, a parameter group
 * and a parameter name. getEntityBaseName turns the id into a base name, then getMetaDataLookup
 * picks a MetaDataLookup subclass for that group and base. The parameter is then looked up
 * ignoring case. Every call resolves the base name again and builds a new lookup object, with
 * nothing cached.
 */
package com.meldaro.uptime.base.erdc.metadata;

import com.meldaro.uptime.base.erdc.instance.ErdcBaseClassByEntityIdLoader;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class ParameterMetaDataLookup {
	private Logger logger = LogManager.getLogger(getClass());

	/**
	 * When the group has no lookup, the raw parameter name is returned. Otherwise the short
	 * description is returned, which comes from a default ParameterMetaData when the name is
	 * absent. lookupUnit follows the same path and also falls back to the parameter name.
	 */
	public String lookupShortDescription(Long entityId, String parameterGroup, String parameterName){
		ParameterMetaData metaData = getMetaData(entityId, parameterGroup, parameterName);
		if(metaData == null){
			return parameterName;
		}
		return metaData.getShortDescription();
	}

	public String lookupUnit(Long entityId, String parameterGroup, String parameterName){
		ParameterMetaData metaData = getMetaData(entityId, parameterGroup, parameterName);
		if(metaData == null){
			return parameterName;
		}
		return metaData.getUnits();
	}

	private ParameterMetaData getMetaData(Long entityId, String parameterGroup,
			String parameterName) {
		MetaDataLookup lookup = getMetaDataLookup(entityId, parameterGroup);
		// unknown parameter groups have no lookup
		if(lookup == null){
			return null;
		}
		return lookup.lookup(parameterName);
	}

	/**
	 * An unresolved base name yields an empty MetaDataLookup, not null, so callers then get a
	 * default ParameterMetaData. Only an unrecognised group yields null, after an error is logged.
	 * Group names are compared case-sensitively, and parameterGroup must be non-null once a base
	 * name is found. For example, base ERDCaix with group cpustats gives an AixCpuMetaDataLookup.
	 */
	public MetaDataLookup getMetaDataLookup(Long entityId, String parameterGroup) {
		final String baseName = getEntityBaseName(entityId);
		if(baseName == null){
			return new MetaDataLookup();
		}

		MetaDataLookup lookup = null;
		if(parameterGroup.equals("cpustats")){
			lookup = getCpuMetaDataLookupForBase(baseName);
		}
		else if(parameterGroup.equals("psinfo")){
			lookup = getPsInfoMetaDataLookupForBase(baseName);
		}
		else if(parameterGroup.equals("netstats")){
			lookup = getNetStatMetaDataLookupForBase(baseName);
		}
		else if(parameterGroup.equals("diskstats")){
			lookup = getDiskStatMetaDataLookupForBase(baseName);
		}
		else if(parameterGroup.equals("fscap")){
			lookup = new FsCapMetaDataLookup();
		}
		else if(parameterGroup.equals("vxvolstat")){
			lookup = new VxVolStatMetaDataLookup();
		} else{
			logger.error("Unable to find lookup for parameter group: " + parameterGroup);
		}
		return lookup;
	}

	/**
	 * Overridable so that FakeParameterMetaDataLookup can resolve names from a map. This default
	 * hands the id to an ErdcBaseClassByEntityIdLoader and returns the result of execute.
	 */
	protected String getEntityBaseName(Long entityId) {
		ErdcBaseClassByEntityIdLoader erdcBaseClassLoader = new ErdcBaseClassByEntityIdLoader();
		erdcBaseClassLoader.setEntityId(entityId);
		return erdcBaseClassLoader.execute();
	}

	private MetaDataLookup getDiskStatMetaDataLookupForBase(String baseName) {
		if(isWindows(baseName)){
			return new WindowsDiskStatsMetaDataLookup();
		}
		return new DiskStatsMetaDataLookup();
	}

	/**
	 * Starts from the packet-based lookup and switches to kbit/s units for ERDCsolaris, ERDClinux,
	 * ERDChpux, SnmpErdc and both Windows bases. ERDCaix, for instance, keeps pkts/s.
	 */
	private MetaDataLookup getNetStatMetaDataLookupForBase(String baseName) {
		MetaDataLookup lookup = new PacketsNetstatMetaDataLookup();

		if(baseName.equals("ERDCsolaris") || isWindows(baseName)  || baseName.equals("ERDClinux") || baseName.equals("ERDChpux") || baseName.equals("SnmpErdc")){
			lookup = new KibpsNetstatMetaDataLookup();
		}
		return lookup;
	}

	/**
	 * The branches are exclusive, so a base name gets at most one replacement for the
	 * UnixCpuMetaDataLookup default; ERDCtru64, for instance, gets Tru64CpuMetaDataLookup.
	 */
	private MetaDataLookup getCpuMetaDataLookupForBase(String baseName) {
		MetaDataLookup lookup = new UnixCpuMetaDataLookup();

		if(baseName.equals("ERDCaix")){
			lookup = new AixCpuMetaDataLookup();
		}
		else if(baseName.equals("ERDCtru64")){
			lookup = new Tru64CpuMetaDataLookup();
		}
		else if(isWindows(baseName)){
			lookup = new WindowsCpuMetaDataLookup();
		}
		else if (baseName.equals("ERDCnovellnrm")) {
			lookup = new NrmCpuMetadataLookup();
		}
		return lookup;
	}

	private MetaDataLookup getPsInfoMetaDataLookupForBase(String baseName) {
		MetaDataLookup lookup = new UnixPsInfoMetaDataLookup();
		if(isWindows(baseName)){
			lookup = new WindowsPsInfoMetaDataLookup();
		}
		else if(baseName.equals("ERDCnovellnrm")){
			lookup = new NrmPsInfoMetaDataLookup();
		}
		return lookup;
	}

	/**
	 * ERDCwindows and ERDCwmi both count as Windows, so each Windows-specific choice above applies
	 * to either.
	 */
	private boolean isWindows(String baseName) {
		return baseName.equals("ERDCwindows") || baseName.equals("ERDCwmi");
	}
}

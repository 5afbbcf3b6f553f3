/*
 * Picks the metadata table for a parameter from two inputs, the entity's base name and the
 * parameter group. getMetaDataLookup resolves the base name through getEntityBaseName, which
 * subclasses can override, then dispatches on the group and, for some groups, on the base name;
 * each call builds a new lookup instance. lookupShortDescription and lookupUnit go through
 * getMetaData and fall back to the parameter name itself when no table is found.
 */
package com.meldaro.uptime.base.erdc.metadata;

import com.meldaro.uptime.base.erdc.instance.DefiningErdcBaseByEntityIdLoader;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class ParameterMetaDataLookup {
    private static final Logger logger = LogManager.getLogger(ParameterMetaDataLookup.class);

    public String lookupShortDescription(Long entityId, String parameterGroup, String parameterName) {
        ParameterMetaData metaData = getMetaData(entityId, parameterGroup, parameterName);
        // Null only for an unrecognised group; a known group with an unknown parameter yields an
        // empty ParameterMetaData, whose description is returned instead of the name.
        if (metaData == null) {
            return parameterName;
        }
        return metaData.getShortDescription();
    }

    public String lookupUnit(Long entityId, String parameterGroup, String parameterName) {
        ParameterMetaData metaData = getMetaData(entityId, parameterGroup, parameterName);
        // The parameter name stands in for the unit too, e.g. lookupUnit(id, "nosuchgroup", "pid")
        // logs an error and returns "pid".
        if (metaData == null) {
            return parameterName;
        }
        return metaData.getUnits();
    }

    private ParameterMetaData getMetaData(Long entityId, String parameterGroup, String parameterName) {
        MetaDataLookup lookup = getMetaDataLookup(entityId, parameterGroup);
        // unknown parameter groups have no lookup
        if (lookup == null) {
            return null;
        }
        return lookup.lookup(parameterName);
    }

    public MetaDataLookup getMetaDataLookup(Long entityId, String parameterGroup) {
        String baseName = getEntityBaseName(entityId);
        // An entity without a base name gets an empty table rather than null, so every parameter
        // resolves to an empty ParameterMetaData and the group is never checked.
        if (baseName == null) {
            return new MetaDataLookup();
        }

        MetaDataLookup lookup = null;
        if ("cpustats".equals(parameterGroup)) {
            lookup = getCpuMetaDataLookupForBase(baseName);
        } else if ("psinfo".equals(parameterGroup)) {
            lookup = getPsInfoMetaDataLookupForBase(baseName);
        } else if ("netstats".equals(parameterGroup)) {
            lookup = getNetStatMetaDataLookupForBase(baseName);
        } else if ("diskstats".equals(parameterGroup)) {
            lookup = getDiskStatMetaDataLookupForBase(baseName);
        } else if ("fscap".equals(parameterGroup)) {
            // fscap and vxvolstat use one table whatever the base name is.
            lookup = new FsCapMetaDataLookup();
        } else if ("vxvolstat".equals(parameterGroup)) {
            lookup = new VxVolStatMetaDataLookup();
        } else {
            // Returning null here is what makes getMetaData fall back to the parameter name.
            logger.error("Unable to find lookup for parameter group: " + parameterGroup);
        }
        return lookup;
    }

    protected String getEntityBaseName(Long entityId) {
        // A new loader is built and run on every call; nothing is cached between lookups.
        DefiningErdcBaseByEntityIdLoader erdcBaseClassLoader = new DefiningErdcBaseByEntityIdLoader();
        erdcBaseClassLoader.setEntityId(entityId);
        return erdcBaseClassLoader.execute();
    }

    private MetaDataLookup getDiskStatMetaDataLookupForBase(String baseName) {
        if (isWindows(baseName)) {
            return new WindowsDiskStatsMetaDataLookup();
        } else {
            return new DiskStatsMetaDataLookup();
        }
    }

    private MetaDataLookup getNetStatMetaDataLookupForBase(String baseName) {
        // Example: base "VirtualCenterErdc" gets the kilobyte table, "ERDCwmi" counts as Windows
        // and gets KibpsNetstatMetaDataLookup, and any base not listed falls through to the packet
        // table.
        if ("MonitorDummyVmware".equals(baseName) || "VmwareHostSystemBasicPerformanceErdc".equals(baseName) || "VirtualCenterErdc".equals(baseName)) {
            return new KilobytesNetstatMetadataLookup();
        } else if ("ERDCsolaris".equals(baseName) || isWindows(baseName) || "ERDClinux".equals(baseName) || "ERDChpux".equals(baseName)
                || "SnmpErdc".equals(baseName)) {
            return new KibpsNetstatMetaDataLookup();
        } else {
            return new PacketsNetstatMetaDataLookup();
        }
    }

    private MetaDataLookup getCpuMetaDataLookupForBase(String baseName) {
        // Unix is the default; only the bases checked below replace it.
        MetaDataLookup lookup = new UnixCpuMetaDataLookup();

        if ("ERDCaix".equals(baseName)) {
            lookup = new AixCpuMetaDataLookup();
        } else if ("ERDCtru64".equals(baseName)) {
            lookup = new Tru64CpuMetaDataLookup();
        } else if (isWindows(baseName)) {
            lookup = new WindowsCpuMetaDataLookup();
        } else if ("ERDCnovellnrm".equals(baseName)) {
            lookup = new NrmCpuMetadataLookup();
        }
        return lookup;
    }

    private MetaDataLookup getPsInfoMetaDataLookupForBase(String baseName) {
        MetaDataLookup lookup = new UnixPsInfoMetaDataLookup();

        if (isWindows(baseName)) {
            lookup = new WindowsPsInfoMetaDataLookup();
        } else if ("ERDCnovellnrm".equals(baseName)) {
            lookup = new NrmPsInfoMetaDataLookup();
        }
        return lookup;
    }

    private boolean isWindows(String baseName) {
        // Exactly two base names count as Windows, and the match is case-sensitive.
        return "ERDCwindows".equals(baseName) || "ERDCwmi".equals(baseName);
    }
}

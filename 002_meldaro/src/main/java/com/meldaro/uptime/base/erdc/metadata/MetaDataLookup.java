/*
 * Holds parameter metadata keyed by parameter name and answers lookups that ignore case;
 * subclasses fill the table in their constructors through addMetaData. lookup never returns null,
 * so an unknown name yields an empty ParameterMetaData.
 */
package com.meldaro.uptime.base.erdc.metadata;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class MetaDataLookup {

    private final Map<String, ParameterMetaData> map = new TreeMap<String, ParameterMetaData>();

    public ParameterMetaData lookup(String parameterName) {
        ParameterMetaData parameterMetaData = getParameter(parameterName);

        if (parameterMetaData == null) {
            parameterMetaData = new ParameterMetaData();
        }

        return parameterMetaData;

    }

    public ParameterMetaData getParameter(String parameterToGet) {
        Set<String> parameterNames = map.keySet();

        // A linear scan is needed because the TreeMap keys compare case-sensitively; if two keys
        // differ only in case, the first in sorted order wins.
        for (String parameterKeyName : parameterNames) {
            if (parameterKeyName.equalsIgnoreCase(parameterToGet)) {
                return map.get(parameterKeyName);
            }
        }
        return null;
    }

    public void addMetaData(ParameterMetaData metaData) {
        // A later entry with the same exact name replaces the earlier one.
        map.put(metaData.getParameterName(), metaData);
    }

    public void addMetaData(String parameterName, String units, String shortDescription, String longDescription) {
        ParameterMetaData input = new ParameterMetaData();
        input.setParameterName(parameterName);
        input.setShortDescription(shortDescription);
        input.setLongDescription(longDescription);
        input.setUnits(units);
        addMetaData(input);
    }

    public Map<String, ParameterMetaData> getMap() {
        return map;
    }
}

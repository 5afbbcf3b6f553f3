/*
 * Keeps parameter metadata keyed by exact parameter name and finds entries by name ignoring case.
 * lookup never returns null, while getParameter returns null when nothing matches.
 */
package com.meldaro.uptime.base.erdc.metadata;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class MetaDataLookup {

	/**
	 * A TreeMap iterates keys in case-sensitive ascending order, so if two names differing only in
	 * case are added, getParameter returns the one sorting first, e.g. "FREE_MEM" before
	 * "free_mem".
	 */
	private Map<String, ParameterMetaData> map = new TreeMap<String, ParameterMetaData>();
	
	public ParameterMetaData lookup(String parameterName){
		ParameterMetaData parameterMetaData = getParameter(parameterName);
		if(parameterMetaData == null){
			parameterMetaData = new ParameterMetaData();
		}
		return parameterMetaData;
	}
	
	/**
	 * Scans every key in turn because the map itself is keyed case-sensitively; "Free_Mem" finds
	 * the "free_mem" entry.
	 */
	public ParameterMetaData getParameter(String parameterToGet){
			Set<String> parameterNames = map.keySet();
			for (String parameterKeyName : parameterNames) {
				if(parameterKeyName.equalsIgnoreCase(parameterToGet)){
					return map.get(parameterKeyName);
				}
			}
		return null;
	}

	/**
	 * Adding a name that is already present replaces its entry, which is how subclass constructors
	 * override inherited values.
	 */
	public void addMetaData(ParameterMetaData metaData){
		map.put(metaData.getParameterName(), metaData);
	}
	
	public void addMetaData(String parameterName, String units, String shortDescription, String longDescription){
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

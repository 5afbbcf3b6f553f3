/*
 * Looks up the short description of one parameter, named by parent_group and parameter_name under
 * the service id, and returns it in a one-row short_description column.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.erdc.metadata.ParameterMetaDataLookup;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

/**
 * GET_PARAMETER_SHORT_DESCRIPTION  id  parent_group  parameter_name
 * 
 */
public class GetParameterShortDescription extends SimpleDataServiceQuery { 

	@Override
	public String getName() {
		return "GET_PARAMETER_SHORT_DESCRIPTION";
	}

	@Override
	public DataServiceResultSet getResultSet() {
		String parameterGroup = parameters.get("parent_group");
		String parameterName = parameters.get("parameter_name");
		
		ParameterMetaDataLookup lookup = new ParameterMetaDataLookup();
		String shortDescription = lookup.lookupShortDescription(getId(), parameterGroup, parameterName);
		
		BasicDataServiceResultSet result = new BasicDataServiceResultSet(); 

		// A row is produced even when the lookup gives no description.
		result.makeNewRow();
		result.setValue("short_description", shortDescription);
		
		return result;
	}
}

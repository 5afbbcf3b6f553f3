/*
 * Returns a single row whose columns are the parameter names found for the service id and the
 * paramgroup parameter; each column holds that parameter's short description.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.erdc.metadata.MetaDataLookup;
import com.meldaro.uptime.base.erdc.metadata.ParameterMetaData;
import com.meldaro.uptime.base.erdc.metadata.ParameterMetaDataLookup;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.Map;
import java.util.Set;

/** 
 * GET_PARAMETER_METADATA  id  paramgroup
 * 
 * Retrieves metadata for the current service id and paramgroup
 * 
 */

public class GetParameterMetaData extends SimpleDataServiceQuery {

	@Override
	public String getName() {
		return "GET_PARAMETER_METADATA";
	}

	@Override
	public DataServiceResultSet getResultSet() {
		ParameterMetaDataLookup metaDataLookup = new ParameterMetaDataLookup();
		MetaDataLookup lookup = metaDataLookup.getMetaDataLookup( getId(), parameters.get("paramgroup"));
		Map<String,ParameterMetaData> map = lookup.getMap();
		Set<String> keyset = map.keySet();
		
		BasicDataServiceResultSet result = new BasicDataServiceResultSet();
		// The row is made before the loop, so an empty metadata map still yields one row with no
		// columns.
		result.makeNewRow();
		
	    // Column order follows the key set's iteration order.
	    for( String string : keyset ) {
			result.setValue(string, map.get(string).getShortDescription());
		}
	    
		return result;
	}

}

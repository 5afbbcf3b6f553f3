/*
 * Looks up the "port" and "use-ssl" request parameters for one monitor base and configuration and
 * returns them as a single row.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

public class GetPortAndUseSslFromEntity extends SimpleDataServiceQuery {

	@Override
	public DataServiceResultSet getResultSet() {
		Long erdcBaseId = parameters.getLong("erdc_base_id");
		Long erdcConfigurationId = parameters.getLong("erdc_configuration_id");
		BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
		
		// One loader serves both lookups: the base and configuration ids are set once, and only
		// the parameter name changes between the two execute calls.
		ErdcRequestParamValueByBaseIdConfigurationIdAndParamNameLoader loader = new ErdcRequestParamValueByBaseIdConfigurationIdAndParamNameLoader();
		loader.setBaseId(erdcBaseId);
		loader.setConfigurationId(erdcConfigurationId);
		loader.setParamName("port");
		String port = loader.execute();
		loader.setParamName("use-ssl");
		String useSsl = loader.execute();
		// The row is added only when both values are found; otherwise the result has no rows.
		if(port != null && useSsl != null){
			resultSet.makeNewRow();
			resultSet.setValue("port", port);
			resultSet.setValue("use-ssl", useSsl);
		}
		return resultSet;
	}

	@Override
	public String getName() {
		return "GET_PORT_AND_USES_SSL_FROM_ENTITY";
	}

}

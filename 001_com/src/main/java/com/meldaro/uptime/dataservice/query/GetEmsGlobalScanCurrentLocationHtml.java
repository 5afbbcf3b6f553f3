/*
 * Returns a single-row result whose one column, current_location_html, holds breadcrumb markup
 * built by EmsBreadCrumbHtmlBuilder from the dataCenterId and replicationGroupId parameters.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

public class GetEmsGlobalScanCurrentLocationHtml extends SimpleDataServiceQuery {
    public DataServiceResultSet getResultSet() {				
    	BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();

	    resultSet.makeNewRow();		
    	EmsBreadCrumbHtmlBuilder builder = new EmsBreadCrumbHtmlBuilder();
		// Both ids are read as longs and handed to the builder before getBreadCrumbHtml is asked
		// for the markup.
		builder.setCurrentDataCenterId(parameters.getLong("dataCenterId"));
		builder.setCurrentReplicationGroupId(parameters.getLong("replicationGroupId"));

		String breadCrumbHtml = builder.getBreadCrumbHtml();	    		        	
        resultSet.setValue("current_location_html", breadCrumbHtml);

        return resultSet;            
    }

    public String getName() {
        return "GET_EMS_GLOBAL_SCAN_CURRENT_LOCATION_HTML";
    }


}

/*
 * Returns the published report directory as a path relative to the webapp document root, with
 * forward slashes and a trailing slash.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.configuration.UptimeConfig;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

public class GetPublishedReportRoot extends SimpleDataServiceQuery {

	@Override
	public DataServiceResultSet getResultSet() {
		UptimeConfig config = Uptime.getConfiguration();
		
		String pubPath = config.getPublishedReportRoot().getAbsolutePath();
		String webRoot = config.getWebappDocumentRoot().getAbsolutePath();
		// Used as-is when the report directory does not lie under the document root.
		String root = "/published";
		if (pubPath.startsWith(webRoot)) {
			root = pubPath.substring(webRoot.length());			
		} 
		// For example, root C:\web and reports C:\web\pub give "\pub" after the substring, then
		// "/pub/".
		root = root.replace("\\", "/").concat("/");
		
		BasicDataServiceResultSet result = new BasicDataServiceResultSet();
		result.makeNewRow();
		result.setValue("publishedRoot", root);
		return result;
	}

	@Override
	public String getName() {
		return "GET_PUBLISHED_REPORT_ROOT";
	}

}

/*
 * Builds a result set with one row per data center, ordered by DataCenterComparator. Each row
 * holds the name, the description, a showdelete flag and a set of prebuilt link strings for the
 * profile, graphing, LDC redirect, edit and delete pages. The links carry the data center's host
 * id and its URL-encoded name. The list is loaded from DataCenterListLoader and sorted on every
 * call.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.ems.datacenter.DataCenter;
import com.meldaro.uptime.base.ems.datacenter.DataCenterComparator;
import com.meldaro.uptime.base.ems.datacenter.DataCenterListLoader;
import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetails;
import com.meldaro.uptime.base.util.UrlEncoder;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class GetAllDataCenters extends SimpleDataServiceQuery {

	@Override
	public DataServiceResultSet getResultSet() {
		Set<DataCenter> sortedDataCenters = getSortedDataCenters();
		BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
		for (DataCenter dataCenter : sortedDataCenters) {
			// The details object supplies the link target and the LDC URL, so it must be non-null
			// for every data center.
			DataCenterDetails details = dataCenter.getDetails();
			resultSet.makeNewRow();
			
			Long id = dataCenter.getHostId();
			String name = dataCenter.getName();
			// The name is encoded once and reused in the profile, graphing and delete links, while
			// the plain name fills the name column.
			String encodedName = UrlEncoder.encode(name);
			
			resultSet.setValue("name", name);
			resultSet.setValue("description", dataCenter.getDescription());
			// Every row gets showdelete set to true, and no data center is exempted here.
			resultSet.setValue("showdelete", "true");
			resultSet.setValue("linktarget", details.getLinkTarget());
			// The "&amp;" separators are already escaped, so these links are meant for markup
			// output, not for use as raw URLs.
			resultSet.setValue("link", "/main.php?section=Profile&amp;subsection=&amp;id=" + id
					+ "&amp;name=" + encodedName + "&amp;displaytab=3");
			resultSet.setValue("graphinglink",
					"/main.php?section=Profile&amp;subsection=&amp;id=" + id + "&amp;name=" + encodedName
					+ "&amp;displaytab=1");
			// The details URL is appended as it stands, without the encoding that is applied to
			// the name.
			resultSet.setValue("ldclink", "/classes/datacenter/redirectToLdc.php?ldcurl=" + details.getUrl()
					+ "&amp;type=datacenter");
			// The edit link is a javascript call that opens the edit page in a small popup window
			// named EditDataCenter.
			resultSet.setValue("editlink",
					"javascript:popupSmallWindow('/main.php?section=DataCenter&amp;subsection=edit&amp;id=" + id
					+ "','EditDataCenter')");
			resultSet.setValue("deletelink",
					"/main.php?section=DataCenter&amp;subsection=delete&amp;id=" + id + "&amp;name="
							+ encodedName + "&amp;operation=1");
		}

		return resultSet;
	}

	private Set<DataCenter> getSortedDataCenters() {
		DataCenterListLoader loader = new DataCenterListLoader();
		List<DataCenter> unOrderedDataCenters = loader.execute();
		return sortDataCenters(unOrderedDataCenters);
	}

	private Set<DataCenter> sortDataCenters(List<DataCenter> dataCenters) {
		// TreeSet keeps only one of any data centers that the comparator ranks as equal. For
		// example, two centers that compare as 0 produce a single row.
		TreeSet<DataCenter> sorted = new TreeSet<DataCenter>(
				new DataCenterComparator());
		sorted.addAll(dataCenters);
		return sorted;
	}

	public String getName() {
		return "GET_ALL_DATA_CENTERS";
	}

}

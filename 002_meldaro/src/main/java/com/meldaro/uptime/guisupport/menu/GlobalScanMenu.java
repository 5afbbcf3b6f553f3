/*
 * Builds the "Global Scan" menu with one popup per data center. It loads every data center row,
 * orders the rows through the data center comparator and probes each URL. Reachable data centers
 * get a login link, and unreachable ones get an empty URL.
 */
package com.meldaro.uptime.guisupport.menu;

import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetails;
import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetailsComparator;
import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetailsTable;
import com.meldaro.uptime.base.util.UrlChecker;
import com.meldaro.uptime.database.InstanceListLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;

public class GlobalScanMenu extends Menu {
	public GlobalScanMenu(final JSONArray menu) {
		super(menu);
	}

	@Override
	protected void buildMenuItems() {
		builder.startSection("Global Scan");
		final List<DataCenterDetails> dataCentersDetails = getDataCenterDetailsList();
		// The TreeSet drops any data center that the comparator ranks equal to one already added,
		// so each such group shows up once.
		final Set<DataCenterDetails> sortedDataCenterDetails = getSortedDataCenterDetails(dataCentersDetails);
		for (DataCenterDetails dataCenterDetails : sortedDataCenterDetails) {
			final String url = getMenuItemUrl(dataCenterDetails);
			// The short name is used as both the label and the popup window name.
			builder.popupPage(dataCenterDetails.getShortName(), dataCenterDetails.getShortName(), url);
		}
	}

	private String getMenuItemUrl(final DataCenterDetails dataCenterDetails) {
		// Each menu build probes every data center URL once, so slow or unreachable hosts slow
		// down menu building.
		if (isFrontEndAvilable(dataCenterDetails)) {
			// The data center URL is sent encoded, and redirectUrl is the already-encoded form of
			// "/main.php".
			return "/classes/datacenter/ldcLogin.php?ldcUrl=" + getLdcUrl(dataCenterDetails) + "&redirectUrl=%2Fmain.php";
		}
		return "";
	}

	private String getLdcUrl(final DataCenterDetails dataCenterDetails) {
		try {
			return URLEncoder.encode(dataCenterDetails.getUrl(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every JVM must support, so this fallback to an empty value is not
			// reached in practice.
			return "";
		}
	}

	private boolean isFrontEndAvilable(final DataCenterDetails dataCenterDetails) {
		final UrlChecker checker = new UrlChecker();
		return checker.check(dataCenterDetails.getUrl());
	}

	private Set<DataCenterDetails> getSortedDataCenterDetails(final List<DataCenterDetails> dataCenters) {
		final TreeSet<DataCenterDetails> set = new TreeSet<DataCenterDetails>(new DataCenterDetailsComparator());
		set.addAll(dataCenters);
		return set;
	}

	private List<DataCenterDetails> getDataCenterDetailsList() {
		final InstanceListLoader<DataCenterDetails> listLoader = new InstanceListLoader<DataCenterDetails>(new DataCenterDetailsTable());
		return listLoader.execute();
	}

	@Override
	protected String getName() {
		return "menuGlobalScan";
	}
}

/*
 * Builds a NetFlow graph URL for the element given by "entityId" and "timeRange". It always
 * returns one row whose status is "success" with a url, or "error" with a message. Each call loads
 * the NetFlow configuration and opens a database session into fields shared by the lookup helpers,
 * then closes the session in finally. The entity's hostname is resolved to an IP. A
 * NetFlow-enabled entity gets a URL straight from that IP, while any other entity first has
 * NetFlow HTML fetched and parsed for related device IPs.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.ems.datacenter.details.DataCenterShortNameByReplicatedElementIdLoader;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostSlimLoader;
import com.meldaro.uptime.base.netflow.IsNetFlowEnabledLoader;
import com.meldaro.uptime.base.netflow.NetFlowHtmlFetcher;
import com.meldaro.uptime.base.netflow.NetFlowHtmlParser;
import com.meldaro.uptime.base.netflow.NetFlowPageUrl;
import com.meldaro.uptime.configuration.NetFlow;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;
import com.meldaro.uptime.erdc.communication.HostnameToIpRetriever;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class GetNetFlowGraphLinkByElementId extends SimpleDataServiceQuery {

	/**
	 * These fields are assigned at the start of getResultSet, and the helpers below read them.
	 * Calling a helper any other way would see null.
	 */
	private NetFlow netFlowConfig;
	private Session session;

	@Override
	public DataServiceResultSet getResultSet() {

		netFlowConfig = Uptime.getConfiguration().getNetFlow();
		BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
		resultSet.makeNewRow();
		// The session is opened before the try block, so the finally block can close it on both
		// success and failure.
		session = SessionManager.getSession();

		try {
			String graphUrl = getNetFlowGraphUrl();
			// A null URL is reported as an error row rather than a success row with no url.
			if (graphUrl == null) {
				error(resultSet, "No NetFlow data found for the given element");
			} else {
				resultSet.setValue("status", "success");
				resultSet.setValue("url", graphUrl);
			}
		} catch (Exception e) {
			error(resultSet, e.getMessage());

		} finally {
			session.close();
		}
		return resultSet;
	}

	private void error(BasicDataServiceResultSet resultSet, String message) {
		resultSet.setValue("status", "error");
		resultSet.setValue("message", message);
	}

	private String getNetFlowGraphUrl() throws Exception {
		Long entityId = parameters.getLong("entityId");
		String timeRange = parameters.getString("timeRange");
		// The IP is resolved before the branch, so an unresolvable host ends both paths with an
		// UnknownHostException.
		String elementIp = getIpForEntity(entityId);

		if (isEntityNetFlowEnabled(entityId)) {
			return getNetFlowEnabledUrl(elementIp, timeRange);
		} else {
			return getNetFlowGraphNodeUrl(elementIp, timeRange);
		}
	}

	private boolean isEntityNetFlowEnabled(Long entityId) {
		IsNetFlowEnabledLoader loader = new IsNetFlowEnabledLoader();
		loader.setEntityId(entityId);
		return loader.load(session);
	}

	/**
	 * The HTML fetched for this element is parsed for the IPs of related devices. Those IPs and
	 * the element's own IP build the URL for an element that is not NetFlow-enabled.
	 */
	private String getNetFlowGraphNodeUrl(String elementIp, String timeRange) throws Exception {
		NetFlowHtmlFetcher fetcher = new NetFlowHtmlFetcher(netFlowConfig, timeRange);
		String htmlResult = fetcher.getHtml(elementIp);

		NetFlowHtmlParser parser = new NetFlowHtmlParser();
		Collection<String> deviceIp = parser.getElementIps(htmlResult);

		NetFlowPageUrl url = new NetFlowPageUrl(netFlowConfig);
		return url.getNetFlowDisabledUrl(timeRange, deviceIp, elementIp);
	}

	private String getNetFlowEnabledUrl(String elementIp, String timeRange) {
		NetFlowPageUrl url = new NetFlowPageUrl(netFlowConfig);
		// getNetFlowEnabledUrl takes a list, so the single IP is wrapped in a one-element list.
		List<String> elementIpContainer = new ArrayList<String>();
		elementIpContainer.add(elementIp);
		return url.getNetFlowEnabledUrl(timeRange, elementIpContainer);
	}

	private String getIpForEntity(Long entityId) throws UnknownHostException {
		String hostname = getHostname(entityId);
		HostnameToIpRetriever retriever = new HostnameToIpRetriever();
		String ip = retriever.retrieveIpFrom(hostname);

		// The retriever signals failure with an empty string, and its error message then becomes
		// the exception text.
		if (!ip.isEmpty()) {
			return ip;
		} else {
			throw new UnknownHostException(retriever.getErrorMessage());
		}
	}

	private String getHostname(Long entityId) {
		String storedHostname = getStoredHostname(entityId);

		// On EMS, stored hostnames carry the data center short name and a dash. replace removes
		// every occurrence, not only a leading one. For example, short name "dc1" and stored
		// "dc1-web01" give "web01".
		if (Uptime.isEms()) {
			String prefix = getDataCenterShortName(entityId);
			return storedHostname.replace((prefix + "-"), "");
		}

		return storedHostname;
	}

	private String getDataCenterShortName(Long entityId) {
		DataCenterShortNameByReplicatedElementIdLoader loader = new DataCenterShortNameByReplicatedElementIdLoader();
		loader.setReplicatedElementId(entityId);
		loader.setConnectorFromSession(session);
		return loader.execute();
	}

	private String getStoredHostname(Long entityId) {
		UptimeHostSlimLoader hostLoader = new UptimeHostSlimLoader();
		hostLoader.setId(entityId);
		UptimeHost entity = hostLoader.load(session);
		return entity.getHostname();
	}

	@Override
	public String getName() {
		return "GET_NETFLOW_GRAPH_LINK_BY_ELEMENT_ID";
	}

}

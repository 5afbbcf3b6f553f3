/*
 * Builds a link to a NetFlow graph for one monitored element and returns it as a single row with
 * "status" and either "url" or "message". getResultSet reads the NetFlow configuration and opens a
 * database session into fields. It then resolves the element's stored hostname to an IP and asks a
 * loader whether NetFlow is enabled for the entity. If it is, the URL is built straight from that
 * IP; otherwise the NetFlow HTML page is fetched and parsed for device IPs first. Every helper
 * relies on the session field, so the helpers may only run inside getResultSet, while that session
 * is open.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.ems.datacenter.DataCenterShortNameByReplicatedElementIdLoader;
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

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class GetNetFlowGraphLinkByElementId extends SimpleDataServiceQuery {

	/**
	 * Filled at the start of each getResultSet call and shared by the URL-building helpers.
	 */
	private NetFlow netFlowConfig;
	private Logger logger = LogManager.getLogger(getClass());
	/**
	 * Opened at the start of getResultSet and closed in its finally block; each loader used by the
	 * helpers reads it.
	 */
	private Session session;

	@Override
	public DataServiceResultSet getResultSet() {
		netFlowConfig = Uptime.getConfiguration().getNetFlow();
		session = SessionManager.getSession();
		BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
		// The row is created before any work, so even a failure produces exactly one row carrying
		// the error fields.
		resultSet.makeNewRow();
		try {
			String graphUrl = getNetFlowGraphUrl();
			if (graphUrl != null) {
				resultSet.setValue("status", "success");
				resultSet.setValue("url", graphUrl);
			} else {
				error(resultSet, "No NetFlow data found for the given element");
			}
		} catch (Exception e) {
			// Any exception, including the rewrapped UnknownHostException from getIpForEntity,
			// becomes an error row carrying its message instead of propagating.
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
		// The IP is resolved before the NetFlow check, so a hostname that does not resolve fails
		// both branches.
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
		List<String> elementIpContainer = new ArrayList<String>();
		elementIpContainer.add(elementIp);
		return url.getNetFlowEnabledUrl(timeRange, elementIpContainer);
	}

	private String getIpForEntity(Long entityId) throws UnknownHostException {
		String hostname = getHostname(entityId);
		try {
			InetAddress address = InetAddress.getByName(hostname);
			return address.getHostAddress();
		} catch (UnknownHostException e) {
			String message = "Couldn't determine IP for " + hostname;
			logger.error(message);
			// Rethrown with a message naming the hostname, which getResultSet places in the
			// "message" column.
			throw new UnknownHostException(message);
		}
	}

	private String getHostname(Long entityId) {
		String storedHostname = getStoredHostname(entityId);
		if (Uptime.isEms()) {
			// In ems we want to retrieve the stored host's name without the
			// data center. This is because the stored host's name
			// has the data center shortname prepended to it.
			String prefix = getDataCenterShortName(entityId);
			// For example, a stored name "dc1-web01" with shortname "dc1" becomes "web01"; replace
			// removes every occurrence of the prefix and dash, not only a leading one.
			return storedHostname.replace(prefix + "-", "");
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

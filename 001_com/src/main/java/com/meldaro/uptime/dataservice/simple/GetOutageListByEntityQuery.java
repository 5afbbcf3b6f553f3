/*
 * Builds an outage history for the host given by the id parameter: each recorded status transition
 * becomes a row with its time, service name, from and to states, message, an optional Splunk link
 * and the element display name. Service names for all instances are loaded into one map up front.
 * Per-instance basic info is loaded lazily and cached, so a repeated instance costs a single
 * lookup. The Splunk config and hostname are stored in fields before the loop because getSplunkUrl
 * reads them for every row.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.entity.StatusTransitionListByUptimeHostIdLoader;
import com.meldaro.uptime.base.entity.UptimeHostNameMapLoader;
import com.meldaro.uptime.base.erdc.StatusTransition;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceNameMapLoader;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceBasicInfo;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceBasicInfoLoader;
import com.meldaro.uptime.configuration.SplunkConfig;
import com.meldaro.uptime.configuration.UptimeConfig;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.splunk.SplunkHostDateRangeSearchTerms;
import com.meldaro.uptime.dataservice.splunk.SplunkQueryUrl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetOutageListByEntityQuery extends SimpleDataServiceQuery {

	/**
	 * One loader is reused for every lookup; loadBasicInfo sets its instance id before each
	 * execute.
	 */
	private ErdcInstanceBasicInfoLoader basicInfoLoader = new ErdcInstanceBasicInfoLoader();
	/**
	 * Cache keyed by instance id that lives as long as this object, so a second getResultSet call
	 * reuses earlier entries. A stored null looks like a miss and is loaded again.
	 */
	private Map<Long, ErdcInstanceBasicInfo> basicInfoMap = new HashMap<Long, ErdcInstanceBasicInfo>();
	private SplunkConfig splunkConfig;
	private String hostname;

	@Override
	public String getName() {
		return "GET_OUTAGE_LIST_BY_ENTITY";
	}

	@Override
	public DataServiceResultSet getResultSet() {
		BasicDataServiceResultSet result = new BasicDataServiceResultSet();
		StatusTransitionListByUptimeHostIdLoader loader = new StatusTransitionListByUptimeHostIdLoader();
		loader.setUptimeHostId(getId());

		List<StatusTransition> list = loader.execute();
		ErdcInstanceNameMapLoader nameMapLoader = new ErdcInstanceNameMapLoader();
		Map<Long, String> nameMap = nameMapLoader.load();

		// Must run before the loop, since getSplunkUrl relies on both fields.
		splunkConfig = getSplunkConfig();
		hostname = getHostname();

		for (StatusTransition st : list) {
			Long instanceId = st.getInstanceId();
			ErdcInstanceBasicInfo basicInfo = lookupOrLoadBasicInfo(instanceId);

			result.makeNewRow();
			result.setValue("sampletime", st.getTime().toString());
			// An instance missing from the name map gives a null svc_name.
			result.setValue("svc_name", nameMap.get(instanceId));
			result.setValue("from_maj", st.getFromStateString());
			result.setValue("from_min", st.getFromSubStateString());
			result.setValue("to_maj", st.getToStateString());
			result.setValue("to_min", st.getToSubStateString());
			result.setValue("message", st.getText());
			result.setValue("erdc_instance_id", "n/a");
			result.setValue("splunk_url", getSplunkUrl(st));
			result.setValue("element_name", basicInfo.getEntityDisplayName());
		}

		return result;
	}

	private ErdcInstanceBasicInfo lookupOrLoadBasicInfo(Long instanceId) {
		ErdcInstanceBasicInfo lookedUp = basicInfoMap.get(instanceId);
		if (lookedUp == null) {
			ErdcInstanceBasicInfo loaded = loadBasicInfo(instanceId);
			basicInfoMap.put(instanceId, loaded);
			lookedUp = loaded;
		}
		return lookedUp;
	}

	private ErdcInstanceBasicInfo loadBasicInfo(Long instanceId) {
		basicInfoLoader.setInstanceId(instanceId);
		return basicInfoLoader.execute();
	}

	/**
	 * Returns an empty string when there is no Splunk config or when the transition does not move
	 * into the CRIT state; otherwise it builds a search on this host around the transition time.
	 */
	private String getSplunkUrl(StatusTransition st) {
		if (splunkConfig == null)
			return "";
		if (!st.getToState().getStringState().equals("CRIT"))
			return "";

		SplunkHostDateRangeSearchTerms searchTerms = new SplunkHostDateRangeSearchTerms(hostname, st.getTime());
		SplunkQueryUrl url = splunkConfig.getQueryUrl(searchTerms);
		return url.generate();
	}

	private SplunkConfig getSplunkConfig() {
		UptimeConfig config = Uptime.getConfiguration();
		SplunkConfig splunkConfig = config.getSplunkConfig();

		return splunkConfig;
	}

	private String getHostname() {
		UptimeHostNameMapLoader hostnameMapLoader = new UptimeHostNameMapLoader();
		hostnameMapLoader.setHostnameOnly(true);
		Map<Long, String> hostnameMap = hostnameMapLoader.execute();

		// Null when the host id has no entry; that null is then passed into the Splunk search
		// terms.
		return hostnameMap.get(getId());
	}
}

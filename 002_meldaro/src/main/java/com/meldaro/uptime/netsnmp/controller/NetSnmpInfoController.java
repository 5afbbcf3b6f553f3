/*
 * Serves a GET endpoint that reports how data is collected for one entity: it loads that entity's
 * "Platform Performance Gatherer" instance in a database session and returns a status map holding
 * the host's monitoring flag, the gatherer's info and the process count.
 */
package com.meldaro.uptime.netsnmp.controller;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceByNameByEntityIdLoader;
import com.meldaro.uptime.base.erdc.instance.PpgInfo;
import com.meldaro.uptime.base.router.Controller;
import com.meldaro.uptime.base.router.DataProvidedBy;
import com.meldaro.uptime.base.router.EntityIdProvider;
import com.meldaro.uptime.base.router.GET;
import com.meldaro.uptime.base.router.Path;
import com.meldaro.uptime.base.router.Status;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionCallback;
import com.meldaro.uptime.database.session.SessionTemplate;

import java.util.Map;

@Controller
public class NetSnmpInfoController {

	@GET
	@Path("/netsnmp/getDataCollection")
	@DataProvidedBy(EntityIdProvider.class)
	public Map<String, Object> getDataCollection(final Long entityId) {
		// Without an id no lookup is tried; the caller gets an error status map instead.
		if (entityId == null) {
			return Status.error("Must provide entityId").asMap();
		}
		ErdcInstance platformPerformanceGatherer =
			SessionTemplate.execute(new SessionCallback<ErdcInstance>() {
	        	@Override
	    		public ErdcInstance doInSession(Session session) {
	        		ErdcInstanceByNameByEntityIdLoader loader = new ErdcInstanceByNameByEntityIdLoader();
	        		loader.setEntityId(entityId);
	        		loader.setInstanceName("Platform Performance Gatherer");
	        		return loader.execute(session);
	        	}
	        });
		
		// The success map is the base model; the three values below are added to it, two of them
		// read from the instance's host.
		Map<String, Object> model = Status.success("Retrieved data collection for entity " + entityId).asMap();
		model.put("monitored", platformPerformanceGatherer.getUptimeHost().isMonitored());
		model.put("ppgInfo", PpgInfo.fromErdcInstance(platformPerformanceGatherer));
		model.put("numberOfProcesses", platformPerformanceGatherer.getUptimeHost().getNumProcsToGet());
		
		return model;
	}
}

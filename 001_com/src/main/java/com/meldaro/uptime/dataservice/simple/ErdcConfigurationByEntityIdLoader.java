/*
 * Builds a short configuration summary for each monitor instance attached to one entity. It lists
 * the instances by entity id and fills in each one through a single populator that shares the
 * session. It then copies the name, description, check interval in seconds, hidden flag and
 * timeout into an InstanceSummary. Summaries come back in the order the list loader returned the
 * instances.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceByEntityIdListLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstancePopulator;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.ArrayList;
import java.util.List;

public class ErdcConfigurationByEntityIdLoader extends Loader<List<ErdcConfigurationByEntityIdLoader.InstanceSummary>>{
	
	private Long entityId;

	public List<InstanceSummary> load(Session session) {
		List<ErdcInstance> instanceList = getErdcsForHost(session);
		ErdcInstancePopulator populator = new ErdcInstancePopulator();
		populator.setSession(session);
		
		List<InstanceSummary> configList = new ArrayList<InstanceSummary>();
		for (ErdcInstance instance : instanceList) 
			{
			// populate runs on each instance before its configuration is read on the lines below.
			populator.populate(instance);
			InstanceSummary summary = new InstanceSummary();
			summary.setName(instance.getName());
			summary.setDescription(instance.getDescription());
			// The interval is stored as a plain count of seconds rather than in its own unit type.
			summary.setCheckInterval(instance.getConfiguration().getCheckInterval().asSeconds());
			summary.setHidden(instance.getConfiguration().isHidden());
			summary.setTimeout(instance.getConfiguration().getTimeout());
			
			configList.add(summary);
			}
		return configList;
		}
	
	private List<ErdcInstance> getErdcsForHost(Session session)
		{
		ErdcInstanceByEntityIdListLoader listLoader = new ErdcInstanceByEntityIdListLoader();
		listLoader.setConnectorFromSession(session);
		listLoader.setEntityId(entityId);
		
		// A raw cast of the list loader's result to a list of instances.
		return (List) listLoader.execute();
		}

	public void setEntityId(Long entityId) {
		this.entityId = entityId;
	}
	
	/**
	 * A plain holder of per-instance values. Being an inner, non-static class, each summary keeps
	 * a reference to the loader that created it.
	 */
	public class InstanceSummary 
	{
		private String name = null;
		private String description = null;
		private Integer checkInterval = null;
		/**
		 * Copied as-is from the configuration, with no unit conversion, unlike checkInterval.
		 */
		private Long timeout = null;
		private boolean hidden = false;
		
		public Integer getCheckInterval() {
			return checkInterval;
		}
		public void setCheckInterval(Integer checkInterval) {
			this.checkInterval = checkInterval;
		}
		public String getDescription() {
			return description;
		}
		public void setDescription(String description) {
			this.description = description;
		}
		public boolean isHidden() {
			return hidden;
		}
		public void setHidden(boolean hidden) {
			this.hidden = hidden;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public Long getTimeout() {
			return timeout;
		}
		public void setTimeout(Long timeout) {
			this.timeout = timeout;
		}
		
	}
}

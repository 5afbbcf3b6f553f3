/*
 * Turns the rows of the servicegroup_clones table into service group association records, once.
 * install checks whether any association exists, and only when none does is convertToAssociations
 * run, so a second run after a successful one does nothing. Each (service group, clone instance)
 * pair read by getClones leads through three steps. The clone instance is loaded in slim form, its
 * configuration id is used to look up the master instance in servicegroup_masters, and a
 * ServiceGroupCloneReference holding the group, entity, master and clone ids is saved inside a
 * ServiceGroupAssociation. install sets the session field, which every helper reads.
 */
package com.meldaro.setup.upgrade.version53;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceSlimLoader;
import com.meldaro.uptime.base.servicegroup.association.ServiceGroupAssociation;
import com.meldaro.uptime.base.servicegroup.association.ServiceGroupAssociationSaver;
import com.meldaro.uptime.base.servicegroup.association.ServiceGroupAssociationSetLoader;
import com.meldaro.uptime.base.servicegroup.association.ServiceGroupCloneReference;
import com.meldaro.uptime.database.JdbcExecutor;
import com.meldaro.uptime.database.Session;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class PromoteServiceGroupClonesToAssociations extends Installer {
	private Session session;
	private Logger logger = LogManager.getLogger(getClass());

	@Override
	public void install(Session session) throws Exception {
		this.session = session;
		
		if (!hasAssociationRecords()) {
			convertToAssociations();
		}
	}

	private void convertToAssociations() {
		Collection<ExistingServiceGroupClone> clones = getClones();
		
		for (ExistingServiceGroupClone cloneMembership : clones) {
			Long cloneId = cloneMembership.cloneId;
			ErdcInstance slimClone = getSlimClone(cloneId);
			Long erdcConfigurationId = slimClone.getErdcConfigurationId();
			// getMasterId returns null when no master matches this configuration, and that null is
			// passed on unchanged as the master id.
			Long masterId = getMasterId(erdcConfigurationId);
			Long serviceGroupId = cloneMembership.serviceGroupId;
			
			saveAssociation(serviceGroupId, slimClone, masterId);
		}
	}

	private boolean hasAssociationRecords() {
		ServiceGroupAssociationSetLoader loader = new ServiceGroupAssociationSetLoader();
		loader.setConnectorFromSession(session);
		Set<ServiceGroupAssociation> associations = loader.execute();
		
		return !associations.isEmpty();
	}

	private ErdcInstance getSlimClone(Long cloneId) {
		ErdcInstanceSlimLoader erdcLoader = new ErdcInstanceSlimLoader();
		erdcLoader.setConnectorFromSession(session);
		erdcLoader.setId(cloneId);
		return erdcLoader.execute();
	}

	private Collection<ExistingServiceGroupClone> getClones() {
		JdbcExecutor<Collection<ExistingServiceGroupClone>> loader = new JdbcExecutor<Collection<ExistingServiceGroupClone>>() {
			@Override
			public Collection<ExistingServiceGroupClone> doWork(PreparedStatement stmt) throws Exception {
				ArrayList<ExistingServiceGroupClone> result = new ArrayList<ExistingServiceGroupClone>();
				ResultSet rs;
				
				// A failing query is logged at debug level and treated as an empty list, which
				// leaves convertToAssociations with nothing to save.
				try {
					rs = stmt.executeQuery();
				} catch (Exception e) {
					logger.debug("No previous service group clones: " + e.getMessage());
					return result;
				}
				
				while (rs.next()) {
					ExistingServiceGroupClone pair = new ExistingServiceGroupClone();
					// JDBC getLong returns 0 for a SQL NULL, so a null column here becomes the id
					// 0 rather than null.
					pair.serviceGroupId = rs.getLong("servicegroup_id");
					pair.cloneId = rs.getLong("instance_id");
					
					result.add(pair);
				}
				
				return result;
			}

			@Override
			public String getSql() {
				return "select servicegroup_id, instance_id from servicegroup_clones";
			}
		};

		loader.setConnectorFromSession(session);		
		return loader.execute();
	}

	private void saveAssociation(Long serviceGroupId, ErdcInstance slimClone, Long masterId) {
		ServiceGroupCloneReference clone = new ServiceGroupCloneReference();
		clone.setServiceGroupId(serviceGroupId);
		clone.setEntityId(slimClone.getEntityId());
		clone.setMasterId(masterId);
		clone.setCloneId(slimClone.getId());
		ServiceGroupAssociation association = new ServiceGroupAssociation();
		association.setClone(clone);
		save(association);
	}

	private Long getMasterId(final Long erdcConfigurationId) {
		JdbcExecutor<Long> masterIdLoader = new JdbcExecutor<Long>() {
			@Override
			public Long doWork(PreparedStatement stmt) throws Exception {
				stmt.setLong(1, erdcConfigurationId);
				ResultSet rs = stmt.executeQuery();
				// Only the first row is used; if several masters share the configuration, which
				// one is picked depends on the row order the database returns.
				if (rs.next())
					return rs.getLong(1);
				else
					return null;
			}

			@Override
			public String getSql() {
				// The where test on ei.configuration_id drops masters that have no erdc_instance
				// row, so this left join keeps only matched rows.
				return "select m.instance_id from servicegroup_masters m "
						+ " left join erdc_instance ei on m.instance_id = ei.erdc_instance_id"
						+ "  where ei.configuration_id = ?";
			}
		};

		masterIdLoader.setConnectorFromSession(session);
		return masterIdLoader.execute();
	}

	private void save(ServiceGroupAssociation association) {
		ServiceGroupAssociationSaver saver = new ServiceGroupAssociationSaver();
		saver.setAssociation(association);
		saver.save(session);
	}

	/**
	 * Holds one row of servicegroup_clones: the group id and the clone's instance id.
	 */
	private class ExistingServiceGroupClone {
		Long serviceGroupId, cloneId;
	}
}

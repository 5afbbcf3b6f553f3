/*
 * Lists host-check ERDC instances on entities the user may see, one row per instance with entity
 * and instance names. The visible entity ids are loaded once and feed two lookups: the host-check
 * instances whose entity_id is in that set, and the slim host records keyed by host id. Each
 * instance is joined to its host through that map, and instances on application or SLA hosts are
 * dropped.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostSlimByEntityIdsListLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceMetaData;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.SqlHelper;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;
import com.meldaro.uptime.dataservice.simple.VisibleEntityIdsByUserIdFastLoader;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This query will return all Host Check ERDC Instances on which the user has access.
 */
public class GetAllHostChecksQuery extends SimpleDataServiceQuery {

  /**
   * At first retrieves the entities the user has access to, then gets all ERDC instances
   * that are marked as host check and the slim host data related to each visible entity.
   */
  @Override
  public DataServiceResultSet getResultSet() {
    BasicDataServiceResultSet results = new BasicDataServiceResultSet();
    List<Long> visibleEntityIds = getVisibleEntityIds();
    Map<Long, UptimeHost> slimHosts = getSlimHostsMap(visibleEntityIds);

    for (ErdcInstance hostCheck : getHostChecks(visibleEntityIds)) {
      Long entityId = hostCheck.getEntityId();
      // The lookup relies on a slim host's getHostId matching the instance's entity id, since that
      // is the key getSlimHostsMap uses.
      UptimeHost host = slimHosts.get(entityId);
      if (isHostCheckImmutable(host)) {
        continue;// filtering results.
      }

      results.makeNewRow();

      results.setValue("entity_id", entityId);
      results.setValue("entity_name", host.getHostname());
      results.setValue("display_name", host.getDisplayName());
      results.setValue("erdc_instance_id", hostCheck.getId());
      results.setValue("erdc_instance_name", hostCheck.getName());
    }

    return results;
  }

  private boolean isHostCheckImmutable(UptimeHost host) {
    // Host checks of SLA/Applications types are left out of the results.
    return host.isApplication() || host.isServiceLevelAgreement();
  }

  /**
   * The anonymous loader adds a WHERE clause with one placeholder for is_host_check, bound to true
   * at index 1, followed by a literal IN clause of the visible ids. Its own binding happens before
   * it lets the base class set its parameters.
   */
  private Collection<ErdcInstance> getHostChecks(final List<Long> visibleEntityIds) {
    InstanceListLoader<ErdcInstance> loader = new InstanceListLoader<ErdcInstance>(new ErdcInstanceMetaData()) {

      @Override
      protected String getWhereClause() {
        return " WHERE is_host_check = ? AND " + SqlHelper.getInClauseFor("entity_id", visibleEntityIds);
      }

      @Override
      protected void setParameters(PreparedStatement stmt) throws SQLException {
        stmt.setBoolean(1, true);

        super.setParameters(stmt);
      }
    };

    return loader.execute();
  }

  /**
   * Indexes the slim hosts by host id so each host check finds its host in one map lookup. If two
   * hosts share an id, the later one in the loader's list wins.
   */
  private Map<Long, UptimeHost> getSlimHostsMap(List<Long> visibleEntityIds) {
    UptimeHostSlimByEntityIdsListLoader loader = new UptimeHostSlimByEntityIdsListLoader();
    loader.setEntityIds(visibleEntityIds);
    List<UptimeHost> slimHosts = loader.execute();
    Map<Long, UptimeHost> result = new HashMap<Long, UptimeHost>();

    for (UptimeHost host : slimHosts) {
      result.put(host.getHostId(), host);
    }

    return result;
  }

  private List<Long> getVisibleEntityIds() {
    VisibleEntityIdsByUserIdFastLoader loader = new VisibleEntityIdsByUserIdFastLoader();
    loader.setUserId(getUserId());
    return loader.execute();
  }

  @Override
  public String getName() {
    return "GET_ALL_HOST_CHECKS";
  }

}

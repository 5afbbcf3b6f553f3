/*
 * Builds the ERDC instance list for one id, which serves as an entity id, an application id and an
 * SLA id. Instances directly on the entity come first, then the members of an application with
 * that id, then the SLO members of an SLA with that id. setEntityId must be called before load.
 * Duplicates across the three sources are not removed.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.Application;
import com.meldaro.uptime.base.entity.ApplicationLoader;
import com.meldaro.uptime.base.entity.ApplicationMembership;
import com.meldaro.uptime.base.entity.sla.ServiceLevelObjective;
import com.meldaro.uptime.base.entity.sla.SlaDetails;
import com.meldaro.uptime.base.entity.sla.SlaDetailsBySlaEntityIdLoader;
import com.meldaro.uptime.base.entity.sla.SloMembership;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceByEntityIdListLoader;
import com.meldaro.uptime.base.erdc.instance.OrderedErdcInstanceListLoader;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceIdToErdcBaseMapLoader;
import com.meldaro.uptime.database.Session;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OrderedErdcInstanceForEntityListLoader extends OrderedErdcInstanceListLoader {

  private Long entityId;

  public void setEntityId(Long entityId) {
    this.entityId = entityId;
  }

  @Override
  public List<ErdcInstance> load(Session session) {
    // Order matters: ErdcBase values are attached only to the direct and application instances.
    // SLA members are appended afterwards and never pass through addErdcBasesToErdcs.
    List<ErdcInstance> result = loadErdcsFromEntity(session);
    addApplicationErdcs(session, result);
    addErdcBasesToErdcs(result);
    addSlaErdcsWithErdcBasesLoaded(session, result);

    return result;
  }

  private List<ErdcInstance> loadErdcsFromEntity(Session session) {
    // The override only delegates to super, so this behaves like a plain
    // ErdcInstanceByEntityIdListLoader.
    ErdcInstanceByEntityIdListLoader loader = new ErdcInstanceByEntityIdListLoader() {

      @Override
      protected ErdcInstance populateObject(ResultSet rs) throws SQLException {
        ErdcInstance slimErdc = super.populateObject(rs);
        return slimErdc;
      }
    };
    loader.setEntityId(entityId);
    loader.setConnectorFromSession(session);

    List<ErdcInstance> result = loader.execute();
    return result;
  }

  private void addApplicationErdcs(Session session, List<ErdcInstance> result) {
    Application app = getApp(session);
    // A null application (no application has this id) leaves the list unchanged.
    if (app != null) {
      Set<ApplicationMembership> members = app.getMemberErdcs();
      for (ApplicationMembership membership : members) {
        result.add(membership.getInstance());
      }
    }
  }

  private Application getApp(Session session) {
    ApplicationLoader appLoader = new ApplicationLoader();
    appLoader.setId(entityId);
    Application app = appLoader.load(session);
    return app;
  }

  private void addErdcBasesToErdcs(List<ErdcInstance> result) {
    ErdcInstanceIdToErdcBaseMapLoader baseLoader = new ErdcInstanceIdToErdcBaseMapLoader();
    Map<Long, ErdcBase> erdcBaseMap = baseLoader.execute();

    for (ErdcInstance instance : result) {
      // An instance id with no entry in the map gets a null ErdcBase set on its configuration.
      ErdcBase erdcBase = erdcBaseMap.get(instance.getId());
      instance.getConfiguration().setErdcBase(erdcBase);
    }
  }

  private void addSlaErdcsWithErdcBasesLoaded(Session session, List<ErdcInstance> result) {
    SlaDetails sla = getSla(session);
    // As with applications, a null SLA adds nothing. Every member of every objective is appended,
    // so an instance in two objectives appears twice.
    if (sla != null) {
      Set<ServiceLevelObjective> slos = sla.getObjectives();
      for (ServiceLevelObjective objective : slos) {
        Set<SloMembership> members = objective.getMemberErdcs();
        for (SloMembership membership : members) {
          result.add(membership.getInstance());
        }
      }
    }
  }

  private SlaDetails getSla(Session session) {
    SlaDetailsBySlaEntityIdLoader detailsLoader = new SlaDetailsBySlaEntityIdLoader();
    // This flag is set on the details loader before loading. The SLA member instances are not
    // given bases by this class.
    detailsLoader.setLoadBasicErdcInstances();
    detailsLoader.setSlaId(entityId);

    return detailsLoader.load(session);
  }
}

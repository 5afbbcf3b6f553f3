/*
 * Loads the ERDC instances for a list of entity ids. It joins the ids into one comma-separated
 * string, cuts that string into pieces with EntityListSplitter, and runs a host-id loader once per
 * piece against the same session. The gathered instances are then populated in a single pass.
 * setEntityIdList must be called before load.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstancePopulator;
import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.guisupport.EntityListSplitter;

import java.util.ArrayList;
import java.util.List;

public class ErdcInstanceListByEntityIdListLoader
      extends Loader<List<ErdcInstance>> {
   private List<Long> entityList;

   public List<ErdcInstance> load(Session session) {
      // An empty id list returns a fresh empty list without touching the database, while an unset
      // list fails at this check.
      if (entityList.isEmpty()) {
         return new ArrayList<ErdcInstance>();
      }
      EntityListSplitter splitter = new EntityListSplitter();
      List<String> splits = splitter.split(listToString(entityList), 800);

      List<ErdcInstance> result = new ArrayList<ErdcInstance>();
      for (String ids : splits) {
         List list = getErdcsForHostList(session, ids);
         result.addAll(list);
      }
      // Population runs once over the merged result rather than once per piece.
      populate(result, session);
      return result;
   }

   private List getErdcsForHostList(Session session, String hostIds) {
      ErdcInstanceByHostIdsListLoader listLoader =
            new ErdcInstanceByHostIdsListLoader();
      listLoader.setConnectorFromSession(session);
      listLoader.setHostIdList(hostIds);
      return (List) listLoader.execute();
   }

   private void populate(List<ErdcInstance> result, Session session) {
      ErdcInstancePopulator populator = new ErdcInstancePopulator();
      populator.setSession(session);
      populator.populate(result);
   }

   private String listToString(List<Long> list) {
      return new Imploder().implode(",", list);
   }

   public void setEntityIdList(List<Long> entityList) {
      this.entityList = entityList;
   }
}

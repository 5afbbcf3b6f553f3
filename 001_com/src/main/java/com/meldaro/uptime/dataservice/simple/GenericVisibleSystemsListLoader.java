/*
 * Returns the hosts a given user may see that also pass a HostFilter, sorted by display name.
 * execute loads every host through the parent loader, narrows them with the filter, keeps only
 * those whose id is in the user's visible-id list, and sorts the hosts that remain. Call
 * setConnectorFromSession and setUserId first, because the visible-id lookup uses the stored
 * session and user id.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostMetaData;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.guisupport.EntityListSorter;

import java.util.ArrayList;
import java.util.List;

public class GenericVisibleSystemsListLoader
      extends InstanceListLoader<UptimeHost> {
   /**
    * Kept so the visible-id loader can reuse the connector; only setConnectorFromSession sets it.
    */
   private Session session;
   private HostFilter filter;
   private Long userId;

   public GenericVisibleSystemsListLoader(HostFilter filter) {
      super(new UptimeHostMetaData());
      this.filter = filter;
   }

   public List<UptimeHost> execute() {
      List<UptimeHost> allHosts = super.execute();
      List<Long> visibleHostIds = getVisibleHostIds();
      List<UptimeHost> visibleHosts = new ArrayList<UptimeHost>();
      List<UptimeHost> acceptableEntities = filter.getAcceptedSubset(
            allHosts);
      for (UptimeHost host : acceptableEntities) {
         // This is a linear contains on a list, so each filtered host scans the whole visible-id
         // list.
         if (visibleHostIds.contains(host.getHostId())) {
            visibleHosts.add(host);
         }
      }
      sortHostList(visibleHosts);
      return visibleHosts;
   }

   private List<Long> getVisibleHostIds() {
      VisibleEntityIdsByUserIdFastLoader loader =
            new VisibleEntityIdsByUserIdFastLoader();
      loader.setConnectorFromSession(session);
      loader.setUserId(userId);
      List<Long> visibleHostIds = (List<Long>) loader.execute();
      return visibleHostIds;
   }

   public void setConnectorFromSession(Session session) {
      this.session = session;
      super.setConnectorFromSession(session);
   }

   public void setUserId(Long userId) {
      this.userId = userId;
   }

   private void sortHostList(List<UptimeHost> hosts) {
      EntityListSorter sorter = new EntityListSorter();
      sorter.sortByDisplayName(hosts);
   }
}

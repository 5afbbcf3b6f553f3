/*
 * Returns slim host objects for the entities a user can see, then applies the host filter. The
 * entity ids come from two sources: the user's user groups and the user's views. They are combined
 * into one id list, loaded as hosts, and only then filtered. setUserId should precede load,
 * because both id loaders use userId.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.display.report.hostfilter.AcceptAllHostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostByIdsListSlimLoader;
import com.meldaro.uptime.base.users.UserGroupEntityIdsByUserListLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.Collection;
import java.util.List;

public class ReportEntityIdsIncludingFromViewsLoader extends Loader<List<UptimeHost>> {

  private HostFilter filter = new AcceptAllHostFilter();
  private Long userId;

  public List<UptimeHost> load(Session session) {
    List<UptimeHost> visibleHosts = getVisibleSlimHosts(session);
    // Filtering happens after the hosts are loaded, so every visible host is fetched even when the
    // filter rejects it.
    List<UptimeHost> filtered = filter.getAcceptedSubset(visibleHosts);

    return filtered;
  }

  private List<UptimeHost> getVisibleSlimHosts(Session session) {

    List<Long> allVisibleEntityIds = getAllVisibleEntityIds(session);
    return loadHosts(session, allVisibleEntityIds);
  }

  private List<Long> getAllVisibleEntityIds(Session session) {
    List<Long> allVisibleEntityIds = getVisibleEntityIdsFromUserGroup(session);
    Collection<Long> viewEntityIds = getVisibleEntityIdsFromViews(session);
    // The view ids are appended to the list returned by the user-group loader, which therefore
    // must be mutable. An id found in both sources appears twice in the id list.
    allVisibleEntityIds.addAll(viewEntityIds);
    return allVisibleEntityIds;
  }

  private List<UptimeHost> loadHosts(Session session, List<Long> allVisibleEntityIds) {
    UptimeHostByIdsListSlimLoader hostListLoader = new UptimeHostByIdsListSlimLoader();
    hostListLoader.setEntityIds(allVisibleEntityIds);

    // This loader receives the session directly, whereas the user-group loader takes a connector
    // from it.
    return hostListLoader.load(session);
  }

  private List<Long> getVisibleEntityIdsFromUserGroup(Session session) {

    UserGroupEntityIdsByUserListLoader loader = new UserGroupEntityIdsByUserListLoader();
    loader.setConnectorFromSession(session);
    loader.setUserId(userId);

    return loader.execute();
  }

  private Collection<Long> getVisibleEntityIdsFromViews(Session session) {
    EntityIdsFromViewsByUserLoader loader = new EntityIdsFromViewsByUserLoader();
    loader.setUserId(userId);

    return loader.load(session);
  }

  public void setFilter(HostFilter filter) {
    this.filter = filter;
  }

  public void setUserId(Long userId) {
    this.userId = userId;
  }
}

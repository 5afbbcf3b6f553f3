/*
 * Handles maintenance-period subcommands: listing the periods attached to service instances, hosts
 * and groups; attaching one period to several instances or to hosts and groups; and detaching one
 * from an instance, host or group. execute reads "subCommand" and "userId" and routes to one
 * handler. Each handler returns rows as String arrays. Those rows go to CommandResponder, whose
 * formatted text is stored in response and sent to the communicator. The session is committed
 * after the handler and before the reply, even for an unknown subcommand, which answers with an
 * empty list.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.command.helper.CommandResponder;
import com.meldaro.uptime.base.command.helper.ServiceMaintenenceInfoLoader;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostLoader;
import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.entity.group.EntityGroupCalculator;
import com.meldaro.uptime.base.entity.group.EntityGroupCalculatorLoader;
import com.meldaro.uptime.base.entity.group.EntityGroupMapLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceLoader;
import com.meldaro.uptime.base.maintenance.EntityGroupMaintenanceMembership;
import com.meldaro.uptime.base.maintenance.EntityGroupMaintenanceMembershipTable;
import com.meldaro.uptime.base.maintenance.GroupMaintenanceDeleter;
import com.meldaro.uptime.base.maintenance.HostMaintenanceSaver;
import com.meldaro.uptime.base.maintenance.MaintenanceMapLoader;
import com.meldaro.uptime.base.maintenance.ScheduledMaintenance;
import com.meldaro.uptime.base.maintenance.ScheduledMaintenanceLoader;
import com.meldaro.uptime.base.maintenance.UptimeHostWithMaintenanceSetLoader;
import com.meldaro.uptime.base.util.UptimeHostNameFormatter;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.dataservice.saver.ErdcInstanceSaver;
import com.meldaro.uptime.dataservice.simple.VisibleEntityIdsByUserIdFastLoader;
import com.meldaro.uptime.guisupport.EntityListSorter;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;
import com.meldaro.uptime.sla.time.CombinedTimePeriodLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MaintenanceCommand extends BaseCommand {

    /**
     * Holds the text of the last reply built by sendBackResponse; it starts empty.
     */
    private String response = "";

    /**
     * Set only when a non-empty "userId" parameter is given, otherwise it stays 0; the visibility
     * and instance-maintenance loaders are filtered by it.
     */
    private long userId;

    @Override
    public void execute() throws IOException {

        String subCommand = getParam("subCommand");
        // getParam turns a missing value into "", so only a present value is parsed; non-numeric
        // text throws NumberFormatException out of execute before anything is answered.
        if (!"".equals(getParam("userId"))) {
            userId = Long.parseLong(getParam("userId"));
        }

        // Stays empty when no branch matches, so an unrecognised subcommand still commits and
        // replies with no rows.
        List<String[]> result = new ArrayList<String[]>();
        if ("listErdcInstanceMaintenance".equals(subCommand)) {
            result = listErdcInstanceMaintenance();
        } else if ("listEntityMaintenance".equals(subCommand)) {
            result = listEntityMaintenance();
        } else if ("listGroupMaintenance".equals(subCommand)) {
            // getLong yields null for a missing or malformed id, and listGroupMaintenance treats
            // null as "no entity filter".
            Long entityId = getLong("entity_id");
            result = listGroupMaintenance(entityId);
        } else if ("attachInstanceMultiple".equals(subCommand)) {
            Long maintenanceTimeperiodId = getLong("maintenance_time_period_id");
            String instanceList = params.get("instance_list");
            result = attachInstanceMultiple(maintenanceTimeperiodId, instanceList);
        } else if ("attachHostMultiple".equals(subCommand)) {
            Long maintenanceTimePeriodId = getLong("maintenance_time_period_id");
            String hostList = params.get("host_list");
            String groupList = params.get("group_list");
            boolean recursive = params.getBoolean("recursive");
            result = attachHostMultiple(maintenanceTimePeriodId, hostList, groupList, recursive);
        } else if ("detachInstance".equals(subCommand)) {
            Long instanceId = getLong("instanceId");
            Long maintenanceId = getLong("maintenanceId");
            result = detachMaintenanceFromInstance(instanceId, maintenanceId);
        } else if ("detachHost".equals(subCommand)) {
            Long hostId = getLong("hostId");
            Long maintenanceId = getLong("maintenanceId");
            result = detachMaintenanceFromHost(hostId, maintenanceId);
        } else if ("detachGroup".equals(subCommand)) {
            // Parsed directly rather than through getLong, so a missing or non-numeric groupId
            // raises an exception instead of becoming null.
            Long groupId = Long.parseLong(params.get("groupId"));
            Long maintenanceId = getLong("maintenanceId");
            result = detachMaintenanceFromGroup(groupId, maintenanceId);
        }
        // Committing before answering means the caller hears back only after the session's changes
        // are committed.
        commitSession();
        sendBackResponse(result);
    }

    /**
     * Any failure gives null: missing key (Long.parseLong(null) throws NumberFormatException),
     * text such as "12a", or a null params map.
     */
    private Long getLong(String key) {
        try {
            return Long.parseLong(params.get(key));
        } catch (Exception e) {
            return null;
        }
    }

    private String getParam(String key) {
        String value;
        if (params != null && params.get(key) != null) {
            value = params.get(key);
        } else {
            value = "";
        }
        return value;
    }

    private void sendBackResponse(List<String[]> details) throws IOException {
        CommandResponder responder = new CommandResponder();
        response = responder.createResponse(details);
        getCommunicator().answer(getResponse());
    }

    /**
     * The loader's result is cast without checking; its elements are taken to be String arrays
     * already in reply form.
     */
    private List<String[]> listErdcInstanceMaintenance() {
        ServiceMaintenenceInfoLoader loader = new ServiceMaintenenceInfoLoader();
        loader.setUserId(userId);
        return (List) loader.execute(getSession());
    }

    /**
     * Builds one row per host/maintenance pair, with hosts in display-name order. Hosts the user
     * cannot see are not removed; their rows carry visible=false in the last column.
     */
    private List<String[]> listEntityMaintenance() {
        Set<UptimeHost> set = new UptimeHostWithMaintenanceSetLoader().load(getSession());
        List<UptimeHost> list = new ArrayList<UptimeHost>(set);
        sortHostList(list);
        List<Long> visibleHostIds = getVisibleHostIds();
        String[] oneRecord;
        List<String[]> details = new ArrayList<String[]>();

        for (UptimeHost uptimeHost : list) {
            boolean hostVisible = visibleHostIds.contains(uptimeHost.getHostId());
            Set<ScheduledMaintenance> maintenanceSet = uptimeHost.getMaintenances();

            // One period loader serves every maintenance of this host; its id is reset before each
            // load.
            CombinedTimePeriodLoader periodLoader = new CombinedTimePeriodLoader();
            for (ScheduledMaintenance maintenance : maintenanceSet) {
                // Periods with exactly this name are left out of the listing.
                if ("VMware Temporary Maintenance Period".equals(maintenance.getName())) {
                    continue;
                }
                periodLoader.setId(maintenance.getTimePeriodId());
                CombinedTimePeriod period = periodLoader.load(getSession());
                oneRecord = listEntityMaintenanceDetails(uptimeHost, maintenance, period, hostVisible);

                details.add(oneRecord);
            }
        }
        return details;
    }

    /**
     * With entityId null, every group membership is listed. Otherwise a membership is kept in one
     * of two cases. A recursive one is kept if its group is among the groups the calculator says
     * affect the entity. A non-recursive one is kept only if its group is the entity's own group
     * from getGroupId. Example: a recursive link on a parent group covering the entity is kept,
     * while a non-recursive link on that parent is dropped.
     */
    private List<String[]> listGroupMaintenance(Long entityId) {
        final Map<Long, EntityGroup> groupMap = new EntityGroupMapLoader().load(getSession());
        Map<Long, ScheduledMaintenance> maintMap = new MaintenanceMapLoader().load(getSession());
        List<EntityGroupMaintenanceMembership> memberships = getAllGroupMaintenances();
        if (entityId != null) {
            EntityGroupCalculatorLoader loader = new EntityGroupCalculatorLoader();
            EntityGroupCalculator calculator = loader.load(getSession());

            Collection<Long> groupFilter = calculator.getAffectedGroupIdsForEntityId(entityId);
            List<EntityGroupMaintenanceMembership> filtered = new ArrayList<EntityGroupMaintenanceMembership>();
            for (EntityGroupMaintenanceMembership membership : memberships) {
                if (membership.isRecursive()) {
                    if (groupFilter.contains(membership.getGroupId())) {
                        filtered.add(membership);
                    }
                } else {
                    Long groupId = calculator.getGroupId(entityId);
                    if (groupId.equals(membership.getGroupId())) {
                        filtered.add(membership);
                    }
                }
            }

            memberships = filtered;
        }

        // Orders by group name ignoring case, e.g. "beta", "Alpha", "alpha2" becomes Alpha,
        // alpha2, beta. Every membership's group id must be present in groupMap for the lookup to
        // succeed.
        Collections.sort(memberships, new Comparator<EntityGroupMaintenanceMembership>() {
            private final Comparator<String> order = String.CASE_INSENSITIVE_ORDER;

            @Override
            public int compare(EntityGroupMaintenanceMembership o1, EntityGroupMaintenanceMembership o2) {
                EntityGroup g1 = groupMap.get(o1.getGroupId());
                EntityGroup g2 = groupMap.get(o2.getGroupId());
                return order.compare(g1.getName(), g2.getName());
            }
        });

        String[] info;
        List<String[]> details = new ArrayList<String[]>();
        for (EntityGroupMaintenanceMembership m : memberships) {
            // Row layout: group id, group name, maintenance id, maintenance name, recursive flag,
            // and a fixed "true" in the visibility column.
            info = new String[]{
                    m.getGroupId().toString(),
                    groupMap.get(m.getGroupId()).getName(),
                    m.getMaintenanceId().toString(),
                    maintMap.get(m.getMaintenanceId()).getName(),
                    Boolean.toString(m.isRecursive()),
                    "true"
            };
            details.add(info);
        }
        return details;
    }

    /**
     * Loads every row of the group-maintenance membership table, unfiltered.
     */
    private List<EntityGroupMaintenanceMembership> getAllGroupMaintenances() {
        InstanceListLoader<EntityGroupMaintenanceMembership> loader = new InstanceListLoader<EntityGroupMaintenanceMembership>(new EntityGroupMaintenanceMembershipTable());
        return loader.execute(getSession());
    }

    private void sortHostList(List<UptimeHost> hostList) {
        EntityListSorter sorter = new EntityListSorter();
        sorter.sortByDisplayName(hostList);
    }

    /**
     * The result is cast without checking and then searched with contains on Long host ids.
     */
    private List<Long> getVisibleHostIds() {
        VisibleEntityIdsByUserIdFastLoader visibleHostLoader = new VisibleEntityIdsByUserIdFastLoader();
        visibleHostLoader.setUserId(userId);
        return (List) visibleHostLoader.execute(getSession());
    }

    /**
     * Six-column row: host id, display name chosen from hostname and display name, maintenance id,
     * maintenance name, period definition, and visibility. A null host leaves the first two
     * columns empty.
     */
    private String[] listEntityMaintenanceDetails(UptimeHost loadedHost, ScheduledMaintenance maintenance, CombinedTimePeriod period, Boolean visible) {
        String[] oneRecord;
        oneRecord = new String[6];
        if (loadedHost == null) {
            oneRecord[0] = "";
            oneRecord[1] = "";
        } else {
            oneRecord[0] = loadedHost.getHostId().toString();
            String hostname = loadedHost.getHostname();
            String displayName = loadedHost.getDisplayName();
            oneRecord[1] = UptimeHostNameFormatter.getNameToDisplay(hostname, displayName);
        }
        oneRecord[2] = maintenance.getId().toString();
        oneRecord[3] = maintenance.getName();
        oneRecord[4] = period.getDefinition();
        oneRecord[5] = visible.toString();
        return oneRecord;
    }

    /**
     * Both id lists must be non-null strings, since they are split directly; empty strings give
     * empty lists. The saver receives all hosts and groups and the recursive flag in one save. The
     * reply is a single OK row, whatever the counts.
     */
    private List<String[]> attachHostMultiple(Long maintenanceId, String hosts, String groups, boolean recursive) {
        Collection<Long> hostList = arrayListFromCommaDelimitedString(hosts);
        Collection<Long> groupList = arrayListFromCommaDelimitedString(groups);
        HostMaintenanceSaver saver = new HostMaintenanceSaver();

        saver.setMaintenanceProfileId(maintenanceId);
        saver.setRecursive(recursive);
        saver.addAllHosts(hostList);
        saver.addAllGroups(groupList);
        saver.save(getSession());

        List<String[]> status = new ArrayList<String[]>();
        String[] oneRecord = new String[3];
        oneRecord[0] = "OK";
        oneRecord[1] = "ATTACH HOST";
        oneRecord[2] = "";
        status.add(oneRecord);

        return status;
    }

    /**
     * Returns whatever the loader finds for the id; attachMaintenanceToInstance treats null as "no
     * such maintenance".
     */
    private ScheduledMaintenance loadMaintenance(Long maintenanceId) {
        ScheduledMaintenanceLoader maintenanceLoader = new ScheduledMaintenanceLoader();
        maintenanceLoader.setId(maintenanceId);
        return maintenanceLoader.load(getSession());
    }

    /**
     * Returns false only when the maintenance period does not exist. Otherwise it adds the period
     * to the instance's set if no entry there has the same id, saves the instance and returns
     * true.
     */
    private boolean attachMaintenanceToInstance(Long maintenanceId, Long instanceId) {
        ScheduledMaintenance maintenance = loadMaintenance(maintenanceId);
        if (maintenance == null) {
            return false;
        }

        ErdcInstanceLoader instanceLoader = new ErdcInstanceLoader();
        instanceLoader.setErdcInstanceId(instanceId);
        ErdcInstance uptimeInstance = instanceLoader.load(getSession());

        Set<ScheduledMaintenance> maintenanceList = uptimeInstance.getMaintenances();
        addMaintenancefNotExists(maintenance, maintenanceList);

        ErdcInstanceSaver saver = new ErdcInstanceSaver();
        saver.setSession(getSession());
        saver.save(uptimeInstance);
        return true;
    }

    /**
     * Matches by id rather than object equality, so a separately loaded copy of an attached period
     * is not added a second time.
     */
    private void addMaintenancefNotExists(ScheduledMaintenance maintenance, Set<ScheduledMaintenance> maintenanceList) {
        boolean found = false;

        for (ScheduledMaintenance existingMaintenance : maintenanceList) {
            if (existingMaintenance.getId().equals(maintenance.getId())) {
                found = true;
            }
        }
        if (!found) {
            maintenanceList.add(maintenance);
        }
    }

    /**
     * Each instance is attached on its own and gets its own row, OK or ERROR, with its id. For
     * example "5,,7" yields rows for 5 and 7, and a missing maintenance makes both rows ERROR.
     */
    private List<String[]> attachInstanceMultiple(Long maintenanceId, String instances) {
        List<Long> instanceList = arrayListFromCommaDelimitedString(instances);
        List<String[]> status = new ArrayList<String[]>();
        String[] oneRecord;
        for (Long instance : instanceList) {
            boolean result = attachMaintenanceToInstance(maintenanceId, instance);
            oneRecord = new String[3];
            if (result == true) {
                oneRecord[0] = "OK";
                oneRecord[1] = "ATTACH INSTANCE";
                oneRecord[2] = instance.toString();
                status.add(oneRecord);
            } else {
                oneRecord[0] = "ERROR";
                oneRecord[1] = "ATTACH INSTANCE";
                oneRecord[2] = instance.toString();
                status.add(oneRecord);
            }
        }
        return status;
    }

    /**
     * The remover runs first; the host is then reloaded and its maintenances searched for the same
     * id. The name column is filled only if that period is still in the reloaded set, and is ""
     * otherwise. The status is always OK.
     */
    private List<String[]> detachMaintenanceFromHost(Long hostId, Long maintenanceId) {
        HostMaintenanceProfileRemover remover = new HostMaintenanceProfileRemover(hostId);
        remover.removeMaintenanceProfile(maintenanceId, getSession());

        UptimeHostLoader hostLoader = new UptimeHostLoader();
        hostLoader.setId(hostId);
        UptimeHost uptimeHost = hostLoader.load(getSession());

        ScheduledMaintenance foundMaintenance = null;
        Set<ScheduledMaintenance> currentMaintenanceSet = uptimeHost.getMaintenances();
        for (ScheduledMaintenance maintenance : currentMaintenanceSet) {
            if (maintenance.getId().equals(maintenanceId)) {
                foundMaintenance = maintenance;
                break;
            }
        }
        String[] oneRecord;
        List<String[]> status = new ArrayList<String[]>();
        oneRecord = new String[5];
        oneRecord[0] = "OK";
        oneRecord[1] = "DETACH HOST";
        oneRecord[2] = uptimeHost.getHostId().toString();
        oneRecord[3] = uptimeHost.getDisplayName();
        if (foundMaintenance == null) {
            oneRecord[4] = "";
        } else {
            oneRecord[4] = foundMaintenance.getName();
        }
        status.add(oneRecord);
        return status;
    }

    /**
     * Deletes the group/maintenance link and answers with a two-column OK row, without checking
     * whether a link existed.
     */
    private List<String[]> detachMaintenanceFromGroup(Long groupId, Long maintenanceId) {
        GroupMaintenanceDeleter deleter = new GroupMaintenanceDeleter();

        deleter.setGroupId(groupId);
        deleter.setMaintenanceId(maintenanceId);
        deleter.execute(getSession());

        List<String[]> status = new ArrayList<String[]>();
        String[] oneRecord;
        oneRecord = new String[]{
                "OK",
                "DETACH GROUP"
        };
        status.add(oneRecord);
        return status;
    }

    /**
     * The instance is saved only when the period was actually attached, found by id. The row
     * carries the instance id and name plus the removed period's name, or "" when nothing matched;
     * the status is OK either way.
     */
    private List<String[]> detachMaintenanceFromInstance(Long instanceId, Long maintenanceId) {
        ErdcInstanceLoader instanceLoader = new ErdcInstanceLoader();
        instanceLoader.setErdcInstanceId(instanceId);
        ErdcInstance instance = instanceLoader.load(getSession());

        ScheduledMaintenance foundMaintenance = null;
        Set<ScheduledMaintenance> foundMaintenanceSet = instance.getMaintenances();
        for (ScheduledMaintenance maintenance : foundMaintenanceSet) {
            if (maintenance.getId().equals(maintenanceId)) {
                foundMaintenance = maintenance;
                break;
            }
        }
        if (foundMaintenance != null) {
            foundMaintenanceSet.remove(foundMaintenance);
            ErdcInstanceSaver saver = new ErdcInstanceSaver();
            saver.setSession(getSession());
            saver.save(instance);
        }

        List<String[]> status = new ArrayList<String[]>();
        String[] oneRecord;
        oneRecord = new String[5];
        oneRecord[0] = "OK";
        oneRecord[1] = "DETACH INSTANCE";
        oneRecord[2] = instance.getId().toString();
        oneRecord[3] = instance.getName();

        if (foundMaintenance == null) {
            oneRecord[4] = "";
        } else {
            oneRecord[4] = foundMaintenance.getName();
        }
        status.add(oneRecord);

        return status;
    }

    /**
     * Splits on commas and skips empty pieces, so "3,,4," gives [3, 4]. Pieces are not trimmed, so
     * "3, 4" throws NumberFormatException, and a null string throws NullPointerException.
     */
    private List<Long> arrayListFromCommaDelimitedString(String commaList) {
        List<Long> list = new ArrayList<Long>();
        String[] split = commaList.split(",");

        for (String s : split) {
            if (s.length() > 0) {
                list.add(Long.parseLong(s));
            }
        }
        return list;
    }

    /**
     * Returns the text sent by the last sendBackResponse, or "" before any reply.
     */
    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

}

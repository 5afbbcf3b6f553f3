/*
 * Reads a subCommand request parameter and runs the matching private handler, which lists or
 * changes scheduled maintenance on hosts, groups and ERDC instances. Every handler returns rows of
 * strings, and execute always passes them to sendBackResponse. That method formats the rows with
 * CommandResponder, keeps the text in the response field and answers through the communicator.
 * Listing handlers only load data. Attach and detach handlers load an entity, change its
 * maintenance set, save it, and then return a status row. The userId field is set in execute and
 * read only by getVisibleHostIds.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.command.helper.CommandResponder;
import com.meldaro.uptime.base.command.helper.ServiceMaintenenceInfoLoader;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostLoader;
import com.meldaro.uptime.base.entity.UptimeHostSaver;
import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.entity.group.EntityGroupCalculator;
import com.meldaro.uptime.base.entity.group.EntityGroupCalculatorLoader;
import com.meldaro.uptime.base.entity.group.EntityGroupMapLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceLoader;
import com.meldaro.uptime.base.maintenance.EntityGroupMaintenanceMembership;
import com.meldaro.uptime.base.maintenance.EntityGroupMaintenanceMembershipMetaData;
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
import java.util.Objects;
import java.util.Set;

public class MaintenanceCommand extends BaseCommand {

    /**
     * Holds the formatted text of the last answer; it stays empty until sendBackResponse runs.
     */
    private String response = "";
    /**
     * Keeps 0 when the request has no userId, because execute assigns it only for a non-empty
     * value.
     */
    private long userId;

    @Override
    public void execute() throws IOException {
        // A missing subCommand becomes "", which matches no branch, so an empty row list is still
        // sent back.
        final String subCommand = getParam("subCommand");
        if (!"".equals(getParam("userId"))) {
            // A non-numeric userId throws NumberFormatException here, before any handler runs.
            userId = Long.parseLong(getParam("userId"));
        }
        List<String[]> result = new ArrayList<String[]>();
        if (subCommand.equals("listDetails")) {
            final Long maintenanceId = getLong("maintenance_id");
            result = listMaintenanceDetails(maintenanceId);
        } else if (subCommand.equals("listErdcInstanceMaintenance")) {
            result = listErdcInstanceMaintenance();
        } else if (subCommand.equals("listEntityMaintenance")) {
            result = listEntityMaintenance();
        } else if (subCommand.equals("listGroupMaintenance")) {
            Long entityId = getLong("entity_id");
            result = listGroupMaintenance(entityId);
        } else if (subCommand.equals("attachInstanceMultiple")) {
            Long maintenanceTimeperiodId = getLong("maintenance_time_period_id");
            final String instanceList = (String) params.get("instance_list");
            result = attachInstanceMultiple(maintenanceTimeperiodId, instanceList);
        } else if (subCommand.equals("attachHostMultiple")) {
            Long maintenanceTimePeriodId = getLong("maintenance_time_period_id");
            final String hostList = (String) params.get("host_list");
            final String groupList = (String) params.get("group_list");
            final boolean recursive = params.getBoolean("recursive");
            result = attachHostMultiple(maintenanceTimePeriodId, hostList, groupList, recursive);
        } else if (subCommand.equals("detachInstance")) {
            final Long instanceId = getLong("instanceId");
            final Long maintenanceId = getLong("maintenanceId");
            result = detachMaintenanceFromInstance(instanceId, maintenanceId);
        } else if (subCommand.equals("detachHost")) {
            final Long hostId = getLong("hostId");
            final Long maintenanceId = getLong("maintenanceId");
            result = detachMaintenanceFromHost(hostId, maintenanceId);
        } else if (subCommand.equals("detachGroup")) {
            // Unlike the other ids, groupId is parsed directly and not through getLong, so a
            // missing or malformed value throws instead of becoming null.
            final Long groupId = Long.parseLong(params.get("groupId"));
            final Long maintenanceId = getLong("maintenanceId");
            result = detachMaintenanceFromGroup(groupId, maintenanceId);
        }
        sendBackResponse(result);
    }

    /**
     * Returns null for any parse failure, including a missing key, since Long.parseLong(null)
     * throws NumberFormatException; handlers receive that null as the id.
     */
    private Long getLong(final String key) {
        try {
            return Long.parseLong((String) params.get(key));
        } catch (final Exception e) {
            return null;
        }

    }

    /**
     * Returns "" when params is null or the key is absent, so callers can compare without a null
     * check.
     */
    private String getParam(final String key) {
        final String subCommand;
        if (params != null && params.get(key) != null) {
            subCommand = (String) params.get(key);
        } else {
            subCommand = "";
        }
        return subCommand;
    }

    /**
     * Stores the formatted text in the response field first, then answers with it through
     * getResponse.
     */
    private void sendBackResponse(final List<String[]> details) throws IOException {
        final CommandResponder responder = new CommandResponder();
        response = responder.createResponse(details);
        getCommunicator().answer(getResponse());
    }

    private List<String[]> listErdcInstanceMaintenance() {
        final ServiceMaintenenceInfoLoader loader = new ServiceMaintenenceInfoLoader();
        // Queries with the fixed user id 1; the userId field is not passed to this loader.
        loader.setUserId(1L);
        return loader.execute();
    }

    /**
     * Emits one row per host and maintenance pair, with hosts ordered by display name. Each row
     * holds the host id, display name, maintenance id, maintenance name, period definition and
     * whether the host is in the caller's visible ids. A host with two maintenances yields two
     * rows.
     */
    private ArrayList<String[]> listEntityMaintenance() {
        Set<UptimeHost> set = new UptimeHostWithMaintenanceSetLoader().load();
        final ArrayList<UptimeHost> list = new ArrayList<UptimeHost>(set);
        sortHostList(list);
        final List<Long> visibleHostIds = getVisibleHostIds();
        final ArrayList<String[]> details = new ArrayList<String[]>();
        for (final UptimeHost loadedHost : list) {
            final boolean hostVisible = visibleHostIds.contains(loadedHost.getHostId());
            final Set<ScheduledMaintenance> maintenanceSet = loadedHost.getMaintenances();
            // One loader is reused for each maintenance of the host, with setId called before
            // every load.
            final CombinedTimePeriodLoader periodLoader = new CombinedTimePeriodLoader();
            for (final ScheduledMaintenance maintenance : maintenanceSet) {
                periodLoader.setId(maintenance.getTimePeriodId());
                final CombinedTimePeriod period = periodLoader.load();
                details.add(listEntityMaintenanceDetails(loadedHost, maintenance, period, Boolean.valueOf(hostVisible)));
            }
        }
        return details;
    }

    /**
     * Builds rows of group id, group name, maintenance id, maintenance name, recursive flag and a
     * literal "true". Every membership's group must be in groupMap and its maintenance in
     * maintMap, or the lookups below throw NullPointerException.
     */
    private ArrayList<String[]> listGroupMaintenance(final Long entityId) {
        final Map<Long, EntityGroup> groupMap = new EntityGroupMapLoader().load();
        final Map<Long, ScheduledMaintenance> maintMap = new MaintenanceMapLoader().load();

        List<EntityGroupMaintenanceMembership> memberships = getAllGroupMaintenances();

        // A null entityId skips the filter and returns every group membership.
        if (entityId != null) {
            // filter to get just the info for the entity
            EntityGroupCalculatorLoader loader = new EntityGroupCalculatorLoader();
            EntityGroupCalculator calculator = loader.load();
            Collection<Long> groupFilter = calculator.getAffectedGroupIdsForEntityId(entityId);

            List<EntityGroupMaintenanceMembership> filtered = new ArrayList<EntityGroupMaintenanceMembership>();
            for (EntityGroupMaintenanceMembership membership : memberships) {
                // A recursive membership applies when its group is among the groups affected by
                // the entity. A non-recursive one applies only when it is the entity's own group.
                // Objects.equals lets a null group id match safely.
                if (membership.isRecursive()) {
                    if (groupFilter.contains(membership.getGroupId())) {
                        filtered.add(membership);
                    }
                } else {
                    Long groupId = calculator.getGroupId(entityId);
                    if (Objects.equals(groupId, membership.getGroupId())) {
                        filtered.add(membership);
                    }
                }
            }
            memberships = filtered;
        }

        // Orders memberships by group name, ignoring case, so "alpha" comes before "Beta".
        Collections.sort(memberships, new Comparator<EntityGroupMaintenanceMembership>() {
            private final Comparator<String> order = String.CASE_INSENSITIVE_ORDER;

            @Override
            public int compare(final EntityGroupMaintenanceMembership o1, final EntityGroupMaintenanceMembership o2) {
                final EntityGroup g1 = groupMap.get(o1.getGroupId());
                final EntityGroup g2 = groupMap.get(o2.getGroupId());
                return order.compare(g1.getName(), g2.getName());
            }
        });

        final ArrayList<String[]> details = new ArrayList<String[]>();
        for (final EntityGroupMaintenanceMembership m : memberships) {

            final String[] info = new String[]{m.getGroupId().toString(), groupMap.get(m.getGroupId()).getName(),
                m.getMaintenanceId().toString(),
                maintMap.get(m.getMaintenanceId()).getName(),
                Boolean.toString(m.isRecursive()),
                "true"};
            details.add(info);
        }
        return details;
    }

    private List<EntityGroupMaintenanceMembership> getAllGroupMaintenances() {
        InstanceListLoader<EntityGroupMaintenanceMembership> loader;
        loader = new InstanceListLoader<EntityGroupMaintenanceMembership>(new EntityGroupMaintenanceMembershipMetaData());
        return loader.execute();
    }

    /**
     * Sorts the list in place by display name.
     */
    private void sortHostList(final List<UptimeHost> hostList) {
        final EntityListSorter sorter = new EntityListSorter();
        sorter.sortByDisplayName(hostList);
    }

    /**
     * Uses the userId field set in execute, which is 0 when the request had none.
     */
    private List<Long> getVisibleHostIds() {
        final VisibleEntityIdsByUserIdFastLoader visibleHostLoader = new VisibleEntityIdsByUserIdFastLoader();
        visibleHostLoader.setUserId(userId);
        return visibleHostLoader.execute();
    }

    private String[] listEntityMaintenanceDetails(final UptimeHost loadedHost,
                                                  final ScheduledMaintenance maintenance, final CombinedTimePeriod period,
                                                  final Boolean visible) {
        // Positions 0 and 1 become "" when there is no host. The maintenance and period must be
        // non-null.
        final String[] oneRecord = new String[6];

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
     * Both lists must be non-null strings, while "" gives an empty list. The saver receives every
     * host and group id together with the recursive flag in a single save. The reply is always one
     * OK row with an empty third field.
     */
    private ArrayList<String[]> attachHostMultiple(final Long maintenanceId, final String hosts,
                                                   final String groups, final boolean recursive) {
        final Collection<Long> hostList = arrayListFromCommaDelimitedString(hosts);
        final Collection<Long> groupList = arrayListFromCommaDelimitedString(groups);
        final HostMaintenanceSaver saver = new HostMaintenanceSaver();
        saver.setMaintenanceProfileId(maintenanceId);
        saver.setRecursive(recursive);
        saver.addAllHosts(hostList);
        saver.addAllGroups(groupList);
        saver.save();

        final ArrayList<String[]> status = new ArrayList<String[]>();

        final String[] oneRecord = new String[3];
        oneRecord[0] = "OK";
        oneRecord[1] = "ATTACH HOST";
        oneRecord[2] = "";
        status.add(oneRecord);

        return status;
    }

    /**
     * Returns whatever the loader yields for the id; callers treat null as "not found".
     */
    private ScheduledMaintenance loadMaintenance(final Long maintenanceId) {
        final ScheduledMaintenanceLoader maintenanceLoader = new ScheduledMaintenanceLoader();
        maintenanceLoader.setId(maintenanceId);
        final ScheduledMaintenance maintenance = maintenanceLoader.load();
        return maintenance;
    }

    /**
     * Returns false only when the maintenance does not load. Otherwise the instance is loaded, the
     * maintenance is added if absent, and the instance is saved even when nothing was added.
     */
    private boolean attachMaintenanceToInstance(final Long maintenanceId, final Long instanceId) {
        final ScheduledMaintenance maintenance = loadMaintenance(maintenanceId);
        if (maintenance == null) {
            return false;
        } else {
            final ErdcInstanceLoader instanceLoader = new ErdcInstanceLoader();
            instanceLoader.setErdcInstanceId(instanceId);
            final ErdcInstance uptimeInstance = instanceLoader.load();
            final Set<ScheduledMaintenance> maintenanceList = uptimeInstance.getMaintenances();
            addMaintenancefNotExists(maintenance, maintenanceList);
            final ErdcInstanceSaver saver = new ErdcInstanceSaver();
            saver.save(uptimeInstance);
            return true;
        }
    }

    /**
     * Matches by id, not object equality, so a different object with the same id is not added
     * twice. The loop scans the whole set without stopping early.
     */
    private void addMaintenancefNotExists(final ScheduledMaintenance maintenance,
                                           final Set<ScheduledMaintenance> maintenanceList) {
        boolean found = false;
        for (final ScheduledMaintenance existing : maintenanceList) {
            if (existing.getId().equals(maintenance.getId())) {
                found = true;
            }
        }
        if (!found) {
            maintenanceList.add(maintenance);
        }
    }

    /**
     * Returns one row per listed instance id, in list order, with OK or ERROR and the instance id.
     * Because the same maintenance is loaded for each instance, a missing maintenance makes every
     * row an ERROR.
     */
    private ArrayList<String[]> attachInstanceMultiple(final Long maintenanceId, final String instances) {
        final ArrayList<Long> instanceList = arrayListFromCommaDelimitedString(instances);
        final ArrayList<String[]> status = new ArrayList<String[]>();
        for (final Long instance : instanceList) {
            final boolean result = attachMaintenanceToInstance(maintenanceId, instance);
            final String[] oneRecord = new String[3];
            if (!result) {
                oneRecord[0] = "ERROR";
                oneRecord[1] = "ATTACH INSTANCE";
                oneRecord[2] = instance.toString();
                status.add(oneRecord);
            } else {
                oneRecord[0] = "OK";
                oneRecord[1] = "ATTACH INSTANCE";
                oneRecord[2] = instance.toString();
                status.add(oneRecord);
            }
        }
        return status;
    }

    /**
     * Removes the first maintenance whose id matches and saves the host only when something was
     * removed. The reply is always OK, with the host id and display name. The fifth field holds
     * the removed maintenance's name, or "" when none matched, including when maintenanceId is
     * null.
     */
    private ArrayList<String[]> detachMaintenanceFromHost(final Long hostId, final Long maintenanceId) {
        ScheduledMaintenance foundMaintenance = null;
        final UptimeHostLoader hostLoader = new UptimeHostLoader();
        hostLoader.setId(hostId);
        final UptimeHost uptimeHost = hostLoader.load();
        final Set<ScheduledMaintenance> foundMaintenanceSet = uptimeHost.getMaintenances();
        for (final ScheduledMaintenance maintenance : foundMaintenanceSet) {
            if (maintenance.getId().equals(maintenanceId)) {
                foundMaintenance = maintenance;
                break;
            }
        }
        if (foundMaintenance != null) {
            foundMaintenanceSet.remove(foundMaintenance);
            saveHost(uptimeHost);
        }

        final ArrayList<String[]> status = new ArrayList<String[]>();
        final String[] oneRecord = new String[5];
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
     * The deleter runs without a result check, so the reply is always a two-field OK row.
     */
    private ArrayList<String[]> detachMaintenanceFromGroup(final Long groupId, final Long maintenanceId) {
        final GroupMaintenanceDeleter deleter = new GroupMaintenanceDeleter();
        deleter.setGroupId(groupId);
        deleter.setMaintenanceId(maintenanceId);
        deleter.execute();

        final ArrayList<String[]> status = new ArrayList<String[]>();
        final String[] oneRecord = new String[2];
        oneRecord[0] = "OK";
        oneRecord[1] = "DETACH GROUP";
        status.add(oneRecord);

        return status;
    }

    private void saveHost(final UptimeHost uptimeHost) {
        final UptimeHostSaver saver = new UptimeHostSaver();
        saver.save(uptimeHost);
    }

    /**
     * Works like detachMaintenanceFromHost but on an ERDC instance. The instance is saved only
     * when a matching maintenance id was removed, and the reply is always OK.
     */
    private ArrayList<String[]> detachMaintenanceFromInstance(final Long instanceId, final Long maintenanceId) {
        ScheduledMaintenance foundMaintenance = null;
        final ErdcInstanceLoader instanceLoader = new ErdcInstanceLoader();
        instanceLoader.setErdcInstanceId(instanceId);
        final ErdcInstance instance = instanceLoader.load();

        final Set<ScheduledMaintenance> foundMaintenanceSet = instance.getMaintenances();
        for (final ScheduledMaintenance maintenance : foundMaintenanceSet) {
            if (maintenance.getId().equals(maintenanceId)) {
                foundMaintenance = maintenance;
                break;
            }
        }
        if (foundMaintenance != null) {
            foundMaintenanceSet.remove(foundMaintenance);
            final ErdcInstanceSaver saver = new ErdcInstanceSaver();
            saver.save(instance);
        }

        final ArrayList<String[]> status = new ArrayList<String[]>();
        final String[] oneRecord = new String[5];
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
     * Returns an empty list when the maintenance does not load. Otherwise it returns one row:
     * maintenance id, name, time period id, and the period definition with line breaks marked.
     */
    private ArrayList<String[]> listMaintenanceDetails(final Long maintenanceId) {
        final ArrayList<String[]> details = new ArrayList<String[]>();
        final ScheduledMaintenance maintenance = loadMaintenance(maintenanceId);
        if (maintenance != null) {
            final String[] oneRecord = new String[4];
            final CombinedTimePeriod period = maintenance.getTimePeriod();
            oneRecord[0] = maintenance.getId().toString();
            oneRecord[1] = maintenance.getName();
            oneRecord[2] = period.getId().toString();
            oneRecord[3] = identifyNewLines(period.getDefinition());
            details.add(oneRecord);
        }
        return details;
    }

    /**
     * Replaces each "\n" with the marker "*nl*", so "a\nb" becomes "a*nl*b" and the definition
     * carries no raw line breaks.
     */
    private String identifyNewLines(final String text) {
        return text.replace("\n", "*nl*");
    }

    /**
     * Skips empty pieces and parses the rest as longs, so "3,,7," gives [3, 7]. A piece with
     * spaces or letters, such as " 7", throws NumberFormatException. A null input throws
     * NullPointerException.
     */
    private ArrayList<Long> arrayListFromCommaDelimitedString(final String commaList) {
        final ArrayList<Long> list = new ArrayList<Long>();
        final String[] split = commaList.split(",");
        for (final String s : split) {
            if (s.length() > 0) {
                list.add(Long.valueOf(Long.parseLong(s)));
            }
        }
        return list;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(final String response) {
        this.response = response;
    }
}

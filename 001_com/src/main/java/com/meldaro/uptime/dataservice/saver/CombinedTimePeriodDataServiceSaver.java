/*
 * Builds, saves and deletes a combined time period from command parameters. `populate` reads the
 * id, the name and two lists of time period ids. `save` loads the existing combined period or
 * starts a new one, adds each listed period, subtracts each other one, then persists it. `delete`
 * removes the period's element rows, clears references from distribution lists and notification
 * groups, moves monitor configurations to the period named "Never", and finally deletes the period
 * row. Both `save` and `delete` store the session in a field, so the private helpers that read it
 * must only run after that assignment.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.ErdcConfigurationMetaData;
import com.meldaro.uptime.base.timeperiod.TimePeriodLoader;
import com.meldaro.uptime.base.users.NotificationGroup;
import com.meldaro.uptime.base.users.NotificationGroupMetaData;
import com.meldaro.uptime.base.users.notification.DistributionList;
import com.meldaro.uptime.base.users.notification.DistributionListMetaData;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.CascadingDeleter;
import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.InstanceDeleter;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;
import com.meldaro.uptime.sla.time.CombinedTimePeriodByNameSlimLoader;
import com.meldaro.uptime.sla.time.CombinedTimePeriodLoader;
import com.meldaro.uptime.sla.time.CombinedTimePeriodMetaData;
import com.meldaro.uptime.sla.time.CombinedTimePeriodSaver;

import java.util.Collection;
import java.util.List;

public class CombinedTimePeriodDataServiceSaver extends DataServiceSaver {
    /**
     * A null id means `save` creates a new period and `delete` does nothing.
     */
    private Long id;
    private String name;
    private List<Long> additivePeriods;
    private List<Long> subtractivePeriods;
    /**
     * Set by `save` and `delete`; `saveObjects`, `getDependantObjects`, `getNeverTimePeriodId` and
     * `deleteTimePeriodElements` all read it from here.
     */
    private Session session;

    @Override
    public void populate(Parameters commandElements) {
        id = getId(commandElements);
        name = commandElements.getString("name");
        additivePeriods = commandElements.getListOfLongs("additivePeriods");
        subtractivePeriods = commandElements.getListOfLongs("subtractivePeriods");
    }

    @Override
    public void save(Session session) {
        this.session = session;

        CombinedTimePeriod period = null;
        // With an id, the stored period is loaded and then changed in place. Without one, a new
        // object is built.
        if (id != null) {
            CombinedTimePeriodLoader loader = new CombinedTimePeriodLoader();
            loader.setId(id);
            period = loader.load(session);
        } else {
            period = new CombinedTimePeriod();
        }
        period.setName(name);

        // Additions are applied before subtractions, each in list order. Each id is loaded as a
        // separate `TimePeriod`.
        for (Long periodId : additivePeriods) {
            TimePeriodLoader periodLoader = new TimePeriodLoader();
            periodLoader.setId(periodId);
            period.add(periodLoader.load(session));
        }

        for (Long periodId : subtractivePeriods) {
            TimePeriodLoader periodLoader = new TimePeriodLoader();
            periodLoader.setId(periodId);
            period.subtract(periodLoader.load(session));
        }

        CombinedTimePeriodSaver saver = new CombinedTimePeriodSaver();
        saver.setPeriod(period);
        saver.save(session);
    }

    @Override
    public void delete(Session session) {
        this.session = session;
        // Dependent rows are removed or repointed first and the combined period row is deleted
        // last. This way the element table, distribution lists, notification groups and
        // configurations no longer hold this id when it goes.
        if (id != null) {
            deleteTimePeriodElements();
            removeReferences(id);
            updateConfigurationsToNeverPeriodId(id);

            InstanceDeleter<CombinedTimePeriod> deleter = new InstanceDeleter<CombinedTimePeriod>(new CombinedTimePeriodMetaData());
            deleter.setConnectorFromSession(session);
            deleter.setId(id);
            deleter.execute();
        }
    }

    private void removeReferences(Long id) {
        removeDistributionReferences(id);
        removeNotificationGroupReferences(id);
    }

    private void removeNotificationGroupReferences(Long staleId) {
        List<NotificationGroup> notificationGroupsToUpdate = getNotificationGroupsToUpdate(staleId);
        for (NotificationGroup notificationGroup : notificationGroupsToUpdate) {
            // Notification groups are left with no notification period rather than being moved to
            // another one.
            notificationGroup.setNotificationPeriodId(null);
        }
        saveObjects(new NotificationGroupMetaData(), notificationGroupsToUpdate);
    }

    private void removeDistributionReferences(Long staleId) {
        List<DistributionList> distribitionListsToUpdate = getDistribitionListsToUpdate(staleId);
        for (DistributionList distributionList : distribitionListsToUpdate) {
            distributionList.setTimePeriodId(null);
        }
        saveObjects(new DistributionListMetaData(), distribitionListsToUpdate);
    }

    /**
     * One saver is reused and only the target object changes on each pass. An empty collection
     * saves nothing.
     */
    private <T> void saveObjects(TableMetaData<T> metaData, Collection<T> objectsToUpdate) {
        InstanceSaver<T> saver = new InstanceSaver<T>(metaData);
        saver.setConnectorFromSession(session);
        for (T object : objectsToUpdate) {
            saver.setObjectToSave(object);
            saver.execute();
        }
    }

    private void updateConfigurationsToNeverPeriodId(Long staleId) {
        // Configurations are not left without a period; each one is pointed at the combined period
        // named "Never", which is looked up once per delete.
        Long neverPeriodId = getNeverTimePeriodId();

        List<ErdcConfiguration> configs = getConfigsToUpdate(staleId);
        for (ErdcConfiguration erdcConfiguration : configs) {
            erdcConfiguration.setTimePeriodId(neverPeriodId);
        }
        saveObjects(new ErdcConfigurationMetaData(), configs);
    }

    private List<NotificationGroup> getNotificationGroupsToUpdate(Long staleId) {
        return getDependantObjects(staleId, new NotificationGroupMetaData());
    }

    private List<DistributionList> getDistribitionListsToUpdate(Long staleId) {
        return getDependantObjects(staleId, new DistributionListMetaData());
    }

    private List<ErdcConfiguration> getConfigsToUpdate(Long staleId) {
        return getDependantObjects(staleId, new ErdcConfigurationMetaData());
    }

    /**
     * Loads every row of the table described by `metaData` whose `time_period_id` column equals
     * `staleId`. The same column name serves the notification group, distribution list and
     * configuration tables.
     */
    private <T> List<T> getDependantObjects(Long staleId, TableMetaData<T> metaData) {
        CascadingLoader<T> loader = new CascadingLoader<T>(metaData);
        loader.setConnectorFromSession(session);
        loader.setDependentColumn("time_period_id");
        loader.setDependentId(staleId);
        return loader.execute();
    }

    /**
     * Finds the combined period by its exact name "Never" and returns only its id.
     */
    private Long getNeverTimePeriodId() {
        CombinedTimePeriodByNameSlimLoader loader = new CombinedTimePeriodByNameSlimLoader();
        loader.setName("Never");
        CombinedTimePeriod neverPeriod = loader.load(session);
        return neverPeriod.getId();
    }

    /**
     * Deletes every `time_period_element` row whose `combined_period_id` equals this period's id.
     */
    private void deleteTimePeriodElements() {
        CascadingDeleter deleter = new CascadingDeleter();
        deleter.setDependentTable("time_period_element");
        deleter.setDependentColumn("combined_period_id");
        deleter.setConnectorFromSession(session);
        deleter.setDependentId(id);
        deleter.execute();
    }
}

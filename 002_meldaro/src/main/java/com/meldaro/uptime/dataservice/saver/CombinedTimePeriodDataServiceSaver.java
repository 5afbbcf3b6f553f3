/*
 * Creates, updates and deletes combined time periods. `save` starts from a new period when `id` is
 * null and from the stored one otherwise. It sets the name, adds each period in `additivePeriods`
 * and subtracts each in `subtractivePeriods`, loading each by ID, then saves the result. `delete`
 * first removes everything that points at the period: it deletes its elements, clears the
 * reference in distribution lists and notification groups, and moves monitor configurations to the
 * "Never" period. Only then does it delete the period row. Both entry points store the session in
 * a field that every private helper reads, so the helpers work only after `save` or `delete` has
 * set it.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.ErdcConfigurationTable;
import com.meldaro.uptime.base.timeperiod.TimePeriodLoader;
import com.meldaro.uptime.base.users.NotificationGroup;
import com.meldaro.uptime.base.users.NotificationGroupTable;
import com.meldaro.uptime.base.users.notification.DistributionList;
import com.meldaro.uptime.base.users.notification.DistributionListTable;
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
import com.meldaro.uptime.sla.time.CombinedTimePeriodSaver;
import com.meldaro.uptime.sla.time.CombinedTimePeriodTable;

import java.util.Collection;
import java.util.List;

public class CombinedTimePeriodDataServiceSaver extends DataServiceSaver {
    private Long id;
    private String name;
    private List<Long> additivePeriods;
    private List<Long> subtractivePeriods;
    /**
     * Set at the start of `save` and `delete`; the private helpers use it instead of taking a
     * session argument.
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
        if (id == null) {
            period = new CombinedTimePeriod();
        } else {
            CombinedTimePeriodLoader loader = new CombinedTimePeriodLoader();
            loader.setId(id);
            period = loader.load(session);
        }
        period.setName(name);
        // Periods are loaded one by one by ID, and all additions are applied before any
        // subtraction.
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

        // A request without an ID deletes nothing.
        if (id != null) {
            // Dependants are handled first, so nothing refers to the period when its row is
            // deleted.
            deleteTimePeriodElements();
            removeReferences(id);

            updateConfigurationsToNeverPeriodId(id);

            InstanceDeleter<CombinedTimePeriod> deleter = new InstanceDeleter<CombinedTimePeriod>(session);
            deleter.delete(id, new CombinedTimePeriodTable());
        }
    }

    private void removeReferences(Long id) {
        removeDistributionReferences(id);
        removeNotificationGroupReferences(id);
    }

    private void removeNotificationGroupReferences(Long staleId) {
        List<NotificationGroup> notificationGroupsToUpdate = getNotificationGroupsToUpdate(staleId);
        for (NotificationGroup notificationGroup : notificationGroupsToUpdate) {
            // Notification groups and distribution lists are left with no time period, while
            // monitor configurations are moved to "Never" instead.
            notificationGroup.setNotificationPeriodId(null);
        }
        saveObjects(new NotificationGroupTable(), notificationGroupsToUpdate);
    }

    private void removeDistributionReferences(Long staleId) {
        List<DistributionList> distribitionListsToUpdate = getDistribitionListsToUpdate(staleId);
        for (DistributionList distributionList : distribitionListsToUpdate) {
            distributionList.setTimePeriodId(null);
        }
        saveObjects(new DistributionListTable(), distribitionListsToUpdate);
    }

    private <T> void saveObjects(TableMetaData<T> metaData, Collection<T> objectsToUpdate) {
        // One saver is reused for every object, and an empty collection writes nothing.
        InstanceSaver<T> saver = new InstanceSaver<T>(metaData);
        saver.setConnectorFromSession(session);
        for (T object : objectsToUpdate) {
            saver.setObjectToSave(object);
            saver.execute();
        }
    }
    
    private void updateConfigurationsToNeverPeriodId(Long staleId) {
        // The "Never" ID is looked up before the configurations are loaded, and every
        // configuration found gets that same ID.
        Long neverPeriodId = getNeverTimePeriodId();
        List<ErdcConfiguration> configs = getConfigsToUpdate(staleId);
        for (ErdcConfiguration erdcConfiguration : configs ) {
            erdcConfiguration.setTimePeriodId(neverPeriodId);
        }
        saveObjects(new ErdcConfigurationTable(), configs);
    }
    
    private List<NotificationGroup> getNotificationGroupsToUpdate(Long staleId) {
        return getDependantObjects(staleId, new NotificationGroupTable());
    }

    private List<DistributionList> getDistribitionListsToUpdate(Long staleId) {
        return getDependantObjects(staleId, new DistributionListTable());
    }

    private List<ErdcConfiguration> getConfigsToUpdate(Long staleId) {
        return getDependantObjects(staleId, new ErdcConfigurationTable());
    }

    /**
     * Loads the rows of the given table whose `time_period_id` equals the stale ID; all three
     * dependant tables are matched through that one column name.
     */
    private <T> List<T> getDependantObjects(Long staleId, TableMetaData<T> metaData) {
        CascadingLoader<T> loader = new CascadingLoader<T>(metaData);
        loader.setConnectorFromSession(session);
        loader.setDependentColumn("time_period_id");
        loader.setDependentId(staleId);
        return loader.execute();
    }

    private Long getNeverTimePeriodId() {
        CombinedTimePeriodByNameSlimLoader loader = new CombinedTimePeriodByNameSlimLoader();
        // The target period is found by its exact name, "Never".
        loader.setName("Never");
        CombinedTimePeriod neverPeriod = loader.load(session);
        return neverPeriod.getId();
    }

    private void deleteTimePeriodElements() {
        // Deletes the `time_period_element` rows whose `combined_period_id` is this period's ID.
        CascadingDeleter deleter = new CascadingDeleter();
        deleter.setDependentTable("time_period_element");
        deleter.setDependentColumn("combined_period_id");
        deleter.setConnectorFromSession(session);
        deleter.setDependentId(id);
        deleter.execute();
    }

    @Override
    public String getName() {
        return "COMBINED_TIME_PERIOD";
    }

}

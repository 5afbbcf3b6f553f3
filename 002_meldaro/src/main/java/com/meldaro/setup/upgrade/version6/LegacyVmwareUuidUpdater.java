/*
 * Reformats the stored UUIDs in two tables, EntityVmwareInstanceTable and
 * EntityConfigurationTable, by passing each value through UuidTools.unformattedToVcenter and
 * saving the row back. install stores the session in a field and calls the generic updateTable
 * once per table. A small UuidWrapper adapter per row type supplies the getter and setter for that
 * type's UUID field, so one loop serves both tables. Every loaded row is saved, whether or not its
 * value changed.
 */
package com.meldaro.setup.upgrade.version6;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.entity.configuration.EntityConfigurationTable;
import com.meldaro.uptime.base.entity.configuration.EntityVmwareInstanceTable;
import com.meldaro.uptime.base.entity.configuration.EsxInstance;
import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.vmware.UuidTools;

import java.util.Collection;

/**
 * Converts stored VMware UUIDs from the unformatted form to the vCenter form.
 */
public class LegacyVmwareUuidUpdater  extends Installer {

    /**
     * This is assigned at the start of install and read by updateTable and getExistingRows, so
     * those methods only work after install has set it.
     */
    private Session session;
    @Override
    public void install(Session session) throws Exception {
        this.session = session;

        updateTable(new EntityVmwareInstanceTable(), new EsxInstanceWrapper());
        updateTable(new EntityConfigurationTable(), new SystemConfigurationWrapper());
    }

    /**
     * Loads all rows of the table, converts each row's UUID and saves each row on its own within
     * the shared session.
     */
    private  <T> void updateTable(TableMetaData<T> table, UuidWrapper<T> uuidWrapper) {
        Collection<T> existingRows = getExistingRows(table);
        for (T row : existingRows) {
            String formattedUuid = UuidTools.unformattedToVcenter(uuidWrapper.getUuid(row));
            uuidWrapper.setUuid(row, formattedUuid);
            InstanceSaverCollection.save(row, session);
        }
    }

    private <T> Collection<T> getExistingRows(TableMetaData<T> table) {
        InstanceListLoader<T> loader = new InstanceListLoader<T>(table);
        loader.setConnectorFromSession(session);
        return loader.execute();
    }

    /**
     * Lets updateTable read and write the UUID of row types whose accessors differ, such as
     * getUuid on EsxInstance and getVmwareUuid on SystemConfiguration.
     */
    private interface UuidWrapper<T> {
        String getUuid(T row);
        void setUuid(T row, String uuid);
    }

    private static class EsxInstanceWrapper implements UuidWrapper<EsxInstance> {
        @Override
        public String getUuid(EsxInstance row) {
            return row.getUuid();
        }

        @Override
        public void setUuid(EsxInstance row, String uuid) {
            row.setUuid(uuid);
        }
    }

    private static class SystemConfigurationWrapper implements UuidWrapper<SystemConfiguration> {
        @Override
        public String getUuid(SystemConfiguration row) {
            return row.getVmwareUuid();
        }

        @Override
        public void setUuid(SystemConfiguration row, String uuid) {
            row.setVmwareUuid(uuid);
        }
    }
}

/*
 * Backfills folder configuration rows when the folder configuration table is empty. It loads every
 * Folder-typed VMware object whose status is not Deleted and reads each folder's contents with the
 * pre-6.0.1 contents loader. It then saves one FolderConfiguration per folder, built from that
 * folder's id and contents. The emptiness check runs first, so running the upgrade again does not
 * add second entries for folders that are already configured.
 */
package com.meldaro.setup.upgrade.version601;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.entity.configuration.FolderConfiguration;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.Folder;
import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.VmwareObjectListLoader;
import com.meldaro.uptime.vmware.VmwareObjectStatus;
import com.meldaro.uptime.vmware.configuration.FolderContents;
import com.meldaro.uptime.vmware.configuration.FolderContentsPriorTo601ByFolderIdLoader;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Creates a configuration entry in vmware_config_folder for every non-deleted vmware_object with an mor_type
 * of Folder. Nothing is done if vmware_config_folder already contains entries.
 */
public class CreateFolderConfigurationEntries extends Installer {
    private static final Logger logger = LogManager.getLogger(CreateFolderConfigurationEntries.class);

    @Override
    public void install(Session session) throws Exception {
        // A single existing row is enough to skip the whole step, so a partly filled table is left
        // as it is.
        if (!isConfigTableEmpty(session)) {
            logger.info("vmware_config_folder already populated - skipping upgrader");
            return;
        }
        // Each folder costs one contents query and one save, done in turn before moving to the
        // next folder.
        for (Folder folder : getFolders(session)) {
            FolderContents contents = getFolderContents(folder, session);
            saveConfigurationEntry(folder, contents, session);
        }
    }

    private boolean isConfigTableEmpty(Session session) {
        JdbcQuery<Integer> countLoader = new JdbcQuery<Integer>() {
            @Override
            protected Integer buildResult(ResultSet rs) throws SQLException {
                // count(*) returns exactly one row, so the fallback of zero is only reached if the
                // driver returns no row at all.
                if (rs.next()) {
                    return rs.getInt("entries");
                }
                return 0;
            }

            @Override
            public String getSql() {
                return "SELECT count(*) as entries FROM vmware_config_folder";
            }
        };
        int count = countLoader.execute(session);
        return (count == 0);
    }

    private Collection<Folder> getFolders(Session session) {
        VmwareObjectListLoader<Folder> loader = new VmwareObjectListLoader<Folder>() {
            @Override
            protected String getWhereClause() {
                // The two placeholders are filled by bindVariables in order: first the Folder type
                // name, then the Deleted status to exclude.
                return " where mor_type = ? and status <> ?";
            }

            @Override
            protected void bindVariables(PreparedStatement stmt) throws SQLException {
                stmt.setString(1, ManagedObjectType.Folder.toString());
                stmt.setString(2, VmwareObjectStatus.Deleted.toString());
            }
        };
        return loader.execute(session);
    }

    private FolderContents getFolderContents(Folder folder, Session session) {
        FolderContentsPriorTo601ByFolderIdLoader loader = new FolderContentsPriorTo601ByFolderIdLoader();
        // The contents are looked up by the same vmware object id that is written into the
        // configuration entry, which links the two.
        loader.setVmwareObjectId(folder.getVmwareObjectId());
        return loader.execute(session);
    }

    private void saveConfigurationEntry(Folder folder, FolderContents contents, Session session) {
        FolderConfiguration config = new FolderConfiguration();
        config.setVmwareObjectId(folder.getVmwareObjectId());
        config.setFolderContents(contents);
        InstanceSaverCollection.save(config, session);
    }
}

/*
 * Deletes many ERDC configurations at once by column value. Rows in five dependent tables matched
 * on configuration_id go first, then the erdc_configuration rows, then the linked erdc base
 * records. The erdc base ids are read before the configuration rows are removed, because the
 * lookup starts from configuration ids and erdc_configuration is the table holding erdc_base_id.
 */
package com.meldaro.uptime.base.erdc;

import com.meldaro.uptime.base.erdc.instance.ErdcBaseBulkDeleter;
import com.meldaro.uptime.base.erdc.instance.SnmpErdcBaseIdByErdcConfigurationIdListLoader;
import com.meldaro.uptime.database.BulkDeleter;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.TableColumn;

import java.util.Collection;

public class ErdcConfigurationBulkDeleter {

    private final Session session;

    private final BulkDeleter deleter;

    public ErdcConfigurationBulkDeleter(Session session) {
        this.session = session;
        this.deleter = new BulkDeleter(session);
    }

    public void delete(Collection<Long> configurationIds) {
        // Null or empty input returns at once, so no delete statements are issued.
        if (configurationIds == null || configurationIds.isEmpty()) {
            return;
        }

        deleter.delete(configurationIds, new TableColumn("erdc_alert_profiles", "configuration_id"));
        deleter.delete(configurationIds, new TableColumn("erdc_action_profiles", "configuration_id"));
        deleter.delete(configurationIds, new TableColumn("erdc_request_parameter", "configuration_id"));
        deleter.delete(configurationIds, new TableColumn("erdc_retained_parameter", "configuration_id"));
        deleter.delete(configurationIds, new TableColumn("simple_rule", "configuration_id"));

        // Read at this point, while the configuration rows still exist; after the next line a
        // lookup by configuration id would find nothing.
        final Collection<Long> erdcBaseIdsToDelete = getErdcBaseIdsToDelete(configurationIds);
        deleter.delete(configurationIds, new TableColumn("erdc_configuration", "id"));
        deleteErdcBaseIds(erdcBaseIdsToDelete);
    }

    private Collection<Long> getErdcBaseIdsToDelete(Collection<Long> configurationIds) {
        SnmpErdcBaseIdByErdcConfigurationIdListLoader loader = new SnmpErdcBaseIdByErdcConfigurationIdListLoader(session);
        return loader.load(configurationIds);
    }

    private void deleteErdcBaseIds(Collection<Long> erdcBaseIds) {
        ErdcBaseBulkDeleter deleter = new ErdcBaseBulkDeleter(session);
        deleter.delete(erdcBaseIds);
    }
}

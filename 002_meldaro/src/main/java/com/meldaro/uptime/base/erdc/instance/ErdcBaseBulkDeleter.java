/*
 * Deletes ERDC bases by id, limited to the ids that OrphanedErdcBaseIdListLoader returns. Child
 * rows are removed before their parents: snmp_poller_config rows, then erdc_parameter rows, then
 * erdc_base rows. All deletes run through one BulkDeleter on the session given to the constructor.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.google.common.collect.Collections2;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterTable;
import com.meldaro.uptime.database.BulkDeleter;
import com.meldaro.uptime.database.BulkLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.TableColumn;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class ErdcBaseBulkDeleter {

    private final Session session;
    private final BulkDeleter deleter;

    public ErdcBaseBulkDeleter(Session session) {
        this.session = session;
        deleter = new BulkDeleter(session);
    }

    public void delete(Long id) {
        // A null id becomes a no-op instead of a singleton collection holding null.
        if (id == null) {
            return;
        }
        delete(Collections.singleton(id));
    }

    public void delete(Collection<Long> erdcBaseIds) {
        Collection<Long> orphanedErdcBaseIds = getOrphanedErdcBaseIds(erdcBaseIds);
        // If none of the given ids qualify, no delete statement is issued.
        if (orphanedErdcBaseIds.isEmpty()) {
            return;
        }

        // Parameters are deleted before bases so that no erdc_parameter row is left referring to a
        // removed erdc_base_id.
        deleteParameters(orphanedErdcBaseIds);
        deleteErdcBases(orphanedErdcBaseIds);
    }

    private Collection<Long> getOrphanedErdcBaseIds(Collection<Long> erdcBaseIds) {
        // An empty input returns early and skips the database query.
        if (erdcBaseIds.isEmpty()) {
            return Collections.emptyList();
        }
        OrphanedErdcBaseIdListLoader loader = new OrphanedErdcBaseIdListLoader(session);

        return loader.load(erdcBaseIds);
    }

    private void deleteParameters(Collection<Long> erdcBaseIds) {
        BulkLoader<ErdcParameter> loader = new BulkLoader<ErdcParameter>(session, new ErdcParameterTable());

        List<ErdcParameter> parameters = loader.load(erdcBaseIds, "erdc_base_id");

        // Collections2.transform returns a lazy view, so the ids are recomputed each time the
        // collection is iterated.
        Collection<Long> parameterIds = Collections2.transform(parameters, ErdcParameter.ConvertToId);
        // Poller configs reference parameter ids, so they are removed before the parameters
        // themselves.
        deleteSnmpPollerConfigs(parameterIds);

        deleter.delete(parameterIds, new TableColumn("erdc_parameter", "erdc_parameter_id"));
    }

    private void deleteSnmpPollerConfigs(Collection<Long> parameterIds) {
        deleter.delete(parameterIds, new TableColumn("snmp_poller_config", "erdc_parameter_id"));
    }

    private void deleteErdcBases(Collection<Long> erdcBaseIds) {
        deleter.delete(erdcBaseIds, new TableColumn("erdc_base", "erdc_base_id"));
    }
}

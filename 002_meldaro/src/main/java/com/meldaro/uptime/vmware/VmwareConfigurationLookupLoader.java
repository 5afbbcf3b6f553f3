package com.meldaro.uptime.vmware;

import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.SqlHelper;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.vmware.configuration.VmwareConfiguration;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds all configuration specific for a given managed object type in a single query and puts it
 * into a map, for quick look-up associated by the vmware object id of the configuration.  This
 * solves the n+1 problem you get when loading up configurations for entire collections of vmware
 * objects.
 */
public class VmwareConfigurationLookupLoader<T extends VmwareConfiguration> extends Loader<Map<Long, T>> {

    private Collection<Long> vmwareObjectIds;

    private Session session;

    private final ManagedObjectType objectType;

    public VmwareConfigurationLookupLoader(ManagedObjectType objectType) {
        this.objectType = objectType;
    }

    @Override
    public Map<Long, T> load(Session session) {
        // An empty id list returns early without a query, since an IN clause with no values would
        // not be valid SQL. A null list throws here.
        if (vmwareObjectIds.isEmpty()) {
            return new HashMap<>();
        }
        this.session = session;
        List<T> loader = getConfigurations();
        return convetToLookup(loader);
    }

    private Map<Long, T> convetToLookup(List<T> configurations) {
        Map<Long, T> configLookup = new HashMap<>();
        // Only ids that have a configuration row get an entry, so a lookup for any other id
        // returns null.
        for (T configuration : configurations) {
            configLookup.put(configuration.getVmwareObjectId(), configuration);
        }
        return configLookup;
    }

    private List<T> getConfigurations() {
        // The config table depends on the managed object type, and the IN clause loads every
        // requested id in one query.
        InstanceListLoader<T> loader = new InstanceListLoader<T>(getMetaData()) {
            @Override
            protected String getWhereClause() {
                return "where " + SqlHelper.getInClauseFor("vmware_object_id", vmwareObjectIds);
            }
        };
        return loader.execute(session);
    }

    private TableMetaData getMetaData() {
        return ManagedObjectTypeToConfigurationMetaDataMap.getAssociatedConfigTable(objectType);
    }

    public void setVmwareObjectIds(Collection<Long> vmwareObjectIds) {
        this.vmwareObjectIds = vmwareObjectIds;
    }
}

/*
 * Loads every row of one table and returns a map from each object's primary key to the object.
 */
package com.meldaro.uptime.database;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class IdToDatabaseObjectMapLoader<T> extends Loader<Map<Long, T>> {
    private final TableMetaData<T> tableMetadata;

    public IdToDatabaseObjectMapLoader(TableMetaData<T> tableMetadata) {
        this.tableMetadata = tableMetadata;
    }

    public Map<Long, T> load(Session session) {
        List<T> configurationList = getErdcChildObject(session);
        HashMap<Long, T> result = new HashMap<Long, T>();
        ColumnMetaData primaryKey = tableMetadata.getPrimaryKey();
        // An object whose key can't be read or cast to Long is logged at debug level and left out
        // of the map. If two objects share a key, the later one in list order replaces the earlier
        // one.
        for (T erdcConfiguration : configurationList) {
            try {
                Long id = (Long) primaryKey.getValue(erdcConfiguration);
                result.put(id, erdcConfiguration);
            } catch (Exception e) {
                Logger logger = Logger.getLogger(getClass());
                logger.debug(e.getMessage());
            }
        }
        return result;
    }

    /**
     * No where clause is set, so the whole table is read.
     */
    private List<T> getErdcChildObject(Session session) {
        InstanceListLoader<T> loader = new InstanceListLoader<T>(tableMetadata);
        return loader.execute(session);
    }
}

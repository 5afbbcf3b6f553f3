/*
 * Finds table metadata by Java class and hands out savers for it. The class-to-metadata map is
 * filled once, when the class is initialised, from every table in UptimeSchema; a later table with
 * the same associated class replaces an earlier one.
 */
package com.meldaro.uptime.database;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.schema.UptimeSchema;

import java.util.HashMap;
import java.util.Map;

public class InstanceSaverCollection {
    private static Map<Class, TableMetaData> map = new HashMap<Class, TableMetaData>();

    static {
        createInstanceSavers();
    }

    private static void createInstanceSavers() {
        for (TableMetaData metaData : UptimeSchema.tables) {
            Class associatedClass = metaData.getAssociatedClass();
            map.put(associatedClass, metaData);
        }
    }

    public static <T> InstanceSaver<T> getInstanceSaver(Class<T> klass) {
        TableMetaData metaData = map.get(klass);
        return new InstanceSaver<T>(metaData);
    }

    public static <T> void save(T object, Session session) {
        // The lookup uses the exact runtime class, so a class that is not registered gets a saver
        // with null metadata.
        InstanceSaver saver = getInstanceSaver(object.getClass());
        saver.setConnectorFromSession(session);
        saver.setObjectToSave(object);
        saver.execute();
    }

}

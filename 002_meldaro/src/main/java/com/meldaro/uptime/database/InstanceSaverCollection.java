/*
 * Saves an object through an InstanceSaver built from the table metadata registered for the
 * object's runtime class. It can borrow a session's connection before the save runs.
 */
package com.meldaro.uptime.database;

import com.meldaro.uptime.database.metadata.TableMetaData;

import java.util.Map;

public class InstanceSaverCollection {

    private static Map<Class, TableMetaData> map;

    public static <T> InstanceSaver<T> getInstanceSaver(Class<T> klass) {
        // The static field is reloaded from MetadataMap on every call, and lookup is by exact
        // class, so a class that is not registered hands null metadata to the saver.
        map = MetadataMap.getMetadataMap();
        TableMetaData metaData = map.get(klass);
        return new InstanceSaver<T>(metaData);
    }

    public static <T> void save(T object, Session session) {
        InstanceSaver saver = getInstanceSaver(object.getClass());
        saver.setConnectorFromSession(session);
        saver.setObjectToSave(object);
        saver.execute();
    }
}

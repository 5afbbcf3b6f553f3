/*
 * Saves a list of RangedObjects and their values for one instance. For each object it first
 * converts counter values through a shared CounterManager. It then finds the object's row id,
 * inserting the object first when no row matches. Finally it writes every value with that id. Each
 * InstanceSaver is created once per save call and reused for every object and value.
 */
package com.meldaro.uptime.ranged;

import com.meldaro.uptime.base.util.counter.CounterManager;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Saver;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class RangedObjectSaver extends Saver {
    private Long instanceId;
    private List<RangedObject> rangedObjects;
    /**
     * One CounterManager is shared by all values. applyCounterToValue overwrites its domain,
     * subdomain, name, time and value fields before each use.
     */
    private CounterManager manager = new CounterManager();

    @Override
    public void save(Session session) {
        InstanceSaver<RangedObject> objectSaver = getObjectSaver(session);
        InstanceSaver<RangedObjectValue> valueSaver = getValueSaver(session);

        for (RangedObject stats : rangedObjects) {
            // The instance id has to be set before the id lookup, because RangedObjectIdLoader
            // binds it as the first query parameter.
            stats.setInstanceId(instanceId);
            for (RangedObjectValue value : stats.getValues()) {
                // Counter conversion is done before the object row is looked up or inserted, so
                // the converted value is what gets saved.
                Double newValue = applyCounterToValue(session, stats, value);
                value.setValue(newValue);
            }
            
            Long rangedObjectId = getExistingObjectId(session, stats);
            // A new object is first saved through the object saver, then its id is looked up so
            // its values can be written as well.
            if (rangedObjectId == null) { 
                objectSaver.setObjectToSave(stats);
                objectSaver.execute();
                rangedObjectId = getExistingObjectId(session, stats);
            }
            // Every value is inserted as a new row pointing to the object's id, whether the object
            // was new or already existed.
            for (RangedObjectValue value : stats.getValues()) {
                value.setRangedObjectId(rangedObjectId);
                valueSaver.setObjectToSave(value);
                valueSaver.execute();
            }

        }
    }

    private InstanceSaver<RangedObjectValue> getValueSaver(Session session) {
        InstanceSaver<RangedObjectValue> saver = new InstanceSaver<RangedObjectValue>(new RangedObjectValueMetaData());
        saver.setConnectorFromSession(session);
        return saver;
    }

    private InstanceSaver<RangedObject> getObjectSaver(Session session) {
        InstanceSaver<RangedObject> saver = new InstanceSaver<RangedObject>(new RangedObjectMetaData());
        saver.setConnectorFromSession(session);
        return saver;
    }

    private Long getExistingObjectId(Session session, RangedObject stats) {
        RangedObjectIdLoader loader = new RangedObjectIdLoader();
        loader.setRangedObject(stats);
        loader.setConnectorFromSession(session);
        return loader.execute();
    }

    private Double applyCounterToValue(Session session, RangedObject stats, RangedObjectValue value) {
        String name = value.getName();
        Double newValue = value.getValue();
        manager.setDomain(stats.getDomain());
        manager.setSubdomain(stats.buildCounterSubdomainName());
        manager.setName(name);
        manager.setSampleTimeAsSeconds(value.getSampleTimeAsSeconds());
        manager.setValueLong(value.getValueAsLong());
        // The manager is filled in for every value, but only counter values take its result. Other
        // values keep their original value.
        if (value.isCounterValue()) {
            newValue = manager.applyCounterToValue(session);
        }
        return newValue;
    }

    public void setInstanceId(Long instanceId) {
        this.instanceId = instanceId;
    }

    public void setRangedObjects(List<RangedObject> rangedObjects) {
        this.rangedObjects = rangedObjects;
    }
}

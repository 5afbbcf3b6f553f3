/*
 * Stores a list of ranged objects with their sampled values. For each object, counter-type values
 * are first turned into derived values through a CounterManager. The object's id is then looked up
 * by its identifying fields, and a new object row is inserted only when no match exists. Every
 * value is then saved tagged with that id.
 */
package com.meldaro.uptime.ranged;

import com.meldaro.uptime.base.util.counter.CounterManager;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Saver;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class RangedObjectSaver extends Saver {

    private List<RangedObject> rangedObjects;
    /**
     * One manager is shared by all values; each applyCounterToValue call sets its domain,
     * subdomain, name, sample time and raw value again before use.
     */
    private final CounterManager manager;

    public RangedObjectSaver() {
        manager = new CounterManager();
    }

    @Override
    public void save(Session session) {
        InstanceSaver<RangedObject> objectSaver = InstanceSaverCollection.getInstanceSaver(RangedObject.class);
        InstanceSaver<RangedObjectValue> valueSaver = InstanceSaverCollection.getInstanceSaver(RangedObjectValue.class);
        // rangedObjects must be set beforehand; each object's values are converted first and saved
        // in a later loop.
        for (RangedObject stats : rangedObjects) {
            for (RangedObjectValue value : stats.getValues()) {
                // Counters are applied before saving, so the stored value is the adjusted one
                // rather than the raw reading.
                Double newValue = applyCounterToValue(session, stats, value);
                value.setValue(newValue);
            }

            Long rangedObjectId = getExistingObjectId(session, stats);
            if (rangedObjectId == null) {
                // No matching row: the object is saved first and its values go under the new id.
                objectSaver.save(stats, session);
                // Read after the save, since the new row's id is only known once it has been
                // inserted.
                rangedObjectId = stats.getId();
            }
            // The values are added tied to the object's id, so the object row is never
            // duplicated.
            for (RangedObjectValue value : stats.getValues()) {
                value.setRangedObjectId(rangedObjectId);
                valueSaver.save(value, session);
            }
        }
    }

    private Long getExistingObjectId(Session session, RangedObject stats) {
        RangedObjectIdLoader loader = new RangedObjectIdLoader();
        loader.setRangedObject(stats);
        loader.setConnectorFromSession(session);

        Long rangedObjectId = loader.execute();
        return rangedObjectId;
    }

    /**
     * Non-counter values come back unchanged, although the manager's inputs are set either way.
     */
    private Double applyCounterToValue(Session session, RangedObject stats, RangedObjectValue value) {
        String name = value.getName();
        Double newValue = value.getValue();
        manager.setDomain(stats.getDomain());
        manager.setSubdomain(stats.buildCounterSubdomainName());
        manager.setName(name);
        manager.setSampleTimeAsSeconds(value.getSampleTimeAsSeconds());
        // The manager receives the raw value as a long, while newValue keeps the Double for the
        // non-counter case.
        manager.setValueLong(value.getValueAsLong());
        if (value.isCounterValue()) {
            newValue = manager.applyCounterToValue(session);
        }
        return newValue;
    }

    public void setRangedObjects(List<RangedObject> rangedObjects) {
        this.rangedObjects = rangedObjects;
    }

}

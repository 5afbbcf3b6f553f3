/*
 * Deletes one ranged object together with its values. It first removes every ranged_object_value
 * row whose ranged_object_id matches, then the ranged_object row itself, both on the given
 * session. The id comes from setRangedObjectId and must be set before delete is called.
 */
package com.meldaro.uptime.ranged;

import com.meldaro.uptime.database.CascadingDeleter;
import com.meldaro.uptime.database.Deleter;
import com.meldaro.uptime.database.InstanceDeleter;
import com.meldaro.uptime.database.Session;

public class RangedObjectDeleter extends Deleter {
    private Long rangedObjectId;

    @Override
    public void delete(Session session) {
        // Values go first because their table has a foreign key to the object row; removing the
        // object first would leave values pointing at a missing id, or be refused by the
        // constraint.
        deleteValues(session, rangedObjectId);
        deleteRangedObject(session, rangedObjectId);
    }

    private void deleteRangedObject(Session session, Long rangedObjectId) {
        InstanceDeleter<RangedObject> deleter = new InstanceDeleter<RangedObject>(session);
        deleter.delete(rangedObjectId, new RangedObjectTable());
    }

    private void deleteValues(Session session, Long rangedObjectId) {
        CascadingDeleter deleter = new CascadingDeleter();
        deleter.setConnectorFromSession(session);
        deleter.setDependentTable("ranged_object_value");
        deleter.setDependentColumn("ranged_object_id");
        deleter.setDependentId(rangedObjectId);
        deleter.execute();
    }

    public void setRangedObjectId(Long rangedObjectId) {
        this.rangedObjectId = rangedObjectId;
    }
}

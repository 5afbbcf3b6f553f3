/*
 * Round-trips one ERDC instance through the database. setUp first saves what the instance depends
 * on: an alert profile fixture from AlertProfileDatabaseTest, and an action profile that links the
 * "Recovery Script" action and a value for the "Log File:" argument. It then saves an instance
 * that refers to both profiles and to a newly saved current status, and reloads that instance by
 * id. testLoad compares the saved copy with the loaded copy. tearDown deletes in the reverse
 * order: the instance, then the action profile, then the alert profile fixture, and only then
 * calls the base tearDown.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceDeleter;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceLoader;
import com.meldaro.uptime.base.event.erdc.ErdcCurrentStatusSaver;
import com.meldaro.uptime.base.notification.Action;
import com.meldaro.uptime.base.notification.ActionArgument;
import com.meldaro.uptime.base.notification.ActionArgumentByNameLoader;
import com.meldaro.uptime.base.notification.ActionArgumentValue;
import com.meldaro.uptime.base.notification.ActionByNameLoader;
import com.meldaro.uptime.base.notification.ActionProfile;
import com.meldaro.uptime.base.notification.AlertProfile;
import com.meldaro.uptime.dataservice.saver.ActionProfileSaverDeleter;
import com.meldaro.uptime.dataservice.saver.ErdcInstanceSaver;

public class ErdcInstanceDatabaseTest extends RegressionTestBase{

    private ErdcInstance savedInstance, loadedInstance;
    private ActionProfile actionProfile;
    private AlertProfileDatabaseTest alertProfileDatabaseTest;

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        alertProfileDatabaseTest = new AlertProfileDatabaseTest();
        // The alert profile must be saved before saveTest runs, because saveTest adds it to the
        // instance configuration.
        AlertProfile alertProfile = alertProfileDatabaseTest.saveAlertProfileFixture(session);
        // The field must be set before saveTest, which reads actionProfile from the field rather
        // than from a parameter.
        actionProfile = saveActionProfile();
        savedInstance = saveTest(alertProfile);
        loadedInstance = loadTest(savedInstance.getId());
    }
    
    protected ActionProfile saveActionProfile() throws Exception {
        // This assigns the field as well as returning the profile, so setUp stores the same object
        // a second time.
        actionProfile = new ActionProfile();
        actionProfile.setName("profileName");
        // The action and the argument are looked up by name, so rows with these names must already
        // be in the test database.
        Action action = setupAction();
        actionProfile.addAction(action);
        ActionArgument arg = setupArgument();
        ActionArgumentValue v = new ActionArgumentValue();
        v.setValue("testValue");
        v.setArgument(arg);
        actionProfile.addArgumentValue(v);
        ActionProfileSaverDeleter saver =
            new ActionProfileSaverDeleter();
        saver.setActionProfile(actionProfile);
        saver.setSession(session);
        saver.save();
        return actionProfile;
    }

    private Action setupAction() {
        ActionByNameLoader loader = new ActionByNameLoader();
        loader.setName("Recovery Script");
        return loader.load(session);
    }

    private ActionArgument setupArgument() {
        ActionArgumentByNameLoader loader = new ActionArgumentByNameLoader();
        loader.setName("Log File:");
        return loader.load(session);
    }

    @Override
    protected void tearDown() throws Exception {
        ErdcInstanceDeleter instanceDeleter = new ErdcInstanceDeleter();
        // Deletes the reloaded copy, which carries the same id as savedInstance.
        instanceDeleter.setErdcInstance(loadedInstance);
        instanceDeleter.setSession(session);
        instanceDeleter.delete();        
        ActionProfileSaverDeleter deleter = new ActionProfileSaverDeleter();
        deleter.setActionProfile(actionProfile);
        deleter.setSession(session);
        // The action profile is removed only after the instance that refers to it has been
        // deleted.
        deleter.delete();
        alertProfileDatabaseTest.deleteAlertProfileFixture(session);
        super.tearDown();
    }

    public void testLoad() {
        // Test the loaded instance:
        assertEquals(savedInstance.getId(), loadedInstance.getId());
        assertEquals(savedInstance.getName(), loadedInstance.getName());
        // Checks that the link to the action profile survived the round trip, not just the plain
        // fields.
        assertFalse(loadedInstance.getConfiguration().getActionProfiles().isEmpty());        
    }

    private ErdcInstance loadTest(Long id) {
        ErdcInstanceLoader loader = new ErdcInstanceLoader();
        loader.setErdcInstanceId(id);
        return loader.load(session);
    }

    private ErdcInstance saveTest(AlertProfile alertProfile) {
        ErdcInstance i = new ErdcInstance();
        i.setName("ErdcInstanceTest");
        i.getConfiguration().setTimeout(0L);
        i.getConfiguration().getActionProfiles().add(actionProfile);
        i.getConfiguration().getAlertProfiles().add(alertProfile);
        ErdcCurrentStatus status = new ErdcCurrentStatus();
        ErdcCurrentStatusSaver s = new ErdcCurrentStatusSaver();
        s.setSession(session);
        // The status is saved before it is attached, so the instance save points at a row that
        // already exists.
        s.save(status);
        i.setCurrentStatus(status);
        ErdcInstanceSaver s2 = new ErdcInstanceSaver();
        s2.setSession(session);
        s2.save(i);
        // setUp calls getId() on this object right away, so it relies on the saver assigning the
        // id.
        return i;
    }

}

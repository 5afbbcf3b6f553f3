/*
 * Round-trip test for an ErdcInstance with action and alert profiles. It extends TestCase
 * directly, so loaders and savers run without a session. setUp saves an alert profile fixture,
 * then an action profile holding the "Recovery Script" action and a "Log File:" argument value. It
 * then saves an instance that references both along with a freshly saved current status, and
 * reloads that instance by id. tearDown removes the instance first, then the action profile, then
 * the alert profile.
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
import com.meldaro.uptime.dataservice.saver.AlertProfileSaverDeleter;
import com.meldaro.uptime.dataservice.saver.ErdcInstanceSaver;

import junit.framework.TestCase;

public class ErdcInstanceDatabaseTest extends TestCase {
    private ErdcInstance savedInstance;
    private ErdcInstance loadedInstance;
    private ActionProfile actionProfile;
    private AlertProfile alertProfile;

    @Override
    protected void setUp() throws Exception {
		// Borrows the alert profile fixture from the alert profile test rather than building one
		// here.
		AlertProfileDatabaseTest alertProfileTest = new AlertProfileDatabaseTest();
    	alertProfile = alertProfileTest.saveAlertProfileFixture();
		actionProfile = saveActionProfile();
    	savedInstance = saveTest(actionProfile, alertProfile);
        loadedInstance = loadTest(savedInstance.getId());        
    }
    
    /**
     * Stores the new profile in the actionProfile field as well as returning it. saveTest reads
     * that field.
     */
    protected ActionProfile saveActionProfile() throws Exception {
        actionProfile = new ActionProfile();        
        actionProfile.setName("profileName");
        
        Action action = setupAction();
        actionProfile.addAction(action);
        
        ActionArgument arg = setupArgument();
        ActionArgumentValue value = new ActionArgumentValue();
        value.setValue("testValue");
        value.setArgument(arg);
        
        actionProfile.addArgumentValue(value);
        ActionProfileSaverDeleter saver = new ActionProfileSaverDeleter();
        saver.setActionProfile(actionProfile);
        saver.save();
        return actionProfile;
    }
    
    private Action setupAction() {
        ActionByNameLoader loader = new ActionByNameLoader();
        // The name must match an action already in the database, otherwise no action is loaded.
        loader.setName("Recovery Script");
        return loader.load();
    }
    
    private ActionArgument setupArgument() {
        ActionArgumentByNameLoader loader = new ActionArgumentByNameLoader();
        loader.setName("Log File:");
        return loader.load();
    }

    @Override
    protected void tearDown() throws Exception {
        ErdcInstanceDeleter instanceDeleter = new ErdcInstanceDeleter();
        // Deletes the reloaded copy, which carries the id assigned when saveTest saved the
        // instance.
        instanceDeleter.setErdcInstance(loadedInstance);
        instanceDeleter.delete();
        
        ActionProfileSaverDeleter deleter = new ActionProfileSaverDeleter();
        deleter.setActionProfile(actionProfile);
        deleter.delete();
		
		AlertProfileSaverDeleter saver = new AlertProfileSaverDeleter();
		saver.delete(alertProfile);
    }
    
    public void testLoad() {
        assertEquals(savedInstance.getId(), loadedInstance.getId());
        assertEquals(savedInstance.getName(), loadedInstance.getName());
        // Shows the action profile link survived the save and reload, not just the scalar fields.
        assertFalse(loadedInstance.getConfiguration().getActionProfiles().isEmpty());
    }
    
    private ErdcInstance loadTest(Long id){
        ErdcInstanceLoader loader = new ErdcInstanceLoader();
        loader.setErdcInstanceId(id);      
        return loader.load();
    }
    
    /**
     * Builds the instance with a timeout of 0 and adds the actionProfile field and the given alert
     * profile to its configuration.
     */
    private ErdcInstance saveTest(ActionProfile profile2, AlertProfile alertProfile){
    	ErdcInstance instance = new ErdcInstance();
    	instance.setName("ErdcInstanceTest");
    	instance.getConfiguration().setTimeout(0L);
    	instance.getConfiguration().getActionProfiles().add(actionProfile);
        instance.getConfiguration().getAlertProfiles().add(alertProfile);

		ErdcCurrentStatus status = new ErdcCurrentStatus();
    	ErdcCurrentStatusSaver saver = new ErdcCurrentStatusSaver();
		// The status is saved before it is attached, so the instance is saved pointing at an
		// already stored status.
		saver.save(status);
    	instance.setCurrentStatus(status);
    	ErdcInstanceSaver statusSaver = new ErdcInstanceSaver();
    	statusSaver.save(instance);
    	
    	return instance;
    }
}

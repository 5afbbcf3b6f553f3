/*
 * Round-trip tests for the installer's delivery profile saver and deleter: a profile built in
 * memory is saved, loaded back by its generated id, and compared field by field, or deleted and
 * looked up again. The same session is used for saving, loading and deleting, so each step sees
 * the changes made by the one before.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.setup.install.DeliveryProfileSaverDeleter;
import com.meldaro.uptime.base.notification.DeliveryProfile;
import com.meldaro.uptime.base.notification.DeliveryProfileLoader;

import org.apache.commons.lang.builder.EqualsBuilder;

public class DeliveryProfileSaverDeleterTest extends RegressionTestBase {

	public void testSave() {
		
		DeliveryProfile profile = newDeliveryProfile();
		DeliveryProfileSaverDeleter saverDeleter = new DeliveryProfileSaverDeleter();
		saverDeleter.setSession(session);
		saverDeleter.save(profile);

		DeliveryProfileLoader loader = new DeliveryProfileLoader();
		// `save` is expected to give the profile its id, because the loader looks it up by that
		// id.
		loader.setId(profile.getId());
		DeliveryProfile returnedProfile = loader.load(session);
		assertNotNull(returnedProfile);
		assertEquals(profile.getId(), returnedProfile.getId());
		// `reflectionEquals` compares every field of the two objects, so any field the save or
		// load step loses or changes makes the test fail.
		assertTrue("Returned delivery profile doesn't match original delivery profile",
				EqualsBuilder.reflectionEquals(profile, returnedProfile));
	}

	public void testDelete() {
		
		DeliveryProfile profile = newDeliveryProfile();
		DeliveryProfileSaverDeleter saverDeleter = new DeliveryProfileSaverDeleter();
		saverDeleter.setSession(session);
		saverDeleter.save(profile);
		
		DeliveryProfileLoader loader = new DeliveryProfileLoader();
		loader.setId(profile.getId());
		DeliveryProfile returnedProfile = loader.load(session);
		assertNotNull("Expected not null delivery profile after delete",
				returnedProfile);
		saverDeleter.delete(profile);

		
		// The same loader, still set to the deleted id, must now return null.
		returnedProfile = loader.load(session);
		assertNull("Expected null delivery profile after delete",
				returnedProfile);
	}

	private DeliveryProfile newDeliveryProfile() {
		DeliveryProfile deliveryProfile = new DeliveryProfile();
		deliveryProfile.setName("test delivery profile");
		// The test class's own name stands in for the class to run.
		deliveryProfile.setClassToRun(getClass().getName());
		deliveryProfile.setSubject("test subject");
		deliveryProfile.setBody("test body");
		return deliveryProfile;
	}

}

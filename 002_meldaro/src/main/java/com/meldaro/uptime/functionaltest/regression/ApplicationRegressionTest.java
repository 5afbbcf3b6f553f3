/*
 * Regression tests that build a host, a monitor instance on that host, and an application
 * containing that instance, then delete either the application or the host, or save and reload the
 * application. The shared `session` from `RegressionTestBase` is passed to every saver, deleter
 * and loader. `setUp` builds the whole chain before each test, so each test starts with one
 * application that has exactly one member instance. `Application` is passed wherever an
 * `UptimeHost` is expected, so both kinds of record go through the same save and delete helpers.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostDeleter;
import com.meldaro.uptime.base.entity.UptimeHostSaver;
import com.meldaro.uptime.base.entity.application.Application;
import com.meldaro.uptime.base.entity.application.ApplicationLoader;
import com.meldaro.uptime.base.entity.application.ApplicationSaver;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.erdc.ERDCnode;
import com.meldaro.uptime.erdc.MonitorPing;
import com.meldaro.uptime.functionaltest.fixture.FixtureHelper;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;

public class ApplicationRegressionTest extends RegressionTestBase {

	/**
	 * Fixture records rebuilt in `setUp`; a delete test sets its field to null after removing the
	 * record.
	 */
	private UptimeHost testHost1;
	private Application testApplication1;
	private ErdcBase testErdcBase1;
	private ErdcInstance testErdcInstance1;

	/**
	 * Delete application that contains a member instance
	 */
	public void testDeleteApplicationWithMemberInstance() {
		deleteHost(testApplication1);
		testApplication1 = null;
	}

	/**
	 * Delete host whose instance is a member of an application
	 */
	public void testDeleteHostWithERdcsInApplication() {
		deleteHost(testHost1);
		testHost1 = null;
	}

	/**
	 * The application's members are read through the loader's own session.
	 */
	public void testLoadApplicationWithMemberInstance() {
		// The application was already saved once in `setUp`, so this saves it a second time before
		// loading it back by id.
		ApplicationSaver saver = new ApplicationSaver();
		saver.setSession(session);
		saver.save(testApplication1);
		ApplicationLoader loader = new ApplicationLoader();
		loader.setId(testApplication1.getHostId());
		// One member is expected because `setUp` adds exactly one instance to the application.
		assertEquals(1, loader.load(session).getMemberErdcs().size());
	}

	/**
	 * Deletes by id only, so the host object must already have been saved and given an id.
	 */
	private void deleteHost(UptimeHost host) {
		UptimeHostDeleter deleter = new UptimeHostDeleter();
		deleter.setSession(session);
		deleter.setHostId(host.getHostId());
		deleter.delete();
	}

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		// Order matters: the host is saved before the instance points at it, the instance is saved
		// before it joins the application, and the application is saved last.
		FixtureHelper fixtureHelper = new FixtureHelper();
		fixtureHelper.setSession(session);
		testErdcBase1 = fixtureHelper.getBase(ERDCnode.class);
		testHost1 = fixtureHelper.newUptimeHost("testhost1");
		testHost1.setErdcBase(testErdcBase1);
		saveHost(testHost1);
		testErdcInstance1 = fixtureHelper.newErdcInstance(MonitorPing.class);
		testErdcInstance1.setUptimeHost(testHost1);
		fixtureHelper.saveToDatabase(testErdcInstance1);
		testApplication1 = new Application();
		testApplication1.setErdcBase(testErdcBase1);
		// The instance's own host-check flag is passed through as the membership flag.
		testApplication1.addMemberErdc(testErdcInstance1,
				testErdcInstance1.isHostCheck());
		describe(testApplication1);
		saveHost(testApplication1);
	}

	/**
	 * Prints an object's bean properties as `name=value` lines between `ClassName[` and `]`, or
	 * just `null` for a null argument.
	 */
	public static void describe(Object obj) {
		if (obj == null) {
			System.out.println("null");
			return;
		}

		System.out.println(obj.getClass().getName() + "[");

		try {
			@SuppressWarnings("unchecked")
			Map<String, String> descr = BeanUtils.describe(obj);
			for (Map.Entry<String, String> descriptionSet : descr.entrySet()) {
				String key = descriptionSet.getKey();
				System.out.println("\t" + key + "="
						+ descriptionSet.getValue());
			}
		} catch (IllegalAccessException e) {
			System.out.println("\t" + e.getMessage());
		} catch (InvocationTargetException e) {
			System.out.println("\t" + e.getMessage());
		} catch (NoSuchMethodException e) {
			System.out.println("\t" + e.getMessage());
		}
		System.out.println("]");
	}

	private void saveHost(UptimeHost host) {
		UptimeHostSaver saver = new UptimeHostSaver();
		saver.setSession(session);
		saver.save(host);
	}

	@Override
	protected void tearDown() throws Exception {
		super.tearDown();
	}

}

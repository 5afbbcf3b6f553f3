/*
 * Checks the static classifiers ErdcBaseCollection.isAgentBased and isWmiBased against every
 * classToRun name stored for ERDC bases. setUp reads all stored names into a set. Each test builds
 * a bare ErdcBase per name and asserts the classifier is true only for the expected classes and
 * false for every other stored name.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseCollection;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseMetaData;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.ERDCaix;
import com.meldaro.uptime.erdc.ERDChpux;
import com.meldaro.uptime.erdc.ERDCirix;
import com.meldaro.uptime.erdc.ERDClinux;
import com.meldaro.uptime.erdc.ERDCsolaris;
import com.meldaro.uptime.erdc.ERDCtru64;
import com.meldaro.uptime.erdc.ERDCwindows;
import com.meldaro.uptime.erdc.ERDCwmi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class ErdcBaseCollectionTest extends RegressionTestBase {
	
	/**
	 * A set, so a class name stored on several base rows is checked once.
	 */
	private HashSet<String> allErdcs;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		allErdcs = new HashSet<String>();
		allErdcs.addAll(getAllErdcBases(session));
	}

	/**
	 * Exactly these seven ERDC classes must classify as agent based, and every other stored class
	 * must not.
	 */
	public void testAgentBasedErdc() {
		Collection<String> createErdcBases = createClassToRunCollection(ERDCaix.class,ERDChpux.class,ERDCirix.class,
				ERDClinux.class,ERDCsolaris.class, ERDCtru64.class , ERDCwindows.class);
		assertOnlyAgentBased(createErdcBases);
	}
	
	/**
	 * Only ERDCwmi may classify as WMI. The loop covers every stored class name.
	 */
	public void testWmiBased() {
		String wmiClassToRun = ERDCwmi.class.getName();
		for (String erdcClassToRun : allErdcs) {
			ErdcBase erdcBase = createErdcBase(erdcClassToRun);
			boolean isDepricated = ErdcBaseCollection.isWmiBased(erdcBase);
			if(erdcClassToRun.equals(wmiClassToRun)){
				assertTrue("expected " + erdcClassToRun + " to be WMI", isDepricated );
			}else{
				assertFalse("expected " + erdcClassToRun + " NOT to be WMI ", isDepricated );
			}
		}
	}
	
	
	/**
	 * Iterates over stored names, not expected ones, so an expected class absent from the database
	 * is never checked.
	 */
	private void assertOnlyAgentBased(Collection<String> expectedAgentBases) {
		for (String erdcClassToRun : allErdcs) {
			ErdcBase erdcBase = createErdcBase(erdcClassToRun);
			boolean isAgentBased = ErdcBaseCollection.isAgentBased(erdcBase);
			if(expectedAgentBases.contains(erdcClassToRun)){
				assertTrue("expected " + erdcClassToRun + " to be an agent", isAgentBased );
			}else{
				assertFalse("expected " + erdcClassToRun + " NOT to be an agent", isAgentBased );
			}
		}
	}	

	/**
	 * Uses getName, the fully qualified class name, because that is the form compared against the
	 * stored classToRun values.
	 */
	private Collection<String> createClassToRunCollection(Class... erdcClasses) {
		ArrayList<String> bases = new ArrayList<String>();
		for (Class erdcClass : erdcClasses) {
			bases.add(erdcClass.getName());
		}
		return bases;
	}
	
	/**
	 * Builds an ErdcBase holding nothing but the class name.
	 */
	private ErdcBase createErdcBase(String erdcClassToRun) {
		ErdcBase erdcBase = new ErdcBase();
		erdcBase.setClassToRun(erdcClassToRun);
		return erdcBase;
	}
	
	/**
	 * Loads every ERDC base row through InstanceListLoader and keeps only the classToRun of each.
	 */
	private Collection<String> getAllErdcBases(Session session) {
		InstanceListLoader<ErdcBase> loader = new InstanceListLoader<ErdcBase>(new ErdcBaseMetaData());
		loader.setConnectorFromSession(session);
		List<ErdcBase> execute = loader.execute();
		ArrayList<String> classes = new ArrayList<String>();
		
		for (ErdcBase erdcBase : execute) {
			classes.add(erdcBase.getClassToRun());
		}
		return classes;
	}
}

/*
 * Adds default archive policies for three policy types during an upgrade, skipping any type that
 * already has a saved policy. install first loads every saved policy once into a set of types,
 * then each add call checks that set before building and saving a new policy.
 */
package com.meldaro.setup.upgrade.version7;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.archiving.ArchivePolicy;
import com.meldaro.uptime.archiving.ArchivePolicyListLoader;
import com.meldaro.uptime.archiving.PolicyType;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class ArchivePoliciesAdder extends Installer{
	
	private Session session;

	@Override
	public void install(Session session) throws Exception{
		this.session = session;
		// Loaded once. The month counts below (3, 6, 3) apply only when a type is missing, so
		// existing retention settings are left as they are.
		Collection<PolicyType> savedPolicyTypes = getSavedPolicyTypes();
		
		add(savedPolicyTypes, PolicyType.vmwarePerformance, 3);
		add(savedPolicyTypes, PolicyType.vmwareInventoryUpdates, 6);
		add(savedPolicyTypes, PolicyType.networkDevicePerformance, 3);
	}
	
	private void add(Collection<PolicyType> savedPolicyTypes, PolicyType policyType, int months){
		if(savedPolicyTypes.contains(policyType)){
			return;
		}
		ArchivePolicy policy = policy(policyType, months);
		InstanceSaverCollection.save(policy, session);
	}
	
	private ArchivePolicy policy(PolicyType type, int months){
		ArchivePolicy policy = new ArchivePolicy();
		policy.setType(type);
		policy.setMonths(months);
		policy.setLastRun(null);
		return policy;
	}

	private Collection<PolicyType> getSavedPolicyTypes() {
		ArchivePolicyListLoader loader = new ArchivePolicyListLoader();
		List<ArchivePolicy> policies = loader.execute(session);
		
		// A set, so several saved policies of the same type collapse into one entry.
		Collection<PolicyType> savedPolcies = new HashSet<PolicyType>();
		for(ArchivePolicy archivePolicy : policies){
			savedPolcies.add(archivePolicy.getType());
		}
		return savedPolcies;
	}
	
}

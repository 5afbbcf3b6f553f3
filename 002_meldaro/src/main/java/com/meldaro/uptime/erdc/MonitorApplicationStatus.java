/*
 * Computes an application's status from the states of its member monitors. The required hostname
 * names the application, which is loaded by that name. Members whose instance or host is
 * unmonitored are removed, and one ApplicationNotificationEvaluator then takes every evaluation.
 * If any remaining member is unknown, the monitor stops with that status. Otherwise the warn rule
 * and then the crit rule, read from the application's stored rule map, run on the same evaluator.
 * Its final status and message become the monitor's result.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.entity.UptimeHostByNameLoader;
import com.meldaro.uptime.base.entity.application.Application;
import com.meldaro.uptime.base.entity.application.ApplicationMembership;
import com.meldaro.uptime.base.entity.application.ApplicationNotificationEvaluator;
import com.meldaro.uptime.base.entity.application.ApplicationRulesLoader;
import com.meldaro.uptime.base.entity.application.CritFilter;
import com.meldaro.uptime.base.entity.application.OnlyWarnOnCritFilter;
import com.meldaro.uptime.base.entity.application.UnknownStatusFilter;
import com.meldaro.uptime.base.entity.application.WarnFilter;
import com.meldaro.uptime.base.entity.application.WarnIfWarnAndCritFilter;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.baseclass.MonitorWithMonitorVariables;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class MonitorApplicationStatus extends MonitorWithMonitorVariables {

    /**
     * The state starts as UNKNOWN until monitor() sets one from the evaluator.
     */
    public MonitorApplicationStatus() {
        setState(ErdcTransientState.UNKNOWN);
    }

    @Override
    public void setParameters(Parameters params, Long instanceId) {
        super.setParameters(params, instanceId);

        // Required because getApplication looks up the application by this host name.
        checkRequired("hostname");
    }
    
    @Override
    protected void monitor() {
        Application app = getApplication();
       
        // The application's host id is also the key used to load its rules.
        Long applicationId = app.getHostId();
        Map<String, String> rules = getRulesAsMap(applicationId);
        Set<ApplicationMembership> memberErdcs = app.getMemberErdcs();
        // Members are removed in place from the set that getMemberErdcs returned, before any
        // evaluation.
        filterOutUnmonitored(memberErdcs);
        
        ApplicationNotificationEvaluator evaluator = new ApplicationNotificationEvaluator();
        
        // On an unknown member the method returns early, so setMessage is skipped and no warn or
        // crit rule runs.
        if(isAnyMemberStatusUnknown(memberErdcs, evaluator)) {
        	setStateFromEvaluator(evaluator);
        	return;
        }
 		
        // Both rules feed the same evaluator, warn first and crit second, before its status is
        // read.
        evaluateWarnConditions(rules, memberErdcs, evaluator);
        evaluateCritConditions(rules, memberErdcs, evaluator);
        
        setStateFromEvaluator(evaluator);
        setMessage(evaluator.getMessage());
    }

 	private void setStateFromEvaluator(
			ApplicationNotificationEvaluator evaluator) {
 		ErdcSavedState state = evaluator.getStatus();
		String status = state.getStringState();
        // The saved state's string must match an ErdcTransientState constant name; otherwise
        // valueOf throws IllegalArgumentException.
        setState(ErdcTransientState.valueOf(status));
	}

	private void filterOutUnmonitored(Set<ApplicationMembership> memberErdcs) {
		// An explicit iterator is used so that it.remove() can drop entries while looping;
		// removing from the set inside a for-each loop would fail with
		// ConcurrentModificationException on standard collections.
		for(Iterator<ApplicationMembership> it = memberErdcs.iterator(); it.hasNext();) {
        	ApplicationMembership membership = it.next();
        	ErdcInstance instance = membership.getInstance(); 
			// A member is kept only if both its instance and its instance's host are monitored.
			if(!instance.isMonitored() || !instance.getUptimeHost().isMonitored()) {
        		it.remove();
        	}
        }
	}

	private boolean isAnyMemberStatusUnknown(
			Set<ApplicationMembership> memberErdcs,
			ApplicationNotificationEvaluator evaluator) {
		evaluator.evaluateAny(memberErdcs, new UnknownStatusFilter()); 
 		// True only when evaluating with UnknownStatusFilter leaves the evaluator's status at
 		// UNKNOWN.
 		return evaluator.getStatus().equals(ErdcSavedState.UNKNOWN);
	}

	private Map<String, String> getRulesAsMap(Long applicationId) {
		ApplicationRulesLoader loader = new ApplicationRulesLoader();
        loader.setApplicationId(applicationId);
        Map<String, String> ruleMap = loader.load(getSession());
		return ruleMap;
	}

	private void evaluateWarnConditions(Map<String, String> rulesMap,
			Set<ApplicationMembership> memberErdcs,
			ApplicationNotificationEvaluator evaluator) {
		
		// A missing or unrecognised warn_rule applies no warn evaluation at all.
		String warnRule = rulesMap.get("warn_rule");
		
        if("WarnAny".equals(warnRule)) {
 			// WarnAny and WarnAll always pass "Warn", which gives WarnIfWarnAndCritFilter; only
 			// the number and percent rules read warn_level.
 			evaluator.evaluateAny(memberErdcs, getWarnFilter("Warn"));
 		} else if ("WarnAll".equals(warnRule)) {
 			evaluator.evaluateAll(memberErdcs, getWarnFilter("Warn"));
 		} else if ("WarnNumber".equals(warnRule)) {
 			// parseInt throws NumberFormatException if warn_threshold is missing or not a whole
 			// number.
 			Integer threshold = Integer.parseInt(rulesMap.get("warn_threshold"));
 			WarnFilter filter = getWarnFilter(rulesMap.get("warn_level"));
 			evaluator.evaluateNumber(threshold, memberErdcs, filter);
 		} else if ("WarnPercent".equals(warnRule)) {
 			Integer threshold = Integer.parseInt(rulesMap.get("warn_threshold"));
 			WarnFilter filter = getWarnFilter(rulesMap.get("warn_level"));
 			evaluator.evaluatePercent(threshold, memberErdcs, filter);
 		}
	}
	
	private void evaluateCritConditions(Map<String, String> rulesMap,
			Set<ApplicationMembership> memberErdcs,
			ApplicationNotificationEvaluator evaluator) {
    	
		// Despite its name, this variable holds the crit_rule value.
		String warnRule = rulesMap.get("crit_rule");
		
        // Every crit rule uses CritFilter, and a missing or unknown crit_rule does nothing.
        if ("CritAny".equals(warnRule)) {
 			evaluator.evaluateAny(memberErdcs, new CritFilter());
 		} else if ("CritAll".equals(warnRule)) {
 			evaluator.evaluateAll(memberErdcs, new CritFilter());
 		} else if ("CritNumber".equals(warnRule)) {
 			Integer threshold = Integer.parseInt(rulesMap.get("crit_threshold"));
 			evaluator.evaluateNumber(threshold, memberErdcs, new CritFilter());
 		} else if ("CritPercent".equals(warnRule)) {
 			Integer threshold = Integer.parseInt(rulesMap.get("crit_threshold"));
 			evaluator.evaluatePercent(threshold, memberErdcs, new CritFilter());
 		}
	}

	private WarnFilter getWarnFilter(String warnLevel) {
		// Only the exact string "Crit" selects OnlyWarnOnCritFilter; null or any other level falls
		// to WarnIfWarnAndCritFilter.
		if("Crit".equals(warnLevel)) {
 			return new OnlyWarnOnCritFilter();
 		} else {
 			return new WarnIfWarnAndCritFilter();
 		}		
	}
	

    private Application getApplication() {
        UptimeHostByNameLoader loader = new UptimeHostByNameLoader();
        loader.setName(getHostname());
        // The cast assumes the host loaded by this name is an Application; any other type throws
        // ClassCastException.
        Application app = (Application) loader.load();
        return app;
    }

}

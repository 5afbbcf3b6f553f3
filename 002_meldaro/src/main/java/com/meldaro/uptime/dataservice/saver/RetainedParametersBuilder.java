/*
 * Parses request keys of the form retained_<id>.<field> into the list of parameter ids marked for
 * retention and into one critical and one warning simple rule per id. build clears every container
 * and then visits each key, so the getters show only the latest build and must be called after it.
 * getRuleList returns only rules that have a comparison id other than -1.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.rule.ERDCSimpleRule;
import com.meldaro.uptime.base.util.Parameters;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

//Command Elements:
//retained_993.can_retain
//retained_993.crit_rules
//retained_993.crit_rule_value
//retained_993.warn_rules
//retained_993.warn_rule_value
public class RetainedParametersBuilder {

    private List<Long> parameterIdList;
    /**
     * TreeMap keyed by parameter id, so critical rules come back in ascending id order.
     */
    private Map<Long, ERDCSimpleRule> critRuleMap;
    /**
     * Also sorted by id; getRuleList appends these after all critical rules.
     */
    private Map<Long, ERDCSimpleRule> warnRuleMap;
    
    
    /**
     * Keys without the retained_ prefix are ignored, and a second call discards the results of the
     * first.
     */
    public void build(Parameters commandElements) {
        initContainers();
        for(String key : commandElements.keySet()) {
            if (key.startsWith("retained_")){
                processValue(key, extractIdFromKey(key), commandElements.get(key));
            }
        }
    }
    
    private Long extractIdFromKey(String key) {
        // 9 is the length of "retained_", and the id is the text up to the first dot; for example
        // "retained_993.crit_rules" gives "993" and then 993. A key with no dot makes indexOf
        // return -1, and substring then throws, as does non-numeric id text.
        String idStr = key.substring(9, key.indexOf('.'));
        Long id = new Long(idStr);
        return id;
    }

    private void initContainers() {
        this.parameterIdList = new ArrayList<Long>();
        this.critRuleMap = new TreeMap<Long, ERDCSimpleRule>();
        this.warnRuleMap = new TreeMap<Long, ERDCSimpleRule>();
    }
    
    private void processValue(String key, Long id, String value) {
        // The can_retain entry counts only when its value is exactly "true"; "false" and any other
        // text are dropped.
        if (key.endsWith("can_retain") &&  "true".equals(value)) {
            parameterIdList.add(id);
        } else if (key.endsWith(".crit_rules")){
            ERDCSimpleRule rule = getCritRule(id);
            rule.setTemporaryParameterId(id);
            rule.setComparisonId(getInt(value));
            rule.setRuleType(3);
        } else if (key.endsWith(".crit_rule_value")) {
            ERDCSimpleRule rule = getCritRule(id);
            rule.setLiteral(value);
        } else if (key.endsWith(".warn_rules")){
            ERDCSimpleRule rule = getWarnRule(id);
            rule.setTemporaryParameterId(id);
            rule.setComparisonId(getInt(value));
            rule.setRuleType(2);
        } else if (key.endsWith(".warn_rule_value")) {
            ERDCSimpleRule rule = getWarnRule(id);
            rule.setLiteral(value);
        }
    }

    /**
     * Non-numeric text throws NumberFormatException from the Integer constructor.
     */
    private int getInt(String value) {
        return new Integer(value);
    }

    /**
     * Creates the rule on first use, so there is at most one critical rule per id.
     */
    private ERDCSimpleRule getCritRule(Long id) {
        ERDCSimpleRule result = critRuleMap.get(id);
        if (result == null) {
            result = new ERDCSimpleRule();
            critRuleMap.put(id, result);
        }
        return result;
    }
    
    private ERDCSimpleRule getWarnRule(Long id) {
        ERDCSimpleRule result = warnRuleMap.get(id);
        if (result == null) {
            result = new ERDCSimpleRule();
            warnRuleMap.put(id, result);
        }
        return result;
    }

    
    public List<Long> getParameterIdList() {
        return parameterIdList;
    }

    /**
     * Critical rules are listed before warning rules, and within each group rules are ordered by
     * id.
     */
    public List<ERDCSimpleRule> getRuleList() {
        List<ERDCSimpleRule> result = new ArrayList<ERDCSimpleRule>();
        addIfHasComparisonRuleId(result, critRuleMap.values());
        addIfHasComparisonRuleId(result, warnRuleMap.values());
        return result;
    }

    /**
     * Serves both rule maps despite the name of its parameter; a rule with comparison id -1 is
     * left out.
     */
    private void addIfHasComparisonRuleId(List<ERDCSimpleRule> result, Collection<ERDCSimpleRule> critRules) {
        for (ERDCSimpleRule simpleRule : critRules) {
            if (simpleRule.getComparisonId() != -1){
                result.add(simpleRule);
            }
        }
    }

}

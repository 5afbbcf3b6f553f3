/*
 * Loads every application_rule row for one application and turns them into a map from rule
 * identifier to rule value. A CascadingLoader on ApplicationRuleTable filters on application_id
 * and uses the caller's session connector. setApplicationId must be called before load, or a null
 * id is passed as the dependent id.
 */
package com.meldaro.uptime.base.entity.application;

import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplicationRulesLoader extends Loader<Map<String, String>> {
    private Long applicationId;

    @Override
    public Map<String,String> load(Session session) {
        CascadingLoader<ApplicationRuleProperty> applicationLoader = new CascadingLoader<ApplicationRuleProperty>(new ApplicationRuleTable());
        applicationLoader.setConnectorFromSession(session);
        // This column name must match the one declared in ApplicationRuleTable.
        applicationLoader.setDependentColumn("application_id");
        applicationLoader.setDependentId(applicationId);
        List<ApplicationRuleProperty> applicationRules =  applicationLoader.execute();
        return getRuleMap(applicationRules);
    }

    public void setApplicationId(Long applicationId){
        this.applicationId = applicationId;
    }

    private Map<String, String> getRuleMap(List<ApplicationRuleProperty> rules) {
        Map<String, String> ruleMap = new HashMap<String, String>();
        for(ApplicationRuleProperty rule : rules){
            // If two rows share an identifier, the later one in the list overwrites the earlier
            // value.
            ruleMap.put(rule.getRuleIdentifier(), rule.getRuleValue());
        }
        return ruleMap;
    }
}

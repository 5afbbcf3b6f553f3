/*
 * Builds the list of request parameter values for one monitoring instance, one row per parameter,
 * and lets global connection settings replace the instance's own values. getResultSet loads the
 * instance into the shared field first. calculateResult then maps each request parameter by its
 * parameter id, and the override helpers read that field to find the base and to look up parameter
 * ids by name. When the instance's "use-global-agent-settings" flag is on, port and use-ssl take
 * the global agent values; only when it is off is "use-global-wmi-credentials" checked, which
 * replaces the WMI password, username and domain.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceLoader;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterByBaseAndNameLoader;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameter;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.JdbcDataServiceResultSet;
import com.meldaro.uptime.erdc.communication.AgentSettings;
import com.meldaro.uptime.wmi.WmiLogin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetErdcRequestByIdQuery extends SimpleDataServiceQuery {
    
    /**
     * Set by getResultSet before any helper runs; replaceQueryResult, getResultEntry and
     * isUsingGlobalSettings all read it, so they must not be called before it is loaded.
     */
    ErdcInstance instance;
    
    @Override
    public String getName() {
        return "GET_ERDC_REQUEST_BY_ID";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        // The id is read as a string and parsed by new Long, which throws NumberFormatException if
        // it is not a decimal number.
        String instanceId = (String) parameters.get("id");
        ErdcInstanceLoader instanceLoader = new ErdcInstanceLoader();
        instanceLoader.setErdcInstanceId(new Long(instanceId));
        instance = instanceLoader.load();
        
        if (instance != null){
            ErdcConfiguration serviceConfiguration = instance.getConfiguration();

            List<ErdcRequestParameter> requestParams = serviceConfiguration.getRequestParameters();
            Map<Long, Request> results = calculateResult(instance, requestParams);
            // Rows come from the map's values, so their order follows HashMap iteration, not the
            // order of the request parameters.
            List<Request> resultAsList = new ArrayList<Request>(results.values());

            ListResultSet resultSet = new ListResultSet(resultAsList);
            return new JdbcDataServiceResultSet(resultSet);
        } else {
            // An unknown instance id gives an empty result set rather than an error.
            return new BasicDataServiceResultSet();
        }        
    }

    /**
     * Entries are keyed by parameter id, so if two request parameters share a parameter id, the
     * later one in the list replaces the earlier.
     */
    private Map<Long, Request> calculateResult(ErdcInstance instance, List<ErdcRequestParameter> requestParams) {
        Map<Long, Request> results = new HashMap<Long, Request>();
        for (ErdcRequestParameter request : requestParams) {
            Long parameterId = request.getParameter().getId();

            results.put(parameterId, new Request(instance.getId(), parameterId, request.getId(), request.getValue()));
        }
        
        // Agent settings win: with both flags on, only port and use-ssl are replaced and the WMI
        // values stay as stored.
        if (isUsingGlobalSettings("use-global-agent-settings")) {
            overrideWithGlobalAgentSettings(results);
        } else if (isUsingGlobalSettings("use-global-wmi-credentials")) {
            overriderWithGlobalWmiSettings(results);
        }
        
        return results;
    }

    private void overriderWithGlobalWmiSettings(Map<Long, Request> results) {
        WmiLogin globalWmiSettings = Uptime.getGlobalWmiConnection();

        replaceQueryResult(results, "wmi-password", globalWmiSettings.getPassword());
        replaceQueryResult(results, "wmi-username", globalWmiSettings.getUsername());
        replaceQueryResult(results, "wmi-domain", globalWmiSettings.getDomain());
    }

    private void overrideWithGlobalAgentSettings(Map<Long, Request> results) {
        AgentSettings globalAgentSettings = Uptime.getGlobalAgentConnection();

        replaceQueryResult(results, "port", globalAgentSettings.port.toString());
        Boolean useSsl = globalAgentSettings.useSsl;
        // Boolean.toString writes the value as "true" or "false".
        replaceQueryResult(results, "use-ssl", useSsl.toString());
    }

    /**
     * Looks up the parameter id by name within the instance's base. It then sets the value on the
     * existing entry or, when the instance has no request for that parameter, on a new entry with
     * a null request id. The put is what adds such a new entry to the map.
     */
    private void replaceQueryResult(Map<Long, Request> results, String parameterName, String overrideValue) {
        ErdcConfiguration serviceConfiguration = instance.getConfiguration();
        Long erdcBaseId = serviceConfiguration.getErdcBaseId();
        Long overrideParameterId = getParameterId(parameterName, erdcBaseId);
        Request overrideParameter = getResultEntry(results, overrideParameterId);

        overrideParameter.setValue(overrideValue);

        results.put(overrideParameterId, overrideParameter);
    }

    private Request getResultEntry(Map<Long, Request> results, Long parameterId) {
        Request entryInResult = results.get(parameterId);
        // A new entry starts with no request id and no value; replaceQueryResult fills in the
        // value.
        if (entryInResult == null) {
            entryInResult = new Request(instance.getId(), parameterId, null, null);
        }

        return entryInResult;
    }

    /**
     * The lookup is by base id and name, so a name such as "port" resolves to the parameter that
     * the instance's own base defines under it.
     */
    private Long getParameterId(String parameterName, Long erdcBaseId) {
        ErdcParameterByBaseAndNameLoader erdcParameterLoader = new ErdcParameterByBaseAndNameLoader();
        erdcParameterLoader.setErdcBaseId(erdcBaseId);
        erdcParameterLoader.setName(parameterName);
        ErdcParameter erdcParameter = erdcParameterLoader.execute();

        return erdcParameter.getId();
    }

    private boolean isUsingGlobalSettings(String connectionType) {
        ErdcConfiguration serviceConfiguration = instance.getConfiguration();
        ErdcRequestParameter globalSetting = serviceConfiguration.getRequestParameterByName(connectionType);
        // Only the exact strings "true" and "1" count as on; a value such as "TRUE" or "yes", or a
        // missing parameter, counts as off.
        return globalSetting != null && (globalSetting.getValue().equals("true") || globalSetting.getValue().equals("1"));
    }

    /**
     * One result row: the instance id, the parameter id, the request id (null for entries added by
     * an override) and the value.
     */
    public class Request {
        private Long erdc_request_id;
        private Long erdc_instance_id; 
        private String value;
        private Long erdc_parameter_id;

        /**
         * Arguments come in the order instance id, parameter id, request id, value, which is not
         * the field order above.
         */
        private Request(Long erdc_instance_id, Long erdc_parameter_id, Long erdc_request_id, String value) {
            this.erdc_instance_id = erdc_instance_id;
            this.erdc_parameter_id = erdc_parameter_id;
            this.erdc_request_id = erdc_request_id;
            this.value = value;           
        }

        public Long getErdc_instance_id() {
            return erdc_instance_id;
        }

        public void setErdc_instance_id(Long erdc_instance_id) {
            this.erdc_instance_id = erdc_instance_id;
        }

        public Long getErdc_parameter_id() {
            return erdc_parameter_id;
        }

        public void setErdc_parameter_id(Long erdc_parameter_id) {
            this.erdc_parameter_id = erdc_parameter_id;
        }

        public Long getErdc_request_id() {
            return erdc_request_id;
        }

        public void setErdc_request_id(Long erdc_request_id) {
            this.erdc_request_id = erdc_request_id;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}

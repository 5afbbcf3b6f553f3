/*
 * Returns the request parameters configured on one ERDC instance, with one row per distinct
 * parameter. The columns come from the fields of the nested Request bean. getResultSet loads the
 * instance by the "id" parameter. calculateResult keys each request parameter by its parameter id,
 * and the map's values are wrapped in a ListResultSet inside a JdbcDataServiceResultSet. If the
 * instance loads as null, a fresh BasicDataServiceResultSet is returned instead.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceLoader;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameter;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.JdbcDataServiceResultSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetErdcRequestByIdQuery extends SimpleDataServiceQuery {
    @Override
    public String getName() {
        return "GET_ERDC_REQUEST_BY_ID";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        Long instanceId = parameters.getLong("id");
        
        ErdcInstanceLoader instanceLoader = new ErdcInstanceLoader();
        instanceLoader.setErdcInstanceId(instanceId);
        
        ErdcInstance instance = instanceLoader.load();
        
        if (instance != null) {
            ErdcConfiguration serviceConfiguration = instance.getConfiguration();
            
            List<ErdcRequestParameter> requestParams = serviceConfiguration.getRequestParameters();
            
            // Keyed by parameter id, so entries sharing a parameter collapse. For parameter ids 5,
            // 7, 5 the map holds two Requests, and the second 5 replaces the first.
            Map<Long, Request> results = calculateResult(instance, requestParams);
            
            // HashMap values have no defined iteration order, so the row order is not fixed.
            List<Request> resultAsList = new ArrayList<>(results.values());
            
            ListResultSet resultSet = new ListResultSet(resultAsList);
            
            return new JdbcDataServiceResultSet(resultSet);
        }
        
        // Reached only when no instance was loaded. No row is made on this result set.
        return new BasicDataServiceResultSet();
    }

    private Map<Long, Request> calculateResult(ErdcInstance instance, List<ErdcRequestParameter> requestParams) {
        Map<Long, Request> results = new HashMap<>();

        for (ErdcRequestParameter request : requestParams) {
            Long parameterId;
            parameterId = request.getParameter().getId();

            // Every Request carries the same instance id. Only the parameter id, request id and
            // value vary per entry.
            results.put(parameterId, new Request(instance.getId(), parameterId, request.getId(), request.getValue()));
        }
        return results;
    }

    // NOTE: the field names are exposed as result columns.
    public static class Request {
        private Long erdc_request_id;
        private Long erdc_instance_id;
        private String value;
        private Long erdc_parameter_id;

        /**
         * Argument order differs from field order: instance id, then parameter id, then request
         * id, then value. Three adjacent Long arguments mean a swap would still compile.
         */
        private Request(Long erdc_instance_id, Long erdc_parameter_id,
                Long erdc_request_id, String value) {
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

/*
 * Runs a performance gatherer instance on demand and reports the outcome as JSON. getJsonData
 * takes the instance id from the request, and runErdc loads the instance wrapper through the
 * inherited session and runs it with runNow. buildPpgRunResult packs the run's status, message and
 * id into one object, which buildResults wraps as the query's result.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.event.erdc.ErdcInstanceRunner;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceWrapper;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceWrapperLoader;
import com.meldaro.uptime.dataservice.json.JsonQuery;
import com.meldaro.uptime.dataservice.json.JsonResultData;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;

import org.json.JSONException;
import org.json.JSONObject;

public class PpgCollectionRunMonitorQuery extends JsonQuery {

    @Override
    public String getName() {
        // Name under which this query is requested.
        return "PPG_DATA_COLLECTION_TEST";
    }

    @Override
    public JsonResultData getJsonData() throws JSONException {
        Long erdcInstanceId = getId();
        JSONObject runResult = buildPpgRunResult(erdcInstanceId);
        return buildResults(runResult);
    }

    protected JSONObject buildPpgRunResult(Long erdcInstanceId) {
        ErdcRunResult ppgRunResult = runErdc(erdcInstanceId);
        JSONObject ppgInformation = new JSONObject();
        ppgInformation.put("status", ppgRunResult.getStatus());
        ppgInformation.put("message", ppgRunResult.getMessage());
        // The id is echoed back so the caller can match the result to the instance it asked to
        // run.
        ppgInformation.put("id", erdcInstanceId);

        return ppgInformation;
    }

    private ErdcRunResult runErdc(Long erdcInstanceId) {
        ErdcInstanceWrapperLoader loader = new ErdcInstanceWrapperLoader();
        loader.setInstanceId(erdcInstanceId);
        ErdcInstanceWrapper instanceWrapper = loader.load(session);
        ErdcInstanceRunner runner = new ErdcInstanceRunner();
        return runner.runNow(instanceWrapper);
    }
}

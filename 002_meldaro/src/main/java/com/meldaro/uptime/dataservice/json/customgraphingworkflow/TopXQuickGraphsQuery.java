/*
 * Builds the five preset Top X graphs as a JSON array, in this order: disk devices by read and
 * write rate; storage adapters, storage paths and datastores by reads and writes per minute; and
 * disk devices by total read/write rate. Each private helper fills a settings object with a step1
 * object type and step2 Top, marks each chosen metric with its own key, and passes the settings
 * and a title to the inherited getJsonElement. Unlike the network quick graphs, these put metrics
 * in step-3 keys instead of one graphSelect value, which lets a single graph select several
 * metrics.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopXQuickGraphsQuery extends CustomGraphingWorkflowQuickGraphsQuery {


    @Override
    protected JSONArray getQuickGraphsElementsObjects() {
        JSONArray quickGraphs = new JSONArray();
        quickGraphs.put(getTopDisksDevicesByRW());
        quickGraphs.put(getTopStorageAdaptersByRWMin());
        quickGraphs.put(getTopStoragePathsByRWMin());
        quickGraphs.put(getTopDatastoresByRWMin());
        quickGraphs.put(getTopDisksDeviceByTotalRWRate());
        return quickGraphs;
    }

    private JSONObject getTopDisksDevicesByRW() {
        JSONObject settings = new JSONObject();
        settings.put(CustomGraphingStepsEnum.Step1.toString(), TopXObjectTypeEnum.DiskDevice.toString());
        // Every entry uses Top and never SpecificDatastores, the only selection that reports
        // subcontent.
        settings.put(CustomGraphingStepsEnum.Step2.toString(), TopXSelectionEnum.Top.toString());
        // Each key is the Step3 string followed by the metric constant name in brackets, for
        // example Step3 plus "[ReadRate]", with the value "checked"; there is one such entry per
        // selected metric.
        settings.put(CustomGraphingStepsEnum.Step3.toString()+ "[" + TopXMetricsEnum.ReadRate + "]", "checked");
        settings.put(CustomGraphingStepsEnum.Step3.toString()+ "[" + TopXMetricsEnum.WriteRate + "]", "checked");

        JSONObject jsonElement = getJsonElement("Top Disks Devices by RW Total", settings);
        return jsonElement;
    }

    private JSONObject getTopStorageAdaptersByRWMin() {
        JSONObject settings = new JSONObject();
        settings.put(CustomGraphingStepsEnum.Step1.toString(), TopXObjectTypeEnum.StorageAdapter.toString());
        settings.put(CustomGraphingStepsEnum.Step2.toString(), TopXSelectionEnum.Top.toString());
        // Adapters, paths and datastores all use the per-minute counts ReadsMin and WritesMin
        // instead of the KBps rates.
        settings.put(CustomGraphingStepsEnum.Step3.toString()+ "[" + TopXMetricsEnum.ReadsMin + "]", "checked");
        settings.put(CustomGraphingStepsEnum.Step3.toString()+ "[" + TopXMetricsEnum.WritesMin + "]", "checked");

        JSONObject jsonElement = getJsonElement("Top Storage Adapters by RW/min", settings);
        return jsonElement;
    }

    private JSONObject getTopStoragePathsByRWMin() {
        JSONObject settings = new JSONObject();
        settings.put(CustomGraphingStepsEnum.Step1.toString(), TopXObjectTypeEnum.StoragePath.toString());
        settings.put(CustomGraphingStepsEnum.Step2.toString(), TopXSelectionEnum.Top.toString());
        settings.put(CustomGraphingStepsEnum.Step3.toString()+ "[" + TopXMetricsEnum.ReadsMin + "]", "checked");
        settings.put(CustomGraphingStepsEnum.Step3.toString()+ "[" + TopXMetricsEnum.WritesMin + "]", "checked");

        JSONObject jsonElement = getJsonElement("Top Storage paths by RW/min", settings);
        return jsonElement;
    }

    private JSONObject getTopDatastoresByRWMin() {
        JSONObject settings = new JSONObject();
        settings.put(CustomGraphingStepsEnum.Step1.toString(), TopXObjectTypeEnum.Datastore.toString());
        settings.put(CustomGraphingStepsEnum.Step2.toString(), TopXSelectionEnum.Top.toString());
        settings.put(CustomGraphingStepsEnum.Step3.toString()+ "[" + TopXMetricsEnum.ReadsMin + "]", "checked");
        settings.put(CustomGraphingStepsEnum.Step3.toString()+ "[" + TopXMetricsEnum.WritesMin + "]", "checked");

        JSONObject jsonElement = getJsonElement("Top Datastores by RW/min", settings);
        return jsonElement;
    }

    private JSONObject getTopDisksDeviceByTotalRWRate() {
        JSONObject settings = new JSONObject();
        // DiskDevice appears a second time in the array, here with the single TotalRWRate metric
        // instead of separate read and write rates.
        settings.put(CustomGraphingStepsEnum.Step1.toString(), TopXObjectTypeEnum.DiskDevice.toString());
        settings.put(CustomGraphingStepsEnum.Step2.toString(), TopXSelectionEnum.Top.toString());
        settings.put(CustomGraphingStepsEnum.Step3.toString()+ "[" + TopXMetricsEnum.TotalRWRate + "]", "checked");

        JSONObject jsonElement = getJsonElement("Top Disk Devices by Total RW Rate (KBps)", settings);
        return jsonElement;
    }

    @Override
    public String getName() {
        return "TOP_X_QUICK_GRAPHS_QUERY";
    }
}

/*
 * Unit tests for WorkloadSeriesLoader.convertSampleToSeries, run against a sample stamped with the
 * current time. setUp injects a value setter switched by two flags. With the ESX flag it copies
 * the workload's MHz CPU usage into Y, with the LPAR flag its CPU usage, and with neither it
 * leaves Y null. Each test sets its flag and a matching subtype before converting, then inspects
 * the shared series map.
 */
package com.meldaro.uptime.base.display.graph.workload;

import com.meldaro.uptime.base.display.DataPoint;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.subtypes.EsxSubType;
import com.meldaro.uptime.base.entity.subtypes.LparVioServerSubType;
import com.meldaro.uptime.erdc.esx.EsxWorkload;
import com.meldaro.uptime.erdc.helper.Workload;
import com.meldaro.uptime.erdc.lpar.LparWorkload;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import junit.framework.TestCase;

public class WorkloadSeriesLoaderTest extends TestCase {

    private WorkloadSeriesLoader graph;
    private DataSample dataSample;
    private Date sampleTime;
    private String instanceName1 = "instance1";
    private Map<String, Series> seriesMap;
    /**
     * JUnit 3 builds a fresh TestCase instance for each test method, so a flag turned on in one
     * test does not carry into the next.
     */
    private boolean isEsxTest = false;
    private boolean isAixLparTest = false;

    @Override
    protected void setUp() throws Exception {
        WorkloadValueSetter setter = new WorkloadValueSetter() {
            @Override
            public void setWorkloadValue(Workload workload, DataPoint dataPoint) {

                //TODO: Perhaps split by graph type, i.e. AIX, ESX, etc.
                if (isEsxTest) {
                    // The cast holds because the ESX subtype makes the loader pass only ESX
                    // workloads to the setter.
                    EsxWorkload esxworkload = (EsxWorkload) workload;
				    dataPoint.setDataY(esxworkload.getCpuUsageMhz().toString());

                } else if (isAixLparTest) {
                    LparWorkload lparWorkload = (LparWorkload) workload;
                    dataPoint.setDataY(lparWorkload.getCpuUsage().toString());
                }
            }
        };
        graph = new WorkloadSeriesLoader(setter);
        // A plain subtype, and no workloads are set on the sample. Tests that keep this setup
        // expect the conversion to leave the map as it was.
        graph.setSubType(new EntitySubType());
        dataSample = new DataSample();
        sampleTime = new Date();
        dataSample.setSampleTime(sampleTime);
        seriesMap = new TreeMap<String, Series>();
    }

    /**
     * The sample carries no workloads, so the map keeps its single entry and the very same Series
     * object stays under the name.
     */
    public void testConvertSampleToSeriesWithExistingSeries() {
        Series existingSeries = new Series();

        seriesMap.put(instanceName1, existingSeries);
        graph.convertSampleToSeries(dataSample, seriesMap);
        assertEquals(1, seriesMap.size());
        Series series = seriesMap.get(instanceName1);
        assertEquals(existingSeries, series);
    }

    /**
     * Same setup as the previous test; it only checks that the entry count stays at one.
     */
    public void testConvertSampleToSeriesWithNullElementInList() {
        Series existingSeries = new Series();

        seriesMap.put(instanceName1, existingSeries);
        graph.convertSampleToSeries(dataSample, seriesMap);
        assertEquals(1, seriesMap.size());
    }

    /**
     * With no workloads nothing is created, so an empty map stays empty.
     */
    public void testConvertSampleToSeriesWithNullInstanceName() {
        graph.convertSampleToSeries(dataSample, seriesMap);
        assertEquals(0, seriesMap.size());
    }

    public void testEsxData() {

        isEsxTest = true;
        // The ESX subtype makes the loader read the ESX workload list set on the sample below.
        graph.setSubType(new EsxSubType());

        String esxInstanceName = "esx 3 instance";
        Long esxValue = 2L;

        List<EsxWorkload> esxWorkloads = createEsxWorkloadList(esxInstanceName, esxValue);
        dataSample.setEsxWorkloads(esxWorkloads);

        graph.convertSampleToSeries(dataSample, seriesMap);
        assertEquals(1, seriesMap.size());

        Series series = seriesMap.get(esxInstanceName);
        List<DataPoint> dataPoints = series.getSeries();
        DataPoint dataPoint = dataPoints.get(0);
        // The Long 2 becomes text through toString in the setter, so the expected Y is "2".
        assertEquals(esxValue.toString(), dataPoint.getDataY());
    }

    public void testAixLparData() {

        isAixLparTest = true;
        // The test expects this subtype to select the LPAR workload list of the sample.
        graph.setSubType(new LparVioServerSubType());

        String instanceName = "aix lpar instance";
        Double lparCpuValue = 3.0;

        List<LparWorkload> lparWorkloads = createAixLParWorkloadList(instanceName, lparCpuValue);
        dataSample.setLparWorkloads(lparWorkloads);

        graph.convertSampleToSeries(dataSample, seriesMap);
        assertEquals(1, seriesMap.size());

        Series series = seriesMap.get(instanceName);
        List<DataPoint> dataPoints = series.getSeries();
        DataPoint dataPoint = dataPoints.get(0);
        // Double.toString gives "3.0" for 3.0, matching what the setter writes.
        assertEquals(lparCpuValue.toString(), dataPoint.getDataY());

    }

    /**
     * Builds a one-element list, so the conversion should produce exactly one series holding one
     * point.
     */
    private List<LparWorkload> createAixLParWorkloadList(String instanceName, Double lparCpuValue) {
        List<LparWorkload> lparWorkloads = new ArrayList<LparWorkload> ();
        LparWorkload lparWorkload = new LparWorkload();
        lparWorkload.setCpuUsage(lparCpuValue);
        lparWorkload.setInstanceName(instanceName);
        lparWorkloads.add(lparWorkload);
        return lparWorkloads;
    }

    private List<EsxWorkload> createEsxWorkloadList(String esxInstanceName, Long esxValue) {
        List<EsxWorkload> esxWorkloads = new ArrayList<EsxWorkload> ();
        EsxWorkload esxworkload = new EsxWorkload();
        esxworkload.setCpuUsageMhz(esxValue);
		esxworkload.setInstanceName(esxInstanceName);
        esxWorkloads.add(esxworkload);
        return esxWorkloads;
    }
}

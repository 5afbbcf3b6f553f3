/*
 * Tests that EsxWorkloadSampleConverter turns a flat list of EsxWorkloadSample rows into
 * DataSample objects. Rows with the same workload sample id and time are grouped into one
 * DataSample, and the results are ordered by sample time. Each test builds its rows with
 * createEsxWorkloadSample, converts them, and then checks the count, ids, times and the order of
 * the workloads. One test also reads the converter's internal map after the conversion.
 */
package com.meldaro.uptime.base.display.chart.vmware.esx;

import com.meldaro.uptime.erdc.esx.EsxWorkload;
import com.meldaro.uptime.erdc.esx.EsxWorkloadSample;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import junit.framework.TestCase;

public class EsxWorkloadSampleConverterTest extends TestCase {

    private EsxWorkloadSampleConverter converter;
    private Date firstSampletime;
    private Long firstSampleId;

    @Override
    protected void setUp() throws Exception {
        // A new converter is built before every test, because testConvertItemsFromDifferentSample
        // reads getDataSampleMap and should see only the state left by its own conversion.
        converter = new EsxWorkloadSampleConverter();
        // Date(1) is one millisecond after the epoch. The ordering tests use Date(2) and Date(3),
        // so this time always sorts first.
        firstSampletime = new Date(1);
        firstSampleId = 1L;
    }

    public void testConvertNullOrEmptyListToDataSamples() {
        // Both a null list and an empty list must give an empty result rather than throwing.
        List<DataSample> dataSamples = converter.convertEsxSamplesToDataSample(null);
        assertTrue(dataSamples.isEmpty());
        dataSamples = converter.convertEsxSamplesToDataSample(new ArrayList<EsxWorkloadSample>());
        assertTrue(dataSamples.isEmpty());
    }

    public void testConvertOneItemList() {
        EsxWorkloadSample esxSample = createEsxWorkloadSample(firstSampleId, firstSampletime);
        List<EsxWorkloadSample> esxSamples = new ArrayList<EsxWorkloadSample>();
        esxSamples.add(esxSample);

        List<DataSample> datasamples = converter.convertEsxSamplesToDataSample(esxSamples);
        assertEquals(1, datasamples.size());

        DataSample datasample = datasamples.get(0);
        // A single row gives one DataSample with one workload. Its id comes from the workload's
        // sampleId and its time from the row's sampletime.
        assertEquals(1, getEsxWorkloads(datasample).size());
        assertEquals(esxSample.getEsxworkload(), getEsxWorkloads(datasample).get(0));
        assertEquals(firstSampletime.getTime(), datasample.getSampleTime().getTime());
        assertEquals(firstSampleId, datasample.getId());

    }

    public void testConvertMultipleItemsInSameSample() {
        // Both rows share id 1 and time 1 ms, so the converter must merge them into a single
        // DataSample.
        List<EsxWorkloadSample> esxSamples = createTwoItemEsxListFromSameSample(firstSampleId, firstSampletime);

        List<DataSample> datasamples = converter.convertEsxSamplesToDataSample(esxSamples);
        assertEquals(1, datasamples.size());

        DataSample datasample = datasamples.get(0);
        assertEquals(firstSampletime, datasample.getSampleTime());
        assertEquals(firstSampleId, datasample.getId());

        List<EsxWorkload> esxWorkloads = datasample.getEsxWorkloads();
        assertEquals(2, esxWorkloads.size());
        // The workloads in the merged sample keep the input order: row 0 first, then row 1.
        assertEquals(esxSamples.get(0).getEsxworkload(), esxWorkloads.get(0));
        assertEquals(esxSamples.get(1).getEsxworkload(), esxWorkloads.get(1));

    }

    public void testConvertItemsFromDifferentSample() {
        Map<Long, EsxWorkloadSample> mapOfExpectedValues = new HashMap<Long, EsxWorkloadSample>();

        Long firstSampleId = 1L;
        Long secondSampleId = 2L;
        List<EsxWorkloadSample> samples = createTwoItemEsxSamplesList(firstSampleId, firstSampletime, secondSampleId,
                new Date(2));

        mapOfExpectedValues.put(firstSampleId, samples.get(0));
        mapOfExpectedValues.put(secondSampleId, samples.get(1));

        List<DataSample> dataSamples = converter.convertEsxSamplesToDataSample(samples);
        assertEquals(2, dataSamples.size());

        // The map's iteration order is not relied on. Each converted sample is matched to its
        // expected row by id through mapOfExpectedValues instead.
        Map<Long, DataSample> resultMap = converter.getDataSampleMap();
        Collection<DataSample> convertedDataSamples = resultMap.values();

        for (DataSample sample : convertedDataSamples) {
            EsxWorkloadSample esxSample = mapOfExpectedValues.get(sample.getId());
            assertEquals(1, getEsxWorkloads(sample).size());
            assertEquals(esxSample.getEsxworkload(), getFirstWorkloadFromList(sample));
            assertEquals(esxSample.getSampletime(), sample.getSampleTime());
        }
    }

    /**
     * Ids 999, 333 and 111 fall while the times 1, 2 and 3 ms rise. A result ordered 1, 2, 3
     * therefore shows that sorting follows time and not id.
     */
    public void testConvertedItemsBasedOnSampleTimeNotSampleId() {
        Date secondDate = new Date(2);
        Date thirdDate = new Date(3);

        List<EsxWorkloadSample> samples = new ArrayList<EsxWorkloadSample>();
        samples.add(createEsxWorkloadSample(999L, firstSampletime));
        samples.add(createEsxWorkloadSample(333L, secondDate));
        samples.add(createEsxWorkloadSample(111L, thirdDate));

        List<DataSample> convertedSamples = converter.convertEsxSamplesToDataSample(samples);
        assertEquals(3, convertedSamples.size());
        assertEquals(firstSampletime.getTime(), getTimeOfSample(convertedSamples, 0));
        assertEquals(secondDate.getTime(), getTimeOfSample(convertedSamples, 1));
        assertEquals(thirdDate.getTime(), getTimeOfSample(convertedSamples, 2));

    }

    /**
     * Ids 1 and 111 share the 2 ms timestamp but still come out as two entries, three in total.
     * The 1 ms row, added last, must come out first.
     */
    public void testConvertedSamplesWithSameTime() {
        Date sameTimestamp = new Date(2);

        List<EsxWorkloadSample> samples = new ArrayList<EsxWorkloadSample>();
        samples.add(createEsxWorkloadSample(1L, sameTimestamp));
        samples.add(createEsxWorkloadSample(111L, sameTimestamp));
        samples.add(createEsxWorkloadSample(999L, firstSampletime));

        List<DataSample> convertedSamples = converter.convertEsxSamplesToDataSample(samples);
        assertEquals(3, convertedSamples.size());
        assertEquals(firstSampletime.getTime(), getTimeOfSample(convertedSamples, 0));
        assertEquals(sameTimestamp.getTime(), getTimeOfSample(convertedSamples, 1));
        assertEquals(sameTimestamp.getTime(), getTimeOfSample(convertedSamples, 2));
    }

    private long getTimeOfSample(List<DataSample> convertedSamples, int index) {
        return convertedSamples.get(index).getSampleTime().getTime();
    }

    private EsxWorkload getFirstWorkloadFromList(DataSample dataSample) {
        List<EsxWorkload> esxWorkloads = getEsxWorkloads(dataSample);
        EsxWorkload firstWorkload = esxWorkloads.get(0);
        return firstWorkload;
    }

    private List<EsxWorkload> getEsxWorkloads(DataSample dataSample) {
        return dataSample.getEsxWorkloads();
    }

    /**
     * The same id and time are passed twice, so both rows fall into one group.
     */
    private List<EsxWorkloadSample> createTwoItemEsxListFromSameSample(Long sampleId, Date sampletime) {
        return createTwoItemEsxSamplesList(sampleId, sampletime, sampleId, sampletime);
    }

    private List<EsxWorkloadSample> createTwoItemEsxSamplesList(Long sampleId1, Date time1, Long sampleId2, Date time2) {
        EsxWorkloadSample esxSample1 = createEsxWorkloadSample(sampleId1, time1);
        EsxWorkloadSample esxSample2 = createEsxWorkloadSample(sampleId2, time2);

        List<EsxWorkloadSample> esxSamples = new ArrayList<EsxWorkloadSample>();
        esxSamples.add(esxSample1);
        esxSamples.add(esxSample2);
        return esxSamples;
    }

    /**
     * The sample id is set on the EsxWorkload while the time is set on the wrapper, so the
     * converter has to take the DataSample id from the workload.
     */
    private EsxWorkloadSample createEsxWorkloadSample(Long sampleId, Date sampletime) {
        EsxWorkload workload = new EsxWorkload();
        workload.setSampleId(sampleId);

        EsxWorkloadSample esxSample = new EsxWorkloadSample();
        esxSample.setEsxworkload(workload);
        esxSample.setSampletime(sampletime);
        return esxSample;
    }

}

/*
 * Finds the powered-on virtual machines on a host and queries each one separately for a list of
 * wanted performance metrics. collectMetrics first fills the allVms map by reading the host's vm
 * property and keeping only named, powered-on VMs; every later step reads this shared map. Metric
 * ids are then loaded once, a query spec is built per VM, and VmMetricConverter turns each VM's
 * series into metric copies with values. Finding no powered-on VM gives an empty map and an error
 * log.
 */
package com.meldaro.uptime.erdc.esx3.collector;

import com.meldaro.uptime.erdc.esx3.Esx3Instance;
import com.meldaro.uptime.erdc.esx3.metrics.Esx3DataMetric;
import com.vmware.vim25.ArrayOfManagedObjectReference;
import com.vmware.vim25.DynamicProperty;
import com.vmware.vim25.ManagedObjectReference;
import com.vmware.vim25.ObjectContent;
import com.vmware.vim25.ObjectSpec;
import com.vmware.vim25.PerfEntityMetric;
import com.vmware.vim25.PerfEntityMetricBase;
import com.vmware.vim25.PerfQuerySpec;
import com.vmware.vim25.PropertyFilterSpec;
import com.vmware.vim25.PropertySpec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VmIndividualMetricsByHostCollector extends VmMetricsByHostCollector {
   private Map<Esx3Instance, ManagedObjectReference> allVms;
   private VmMetricConverter converter;

   @Override
   public Map<Esx3Instance, List<Esx3DataMetric>> collectMetrics() {
      // Must run first, since every other private method reads allVms and it is null until this
      // call.
      getListOfPoweredOnVms();
      if (!vmsExistAndArePoweredOn()) {
         logger.error("There are no powered-on Virtual Machines to collect metrics from.");
         return new HashMap<Esx3Instance, List<Esx3DataMetric>>();
      }
      return getVmMetrics();
   }

   private boolean vmsExistAndArePoweredOn() {
      return allVms.keySet().size() > 0;
   }

   private Map<Esx3Instance, List<Esx3DataMetric>> getVmMetrics() {
      Map<Esx3Instance, List<Esx3DataMetric>> map = new HashMap<Esx3Instance, List<Esx3DataMetric>>();
      List<Esx3DataMetric> vmMetricsWeWant = getMetricsWeWantLoadedWithMetricIds();
      Set<Esx3Instance> instances = allVms.keySet();
      for (Esx3Instance instance : instances) {
         List<Esx3DataMetric> collectedMetrics = getMetricsForInstance(instance, vmMetricsWeWant);
         // A VM whose query returns null still gets an entry, holding an empty list.
         map.put(instance, collectedMetrics);
      }
      return map;
   }

   private List<Esx3DataMetric> getMetricsForInstance(Esx3Instance instance, List<Esx3DataMetric> vmMetricsWeWant) {
      ManagedObjectReference reference = allVms.get(instance);
      PerfQuerySpec querySpecForListOfMetrics = getQuerySpecForListOfMetrics(reference, vmMetricsWeWant);
      List<Esx3DataMetric> collectedMetrics =
            collectMetricsForSingleVm(instance, vmMetricsWeWant, querySpecForListOfMetrics);
      return collectedMetrics;
   }

   private List<Esx3DataMetric> collectMetricsForSingleVm(Esx3Instance instance, List<Esx3DataMetric> metrics,
         PerfQuerySpec specForAllMetrics) {
      PerfEntityMetricBase[] instanceList = queryForPerf(specForAllMetrics);
      // A null result means no data for this VM; it is logged and an empty list is returned, so
      // the other VMs are still queried.
      if (instanceList == null) {
         String instanceName = instance.getInstanceName();
         logger.error("unable to retrieve metrics for virtual machine " + instanceName);
         return new ArrayList<Esx3DataMetric>();
      }
      // The spec was built for this one VM reference, so only the first returned entity is read.
      PerfEntityMetric perfEntityMetric = (PerfEntityMetric) instanceList[0];
      // A new converter is made for each VM, replacing the field each time, so the field only ever
      // holds the last one.
      converter = new VmMetricConverter();
      return converter.convertVmWareMetrics(metrics, perfEntityMetric);
   }

   // metric ids are loaded from the first VM only and reused for all VMs
   private List<Esx3DataMetric> getMetricsWeWantLoadedWithMetricIds() {
      // The first VM is whichever the HashMap iterates first, so no VM order applies; with an
      // empty map an empty list is returned, though collectMetrics never reaches this in that
      // case.
      Set<Esx3Instance> instances = allVms.keySet();
      for (Esx3Instance instance : instances) {
         ManagedObjectReference reference = allVms.get(instance);
         return getMetricsToCollect(reference);
      }
      return new ArrayList<Esx3DataMetric>();
   }

   private PerfEntityMetricBase[] queryForPerf(PerfQuerySpec specForAllMetrics) {
      return communicator.queryPerf(specForAllMetrics);
   }

   private void getListOfPoweredOnVms() {
      List<ManagedObjectReference> list = new ArrayList<ManagedObjectReference>();
      PropertySpec propertySpec = getVmPropertySpec();
      ObjectSpec objectSpec = getSingleObjectSpec(host);
      PropertyFilterSpec filterSpec = getSingleFilterSpec(propertySpec, objectSpec);
      ObjectContent[] properties = communicator.retrieveProperties(filterSpec);

      for (ObjectContent content : properties) {
         DynamicProperty[] propSet = content.getPropSet();
         for (DynamicProperty property : propSet) {
            ManagedObjectReference[] references = getMORefList(property);
            for (ManagedObjectReference reference : references) {
               list.add(reference);
            }
         }
      }
      allVms = getMapOfPoweredOnVms(list);
   }

   private PropertySpec getVmPropertySpec() {
      PropertySpec propertySpec = new PropertySpec();
      // With all set to false, only the listed path, the host's vm property, is retrieved for the
      // HostSystem object.
      propertySpec.setAll(false);
      propertySpec.setType("HostSystem");
      propertySpec.setPathSet(makeArray("vm"));
      return propertySpec;
   }

   private ManagedObjectReference[] getMORefList(DynamicProperty property) {
      ArrayOfManagedObjectReference val = (ArrayOfManagedObjectReference) property.getVal();
      // A null reference array becomes an empty array, so the caller's loop runs zero times for
      // that property.
      if (val.getManagedObjectReference() == null) {
         return new ManagedObjectReference[] {};
      }
      ManagedObjectReference[] refsl = val.getManagedObjectReference();
      return refsl;
   }

   private Map<Esx3Instance, ManagedObjectReference> getMapOfPoweredOnVms(List<ManagedObjectReference> list) {
      Map<Esx3Instance, ManagedObjectReference> map = new HashMap<Esx3Instance, ManagedObjectReference>();
      for (ManagedObjectReference reference : list) {
         Esx3Instance instance = getInstanceByVmRef(reference);
         // VMs without a name or not powered on are dropped, which makes the emptiness check in
         // collectMetrics mean no powered-on VMs.
         if (instance.getInstanceName() != null && instance.isPoweredOn()) {
            map.put(instance, reference);
         }
      }
      return map;
   }
}

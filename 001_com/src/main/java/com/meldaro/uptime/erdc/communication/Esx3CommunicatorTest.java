/*
 * Exercises Esx3Communicator.closeSession under four combinations of a null or non-null service
 * and service content. Each test passes only if no exception escapes, since none of them asserts
 * anything. setUp builds a new communicator before every test, so what one test injects never
 * carries into the next. The non-null service is an inner class that implements every VimPortType
 * operation with an empty body or a constant result. The non-null content is a ServiceContent
 * subclass whose session manager getter returns a fresh reference, so closeSession can run with no
 * network access and no declared fault ever raised.
 */
package com.meldaro.uptime.erdc.communication;

import com.vmware.vim25.AlarmSpec;
import com.vmware.vim25.AlarmState;
import com.vmware.vim25.AlreadyExists;
import com.vmware.vim25.AlreadyUpgraded;
import com.vmware.vim25.ApplyProfile;
import com.vmware.vim25.AuthMinimumAdminPermission;
import com.vmware.vim25.CannotAccessFile;
import com.vmware.vim25.CannotAccessLocalSource;
import com.vmware.vim25.ClusterConfigSpec;
import com.vmware.vim25.ClusterConfigSpecEx;
import com.vmware.vim25.ClusterDasAdvancedRuntimeInfo;
import com.vmware.vim25.ClusterHostRecommendation;
import com.vmware.vim25.ClusterProfileConfigSpec;
import com.vmware.vim25.ComplianceResult;
import com.vmware.vim25.ComputeResourceConfigSpec;
import com.vmware.vim25.ConcurrentAccess;
import com.vmware.vim25.ConfigTarget;
import com.vmware.vim25.CustomFieldDef;
import com.vmware.vim25.CustomizationFault;
import com.vmware.vim25.CustomizationSpec;
import com.vmware.vim25.CustomizationSpecItem;
import com.vmware.vim25.DVPortConfigSpec;
import com.vmware.vim25.DVPortgroupConfigSpec;
import com.vmware.vim25.DVSCapability;
import com.vmware.vim25.DVSConfigSpec;
import com.vmware.vim25.DVSCreateSpec;
import com.vmware.vim25.DVSManagerDvsConfigTarget;
import com.vmware.vim25.DasConfigFault;
import com.vmware.vim25.DatabaseSizeEstimate;
import com.vmware.vim25.DatabaseSizeParam;
import com.vmware.vim25.DatastoreNotWritableOnHost;
import com.vmware.vim25.DiagnosticManagerLogDescriptor;
import com.vmware.vim25.DiagnosticManagerLogHeader;
import com.vmware.vim25.DiskChangeInfo;
import com.vmware.vim25.DistributedVirtualPort;
import com.vmware.vim25.DistributedVirtualSwitchHostProductSpec;
import com.vmware.vim25.DistributedVirtualSwitchPortCriteria;
import com.vmware.vim25.DistributedVirtualSwitchProductSpec;
import com.vmware.vim25.DuplicateName;
import com.vmware.vim25.DvsFault;
import com.vmware.vim25.DvsNotAuthorized;
import com.vmware.vim25.Event;
import com.vmware.vim25.EventArgDesc;
import com.vmware.vim25.EventFilterSpec;
import com.vmware.vim25.Extension;
import com.vmware.vim25.FileFault;
import com.vmware.vim25.FileNotFound;
import com.vmware.vim25.HostAccountSpec;
import com.vmware.vim25.HostAutoStartManagerConfig;
import com.vmware.vim25.HostBootDeviceInfo;
import com.vmware.vim25.HostCapability;
import com.vmware.vim25.HostConfigFailed;
import com.vmware.vim25.HostConfigFault;
import com.vmware.vim25.HostConfigSpec;
import com.vmware.vim25.HostConnectFault;
import com.vmware.vim25.HostConnectInfo;
import com.vmware.vim25.HostConnectSpec;
import com.vmware.vim25.HostDatastoreBrowserSearchSpec;
import com.vmware.vim25.HostDateTimeConfig;
import com.vmware.vim25.HostDateTimeSystemTimeZone;
import com.vmware.vim25.HostDiagnosticPartition;
import com.vmware.vim25.HostDiagnosticPartitionCreateDescription;
import com.vmware.vim25.HostDiagnosticPartitionCreateOption;
import com.vmware.vim25.HostDiagnosticPartitionCreateSpec;
import com.vmware.vim25.HostDiskDimensionsChs;
import com.vmware.vim25.HostDiskPartitionBlockRange;
import com.vmware.vim25.HostDiskPartitionInfo;
import com.vmware.vim25.HostDiskPartitionLayout;
import com.vmware.vim25.HostDiskPartitionSpec;
import com.vmware.vim25.HostDnsConfig;
import com.vmware.vim25.HostFirewallDefaultPolicy;
import com.vmware.vim25.HostFlagInfo;
import com.vmware.vim25.HostIncompatibleForRecordReplay;
import com.vmware.vim25.HostInternetScsiHbaAuthenticationProperties;
import com.vmware.vim25.HostInternetScsiHbaDigestProperties;
import com.vmware.vim25.HostInternetScsiHbaDiscoveryProperties;
import com.vmware.vim25.HostInternetScsiHbaIPProperties;
import com.vmware.vim25.HostInternetScsiHbaParamValue;
import com.vmware.vim25.HostInternetScsiHbaSendTarget;
import com.vmware.vim25.HostInternetScsiHbaStaticTarget;
import com.vmware.vim25.HostInternetScsiHbaTargetSet;
import com.vmware.vim25.HostIpConfig;
import com.vmware.vim25.HostIpRouteConfig;
import com.vmware.vim25.HostIpRouteTableConfig;
import com.vmware.vim25.HostIpmiInfo;
import com.vmware.vim25.HostMultipathInfoLogicalUnitPolicy;
import com.vmware.vim25.HostNasVolumeSpec;
import com.vmware.vim25.HostNetworkConfig;
import com.vmware.vim25.HostNetworkConfigResult;
import com.vmware.vim25.HostPatchManagerLocator;
import com.vmware.vim25.HostPatchManagerPatchManagerOperationSpec;
import com.vmware.vim25.HostPathSelectionPolicyOption;
import com.vmware.vim25.HostPciPassthruConfig;
import com.vmware.vim25.HostPortGroupSpec;
import com.vmware.vim25.HostPowerOpFailed;
import com.vmware.vim25.HostProfileConfigSpec;
import com.vmware.vim25.HostProfileManagerConfigTaskList;
import com.vmware.vim25.HostScsiDisk;
import com.vmware.vim25.HostScsiDiskPartition;
import com.vmware.vim25.HostServiceTicket;
import com.vmware.vim25.HostSnmpConfigSpec;
import com.vmware.vim25.HostStorageArrayTypePolicyOption;
import com.vmware.vim25.HostSystemResourceInfo;
import com.vmware.vim25.HostUnresolvedVmfsResignatureSpec;
import com.vmware.vim25.HostUnresolvedVmfsResolutionResult;
import com.vmware.vim25.HostUnresolvedVmfsResolutionSpec;
import com.vmware.vim25.HostUnresolvedVmfsVolume;
import com.vmware.vim25.HostVMotionCompatibility;
import com.vmware.vim25.HostVirtualNicSpec;
import com.vmware.vim25.HostVirtualSwitchSpec;
import com.vmware.vim25.HostVmfsSpec;
import com.vmware.vim25.HostVmfsVolume;
import com.vmware.vim25.ImportSpec;
import com.vmware.vim25.InaccessibleDatastore;
import com.vmware.vim25.InsufficientResourcesFault;
import com.vmware.vim25.InvalidArgument;
import com.vmware.vim25.InvalidBundle;
import com.vmware.vim25.InvalidCollectorVersion;
import com.vmware.vim25.InvalidDatastore;
import com.vmware.vim25.InvalidEvent;
import com.vmware.vim25.InvalidFolder;
import com.vmware.vim25.InvalidHostState;
import com.vmware.vim25.InvalidIpmiLoginInfo;
import com.vmware.vim25.InvalidIpmiMacAddress;
import com.vmware.vim25.InvalidLicense;
import com.vmware.vim25.InvalidLocale;
import com.vmware.vim25.InvalidLogin;
import com.vmware.vim25.InvalidName;
import com.vmware.vim25.InvalidPowerState;
import com.vmware.vim25.InvalidPrivilege;
import com.vmware.vim25.InvalidProperty;
import com.vmware.vim25.InvalidState;
import com.vmware.vim25.IpPool;
import com.vmware.vim25.KernelModuleInfo;
import com.vmware.vim25.KeyValue;
import com.vmware.vim25.LicenseAssignmentManagerLicenseAssignment;
import com.vmware.vim25.LicenseAvailabilityInfo;
import com.vmware.vim25.LicenseEntityNotFound;
import com.vmware.vim25.LicenseFeatureInfo;
import com.vmware.vim25.LicenseManagerLicenseInfo;
import com.vmware.vim25.LicenseServerUnavailable;
import com.vmware.vim25.LicenseSource;
import com.vmware.vim25.LicenseUsageInfo;
import com.vmware.vim25.LimitExceeded;
import com.vmware.vim25.LocalizableMessage;
import com.vmware.vim25.LocalizedMethodFault;
import com.vmware.vim25.LogBundlingFailed;
import com.vmware.vim25.ManagedObjectReference;
import com.vmware.vim25.MigrationFault;
import com.vmware.vim25.MismatchedBundle;
import com.vmware.vim25.NoActiveHostInCluster;
import com.vmware.vim25.NoClientCertificate;
import com.vmware.vim25.NoDiskFound;
import com.vmware.vim25.NoDiskSpace;
import com.vmware.vim25.NoSubjectName;
import com.vmware.vim25.NotFound;
import com.vmware.vim25.NotSupported;
import com.vmware.vim25.ObjectContent;
import com.vmware.vim25.OptionValue;
import com.vmware.vim25.OutOfBounds;
import com.vmware.vim25.OvfCreateDescriptorParams;
import com.vmware.vim25.OvfCreateDescriptorResult;
import com.vmware.vim25.OvfCreateImportSpecParams;
import com.vmware.vim25.OvfCreateImportSpecResult;
import com.vmware.vim25.OvfParseDescriptorParams;
import com.vmware.vim25.OvfParseDescriptorResult;
import com.vmware.vim25.OvfValidateHostParams;
import com.vmware.vim25.OvfValidateHostResult;
import com.vmware.vim25.PatchBinariesNotFound;
import com.vmware.vim25.PatchInstallFailed;
import com.vmware.vim25.PatchMetadataInvalid;
import com.vmware.vim25.PatchNotApplicable;
import com.vmware.vim25.PerfCompositeMetric;
import com.vmware.vim25.PerfCounterInfo;
import com.vmware.vim25.PerfEntityMetricBase;
import com.vmware.vim25.PerfInterval;
import com.vmware.vim25.PerfMetricId;
import com.vmware.vim25.PerfProviderSummary;
import com.vmware.vim25.PerfQuerySpec;
import com.vmware.vim25.Permission;
import com.vmware.vim25.PhysicalNicHintInfo;
import com.vmware.vim25.PhysicalNicLinkInfo;
import com.vmware.vim25.PlatformConfigFault;
import com.vmware.vim25.PrivilegePolicyDef;
import com.vmware.vim25.ProductComponentInfo;
import com.vmware.vim25.ProfileCreateSpec;
import com.vmware.vim25.ProfileDeferredPolicyOptionParameter;
import com.vmware.vim25.ProfileExecuteResult;
import com.vmware.vim25.ProfileExpressionMetadata;
import com.vmware.vim25.ProfileMetadata;
import com.vmware.vim25.ProfilePolicyMetadata;
import com.vmware.vim25.ProfileUpdateFailed;
import com.vmware.vim25.PropertyFilterSpec;
import com.vmware.vim25.RebootRequired;
import com.vmware.vim25.RecordReplayDisabled;
import com.vmware.vim25.RemoveFailed;
import com.vmware.vim25.RequestCanceled;
import com.vmware.vim25.ResourceConfigSpec;
import com.vmware.vim25.ResourceInUse;
import com.vmware.vim25.ResourceNotAvailable;
import com.vmware.vim25.RuntimeFault;
import com.vmware.vim25.SSPIChallenge;
import com.vmware.vim25.ScheduledTaskSpec;
import com.vmware.vim25.ServiceContent;
import com.vmware.vim25.SessionManagerLocalTicket;
import com.vmware.vim25.SnapshotFault;
import com.vmware.vim25.TaskFilterSpec;
import com.vmware.vim25.TaskInProgress;
import com.vmware.vim25.TaskInfo;
import com.vmware.vim25.TaskInfoState;
import com.vmware.vim25.Timedout;
import com.vmware.vim25.TooManyHosts;
import com.vmware.vim25.ToolsUnavailable;
import com.vmware.vim25.UpdateSet;
import com.vmware.vim25.UserNotFound;
import com.vmware.vim25.UserSearchResult;
import com.vmware.vim25.UserSession;
import com.vmware.vim25.VAppCloneSpec;
import com.vmware.vim25.VAppConfigFault;
import com.vmware.vim25.VAppConfigSpec;
import com.vmware.vim25.VimFault;
import com.vmware.vim25.VimPortType;
import com.vmware.vim25.VirtualDisk;
import com.vmware.vim25.VirtualDiskSpec;
import com.vmware.vim25.VirtualMachineCloneSpec;
import com.vmware.vim25.VirtualMachineConfigInfo;
import com.vmware.vim25.VirtualMachineConfigOption;
import com.vmware.vim25.VirtualMachineConfigOptionDescriptor;
import com.vmware.vim25.VirtualMachineConfigSpec;
import com.vmware.vim25.VirtualMachineDisplayTopology;
import com.vmware.vim25.VirtualMachineMemoryReservationSpec;
import com.vmware.vim25.VirtualMachineMksTicket;
import com.vmware.vim25.VirtualMachineMovePriority;
import com.vmware.vim25.VirtualMachinePowerState;
import com.vmware.vim25.VirtualMachineRelocateSpec;
import com.vmware.vim25.VirtualNicManagerNetConfig;
import com.vmware.vim25.VmConfigFault;
import com.vmware.vim25.VmFaultToleranceIssue;
import com.vmware.vim25.VmToolsUpgradeFault;
import com.vmware.vim25.VmfsAmbiguousMount;
import com.vmware.vim25.VmfsDatastoreCreateSpec;
import com.vmware.vim25.VmfsDatastoreExpandSpec;
import com.vmware.vim25.VmfsDatastoreExtendSpec;
import com.vmware.vim25.VmfsDatastoreOption;

import java.rmi.RemoteException;
import java.util.Calendar;

import junit.framework.TestCase;

/**
 * Every test keeps the same order: inject the service, inject the content, then call closeSession.
 * JUnit 3 runs setUp before each test method and reports any unchecked exception from closeSession
 * as a test error.
 */
public class Esx3CommunicatorTest extends TestCase {

    /**
     * Replaced by setUp before every test method, so each test starts from a communicator built by
     * its no-argument constructor, changed only by the setters that test calls.
     */
    private Esx3Communicator comm;

    /**
     * JUnit 3 calls this before each test method, which gives every test its own communicator; the
     * throws clause matches TestCase.setUp.
     */
    @Override
    protected void setUp() throws Exception {
        comm = new Esx3Communicator();
    }

    /**
     * Both collaborators are null. The test method declares no checked exceptions, so closeSession
     * declares none either, and the only way to fail is an unchecked exception such as a
     * NullPointerException.
     */
    public void testNullCasesWithCloseSession() {
        comm.setService(null);
        comm.setServiceContent(null);
        comm.closeSession();
    }

    /**
     * Null service paired with a ServiceContent from its no-argument constructor; unlike
     * testNonNull, getSessionManager is not overridden, so it returns whatever the plain bean
     * holds.
     */
    public void testServiceNull() {
        comm.setService(null);
        // A plain ServiceContent, not FakeServiceContent, is used here; that difference is all
        // that separates this case from the content in testNonNull.
        comm.setServiceContent(new ServiceContent());
        comm.closeSession();
    }

    /**
     * Non-null service with null content. Any VimPortType call reaches the empty stubs below,
     * which return normally.
     */
    public void testServiceContentNull() {
        comm.setService(new FakeVimPortType());
        comm.setServiceContent(null);
        comm.closeSession();
    }

    /**
     * The only case where neither collaborator is null: the content yields a non-null session
     * manager reference, and the service accepts any call without throwing.
     */
    public void testNonNull() {
        comm.setService(new FakeVimPortType());
        comm.setServiceContent(new FakeServiceContent());
        comm.closeSession();
    }

    /**
     * ServiceContent subclass that changes only getSessionManager; every other getter keeps the
     * behaviour of the base bean. As a non-static inner class, each instance holds a hidden
     * reference to the enclosing test object.
     */
    private class FakeServiceContent extends ServiceContent {

        @Override
        public ManagedObjectReference getSessionManager() {
            // A new reference is built on every call, so two calls return two distinct objects;
            // its fields keep what its no-argument constructor sets.
            return new ManagedObjectReference();
        }
    }

    /**
     * Implements every VimPortType operation so the class compiles. Each body is empty or returns
     * null, false or zero. No method reads its arguments, keeps state or throws any of its
     * declared RemoteException or fault types, so instances in different tests behave the same.
     */
    private class FakeVimPortType implements VimPortType {

        /**
         * Ignores all three references and returns normally; RuntimeFault is declared but never
         * raised.
         */
        public void acknowledgeAlarm(ManagedObjectReference arg0, ManagedObjectReference arg1, ManagedObjectReference arg2) throws RemoteException, RuntimeFault {
        }

        /**
         * Returns null instead of a HostServiceTicket, so a caller that reads a field from the
         * result gets a NullPointerException.
         */
        public HostServiceTicket acquireCimServicesTicket(ManagedObjectReference arg0) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns a null String for any reference, not an empty one.
         */
        public String acquireCloneTicket(ManagedObjectReference arg0) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns null whatever user name is passed; InvalidLogin is never thrown, even for a null
         * name.
         */
        public SessionManagerLocalTicket acquireLocalTicket(ManagedObjectReference arg0, String arg1) throws RemoteException, InvalidLogin, RuntimeFault {
            return null;
        }

        /**
         * Returns null instead of an MKS ticket, for any reference including null.
         */
        public VirtualMachineMksTicket acquireMksTicket(ManagedObjectReference arg0) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns 0 for any role name and privilege array, including null or a duplicate name;
         * AlreadyExists and InvalidName are never thrown, so repeated calls with the same name all
         * return 0.
         */
        public int addAuthorizationRole(ManagedObjectReference arg0, String arg1, String[] arg2) throws RemoteException, InvalidName, AlreadyExists, RuntimeFault {
            return 0;
        }

        /**
         * Returns null for any name and type, and both privilege policies are ignored;
         * DuplicateName is never raised, so adding the same field twice succeeds both times.
         */
        public CustomFieldDef addCustomFieldDef(ManagedObjectReference arg0, String arg1, String arg2, PrivilegePolicyDef arg3, PrivilegePolicyDef arg4) throws RemoteException, DuplicateName, InvalidPrivilege, RuntimeFault {
            return null;
        }

        /**
         * Returns null in place of a task reference for any spec array, empty or null.
         */
        public ManagedObjectReference addDVPortgroup_Task(ManagedObjectReference arg0, DVPortgroupConfigSpec[] arg1) throws RemoteException, InvalidName, DuplicateName, DvsFault, RuntimeFault {
            return null;
        }

        /**
         * The boolean flag and the license string are ignored; the result is null and no
         * HostConnectFault or InvalidLogin is thrown.
         */
        public ManagedObjectReference addHost_Task(ManagedObjectReference arg0, HostConnectSpec arg1, boolean arg2, ManagedObjectReference arg3, String arg4) throws RemoteException, InvalidLogin, DuplicateName, HostConnectFault, RuntimeFault {
            return null;
        }

        /**
         * Stores none of the send targets, so nothing added here can be observed later through any
         * other stub.
         */
        public void addInternetScsiSendTargets(ManagedObjectReference arg0, String arg1, HostInternetScsiHbaSendTarget[] arg2) throws RemoteException, HostConfigFault, RuntimeFault, NotFound {
        }

        /**
         * Like the send-target variant, the static targets are dropped and the call returns
         * normally.
         */
        public void addInternetScsiStaticTargets(ManagedObjectReference arg0, String arg1, HostInternetScsiHbaStaticTarget[] arg2) throws RemoteException, HostConfigFault, RuntimeFault, NotFound {
        }

        /**
         * Returns null for any license key and key-value array; nothing is recorded, so a later
         * decodeLicense still returns null.
         */
        public LicenseManagerLicenseInfo addLicense(ManagedObjectReference arg0, String arg1, KeyValue[] arg2) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Accepts any port group spec, including one already added, because AlreadyExists and
         * NotFound are never thrown.
         */
        public void addPortGroup(ManagedObjectReference arg0, HostPortGroupSpec arg1) throws RemoteException, HostConfigFault, AlreadyExists, RuntimeFault, NotFound {
        }

        /**
         * Returns a null device name instead of the name of a created NIC.
         */
        public String addServiceConsoleVirtualNic(ManagedObjectReference arg0, String arg1, HostVirtualNicSpec arg2) throws RemoteException, HostConfigFault, RuntimeFault {
            return null;
        }

        /**
         * Returns null whatever the connect spec, compute resource spec, flag and license string.
         */
        public ManagedObjectReference addStandaloneHost_Task(ManagedObjectReference arg0, HostConnectSpec arg1, ComputeResourceConfigSpec arg2, boolean arg3, String arg4) throws RemoteException, InvalidLogin, DuplicateName, HostConnectFault, RuntimeFault {
            return null;
        }

        /**
         * Returns null; AlreadyExists is never thrown, so the same port group name can be passed
         * repeatedly.
         */
        public String addVirtualNic(ManagedObjectReference arg0, String arg1, HostVirtualNicSpec arg2) throws RemoteException, HostConfigFault, AlreadyExists, RuntimeFault {
            return null;
        }

        /**
         * Does nothing; a later removeVirtualSwitch with the same name still succeeds, since
         * NotFound is never thrown.
         */
        public void addVirtualSwitch(ManagedObjectReference arg0, String arg1, HostVirtualSwitchSpec arg2) throws RemoteException, HostConfigFault, ResourceInUse, AlreadyExists, RuntimeFault {
        }

        /**
         * Ignores the question id and the answer choice; ConcurrentAccess is never raised.
         */
        public void answerVM(ManagedObjectReference arg0, String arg1, String arg2) throws RemoteException, ConcurrentAccess, RuntimeFault {
        }

        /**
         * Returns null in place of a task reference; the HostConfigSpec is not inspected.
         */
        public ManagedObjectReference applyHostConfig_Task(ManagedObjectReference arg0, ManagedObjectReference arg1, HostConfigSpec arg2) throws RemoteException, InvalidState, RuntimeFault, HostConfigFailed {
            return null;
        }

        /**
         * Accepts any recommendation key, including null, and returns normally.
         */
        public void applyRecommendation(ManagedObjectReference arg0, String arg1) throws RemoteException, RuntimeFault {
        }

        /**
         * Always false, since a primitive boolean cannot be null.
         */
        public boolean areAlarmActionsEnabled(ManagedObjectReference arg0, ManagedObjectReference arg1) throws RemoteException, RuntimeFault {
            return false;
        }

        /**
         * Does nothing; UserNotFound and AlreadyExists are never thrown, so any user and group
         * pair is accepted.
         */
        public void assignUserToGroup(ManagedObjectReference arg0, String arg1, String arg2) throws RemoteException, AlreadyExists, RuntimeFault, UserNotFound {
        }

        /**
         * Ignores the entity array, and a later findAssociatedProfile still returns null.
         */
        public void associateProfile(ManagedObjectReference arg0, ManagedObjectReference[] arg1) throws RemoteException, RuntimeFault {
        }

        /**
         * Accepts any partition for any VMFS path and returns normally.
         */
        public void attachVmfsExtent(ManagedObjectReference arg0, String arg1, HostScsiDiskPartition arg2) throws RemoteException, HostConfigFault, RuntimeFault, NotFound {
        }

        /**
         * Returns normally with no side effect.
         */
        public void autoStartPowerOff(ManagedObjectReference arg0) throws RemoteException, RuntimeFault {
        }

        /**
         * Returns normally with no side effect, like autoStartPowerOff.
         */
        public void autoStartPowerOn(ManagedObjectReference arg0) throws RemoteException, RuntimeFault {
        }

        /**
         * Returns a null String instead of a backup location.
         */
        public String backupFirmwareConfiguration(ManagedObjectReference arg0) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Both Integer arguments may be null and are ignored; the result is always a null header.
         */
        public DiagnosticManagerLogHeader browseDiagnosticLog(ManagedObjectReference arg0, ManagedObjectReference arg1, String arg2, Integer arg3, Integer arg4) throws RemoteException, CannotAccessFile, RuntimeFault {
            return null;
        }

        /**
         * Cancelling any reference succeeds, because InvalidState is never raised.
         */
        public void cancelTask(ManagedObjectReference arg0) throws RemoteException, InvalidState, RuntimeFault {
        }

        @Override
        public void cancelWaitForUpdates(ManagedObjectReference arg0) throws RemoteException, RuntimeFault {
        }

        /**
         * Ignores the datastore, file name and owner; none of FileFault, InvalidDatastore or
         * UserNotFound is raised.
         */
        public void changeOwner(ManagedObjectReference arg0, String arg1, ManagedObjectReference arg2, String arg3) throws RemoteException, FileFault, InvalidDatastore, RuntimeFault, UserNotFound {
        }

        /**
         * Returns null in place of a task reference for any VM, host, pool and test-type array.
         */
        public ManagedObjectReference checkCompatibility_Task(ManagedObjectReference arg0, ManagedObjectReference arg1, ManagedObjectReference arg2, ManagedObjectReference arg3, String[] arg4) throws RemoteException, NoActiveHostInCluster, InvalidState, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any profile and entity arrays, including null ones.
         */
        public ManagedObjectReference checkCompliance_Task(ManagedObjectReference arg0, ManagedObjectReference[] arg1, ManagedObjectReference[] arg2) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Accepts any guest OS string; CustomizationFault is never thrown.
         */
        public void checkCustomizationResources(ManagedObjectReference arg0, String arg1) throws RemoteException, CustomizationFault, RuntimeFault {
        }

        /**
         * Every spec passes, since no CustomizationFault is ever thrown.
         */
        public void checkCustomizationSpec(ManagedObjectReference arg0, CustomizationSpec arg1) throws RemoteException, CustomizationFault, RuntimeFault {
        }

        /**
         * Returns null for any version string; InvalidCollectorVersion is never raised.
         */
        public UpdateSet checkForUpdates(ManagedObjectReference arg0, String arg1) throws RemoteException, InvalidCollectorVersion, RuntimeFault {
            return null;
        }

        /**
         * Returns null whatever the two string arrays and the operation spec hold.
         */
        public ManagedObjectReference checkHostPatch_Task(ManagedObjectReference arg0, String[] arg1, String[] arg2, HostPatchManagerPatchManagerOperationSpec arg3) throws RemoteException, PlatformConfigFault, RequestCanceled, TaskInProgress, InvalidState, RuntimeFault {
            return null;
        }

        /**
         * Always false for any feature key string.
         */
        public boolean checkLicenseFeature(ManagedObjectReference arg0, ManagedObjectReference arg1, String arg2) throws RemoteException, InvalidState, RuntimeFault {
            return false;
        }

        /**
         * The power state and test-type array are ignored; the result is null.
         */
        public ManagedObjectReference checkMigrate_Task(ManagedObjectReference arg0, ManagedObjectReference arg1, ManagedObjectReference arg2, ManagedObjectReference arg3, VirtualMachinePowerState arg4, String[] arg5) throws RemoteException, InvalidState, RuntimeFault {
            return null;
        }

        /**
         * Returns null in place of a task reference.
         */
        public ManagedObjectReference checkProfileCompliance_Task(ManagedObjectReference arg0, ManagedObjectReference[] arg1) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any relocate spec.
         */
        public ManagedObjectReference checkRelocate_Task(ManagedObjectReference arg0, ManagedObjectReference arg1, VirtualMachineRelocateSpec arg2, String[] arg3) throws RemoteException, InvalidState, RuntimeFault {
            return null;
        }

        /**
         * Clears nothing, since no compliance status is kept, and returns normally.
         */
        public void clearComplianceStatus(ManagedObjectReference arg0, ManagedObjectReference[] arg1, ManagedObjectReference[] arg2) throws RemoteException, RuntimeFault {
        }

        /**
         * Returns a null UserSession for any clone ticket; InvalidLogin is never thrown.
         */
        public UserSession cloneSession(ManagedObjectReference arg0, String arg1) throws RemoteException, InvalidLogin, RuntimeFault {
            return null;
        }

        /**
         * Returns null; none of the nine declared fault types is raised.
         */
        public ManagedObjectReference cloneVApp_Task(ManagedObjectReference arg0, String arg1, ManagedObjectReference arg2, VAppCloneSpec arg3) throws RemoteException, VmConfigFault, TaskInProgress, FileFault, InvalidState, InsufficientResourcesFault, MigrationFault, InvalidDatastore, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any folder, name and clone spec.
         */
        public ManagedObjectReference cloneVM_Task(ManagedObjectReference arg0, ManagedObjectReference arg1, String arg2, VirtualMachineCloneSpec arg3) throws RemoteException, VmConfigFault, TaskInProgress, CustomizationFault, FileFault, InvalidState, InsufficientResourcesFault, MigrationFault, InvalidDatastore, RuntimeFault {
            return null;
        }

        /**
         * Returns a null array rather than an empty one, so a caller that iterates it without a
         * null check gets a NullPointerException.
         */
        public ManagedObjectReference[] closeInventoryViewFolder(ManagedObjectReference arg0, ManagedObjectReference[] arg1) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any device path and layout.
         */
        public HostDiskPartitionInfo computeDiskPartitionInfo(ManagedObjectReference arg0, String arg1, HostDiskPartitionLayout arg2) throws RemoteException, HostConfigFault, RuntimeFault, NotFound {
            return null;
        }

        /**
         * Returns null for any partition and block range.
         */
        public HostDiskPartitionInfo computeDiskPartitionInfoForResize(ManagedObjectReference arg0, HostScsiDiskPartition arg1, HostDiskPartitionBlockRange arg2) throws RemoteException, HostConfigFault, RuntimeFault, NotFound {
            return null;
        }

        /**
         * Ignores the user name and password strings and returns normally.
         */
        public void configureDatastorePrincipal(ManagedObjectReference arg0, String arg1, String arg2) throws RemoteException, HostConfigFault, InvalidState, RuntimeFault {
        }

        /**
         * Accepts any license source; none of the license faults is thrown.
         */
        public void configureLicenseSource(ManagedObjectReference arg0, ManagedObjectReference arg1, LicenseSource arg2) throws RemoteException, CannotAccessLocalSource, LicenseServerUnavailable, InvalidLicense, RuntimeFault {
        }

        /**
         * The Boolean force flag may be null and is ignored; the result is null.
         */
        public ManagedObjectReference copyDatastoreFile_Task(ManagedObjectReference arg0, String arg1, ManagedObjectReference arg2, String arg3, ManagedObjectReference arg4, Boolean arg5) throws RemoteException, FileFault, InvalidDatastore, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any disk spec and force flag.
         */
        public ManagedObjectReference copyVirtualDisk_Task(ManagedObjectReference arg0, String arg1, ManagedObjectReference arg2, String arg3, ManagedObjectReference arg4, VirtualDiskSpec arg5, Boolean arg6) throws RemoteException, FileFault, RuntimeFault {
            return null;
        }

        /**
         * Returns null; DuplicateName is never thrown, so the same alarm spec can be created
         * twice.
         */
        public ManagedObjectReference createAlarm(ManagedObjectReference arg0, ManagedObjectReference arg1, AlarmSpec arg2) throws RemoteException, InvalidName, DuplicateName, RuntimeFault {
            return null;
        }

        /**
         * Returns null in place of a task reference for any config spec and host.
         */
        public ManagedObjectReference createChildVM_Task(ManagedObjectReference arg0, VirtualMachineConfigSpec arg1, ManagedObjectReference arg2) throws RemoteException, InvalidName, VmConfigFault, FileFault, OutOfBounds, InsufficientResourcesFault, InvalidDatastore, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any cluster name and ClusterConfigSpec.
         */
        public ManagedObjectReference createCluster(ManagedObjectReference arg0, String arg1, ClusterConfigSpec arg2) throws RemoteException, InvalidName, DuplicateName, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any name and extended spec, like createCluster.
         */
        public ManagedObjectReference createClusterEx(ManagedObjectReference arg0, String arg1, ClusterConfigSpecEx arg2) throws RemoteException, InvalidName, DuplicateName, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any EventFilterSpec, so nothing is created for later readNextEvents
         * calls to page through.
         */
        public ManagedObjectReference createCollectorForEvents(ManagedObjectReference arg0, EventFilterSpec arg1) throws RemoteException, InvalidState, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any TaskFilterSpec.
         */
        public ManagedObjectReference createCollectorForTasks(ManagedObjectReference arg0, TaskFilterSpec arg1) throws RemoteException, InvalidState, RuntimeFault {
            return null;
        }

        /**
         * The type array and the recursive flag are ignored; the result is null.
         */
        public ManagedObjectReference createContainerView(ManagedObjectReference arg0, ManagedObjectReference arg1, String[] arg2, boolean arg3) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Stores nothing, so doesCustomizationSpecExist still returns false afterwards.
         */
        public void createCustomizationSpec(ManagedObjectReference arg0, CustomizationSpecItem arg1) throws RemoteException, CustomizationFault, AlreadyExists, RuntimeFault {
        }

        /**
         * Returns null; none of the six declared fault types is raised.
         */
        public ManagedObjectReference createDVS_Task(ManagedObjectReference arg0, DVSCreateSpec arg1) throws RemoteException, InvalidName, DvsNotAuthorized, DuplicateName, DvsFault, RuntimeFault, NotFound {
            return null;
        }

        /**
         * Returns null for any datacenter name, including null.
         */
        public ManagedObjectReference createDatacenter(ManagedObjectReference arg0, String arg1) throws RemoteException, InvalidName, DuplicateName, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any profile type string.
         */
        public ApplyProfile createDefaultProfile(ManagedObjectReference arg0, String arg1) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any descriptor parameters.
         */
        public OvfCreateDescriptorResult createDescriptor(ManagedObjectReference arg0, ManagedObjectReference arg1, OvfCreateDescriptorParams arg2) throws RemoteException, VmConfigFault, TaskInProgress, FileFault, InvalidState, ConcurrentAccess, RuntimeFault {
            return null;
        }

        /**
         * Accepts any create spec and returns normally.
         */
        public void createDiagnosticPartition(ManagedObjectReference arg0, HostDiagnosticPartitionCreateSpec arg1) throws RemoteException, HostConfigFault, RuntimeFault, NotFound {
        }

        @Override
        public ManagedObjectReference createFilter(ManagedObjectReference arg0, PropertyFilterSpec arg1, boolean arg2) throws RemoteException, InvalidProperty, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any folder name, and DuplicateName is never thrown.
         */
        public ManagedObjectReference createFolder(ManagedObjectReference arg0, String arg1) throws RemoteException, InvalidName, DuplicateName, RuntimeFault {
            return null;
        }

        /**
         * Creates no group, so a later removeGroup call still returns normally.
         */
        public void createGroup(ManagedObjectReference arg0, HostAccountSpec arg1) throws RemoteException, AlreadyExists, RuntimeFault {
        }

        /**
         * Returns null for any OVF descriptor string and parameters.
         */
        public OvfCreateImportSpecResult createImportSpec(ManagedObjectReference arg0, String arg1, ManagedObjectReference arg2, ManagedObjectReference arg3, OvfCreateImportSpecParams arg4) throws RemoteException, VmConfigFault, TaskInProgress, FileFault, InvalidState, ConcurrentAccess, InvalidDatastore, RuntimeFault {
            return null;
        }

        /**
         * Returns null in place of a view reference.
         */
        public ManagedObjectReference createInventoryView(ManagedObjectReference arg0) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns 0 for any IpPool, as a primitive int cannot be null.
         */
        public int createIpPool(ManagedObjectReference arg0, ManagedObjectReference arg1, IpPool arg2) throws RemoteException, RuntimeFault {
            return 0;
        }

        /**
         * Returns null for any object array.
         */
        public ManagedObjectReference createListView(ManagedObjectReference arg0, ManagedObjectReference[] arg1) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any source view.
         */
        public ManagedObjectReference createListViewFromView(ManagedObjectReference arg0, ManagedObjectReference arg1) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any name and path; FileNotFound and DuplicateName are never thrown.
         */
        public ManagedObjectReference createLocalDatastore(ManagedObjectReference arg0, String arg1, String arg2) throws RemoteException, HostConfigFault, InvalidName, DuplicateName, FileNotFound, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any NAS volume spec.
         */
        public ManagedObjectReference createNasDatastore(ManagedObjectReference arg0, HostNasVolumeSpec arg1) throws RemoteException, HostConfigFault, DuplicateName, AlreadyExists, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any scheduled-task spec.
         */
        public ManagedObjectReference createObjectScheduledTask(ManagedObjectReference arg0, ManagedObjectReference arg1, ScheduledTaskSpec arg2) throws RemoteException, InvalidName, DuplicateName, RuntimeFault {
            return null;
        }

        /**
         * Accepts any PerfInterval and keeps nothing.
         */
        public void createPerfInterval(ManagedObjectReference arg0, PerfInterval arg1) throws RemoteException, RuntimeFault {
        }

        /**
         * Returns null; DuplicateName is never raised.
         */
        public ManagedObjectReference createProfile(ManagedObjectReference arg0, ProfileCreateSpec arg1) throws RemoteException, DuplicateName, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any pool name and resource spec.
         */
        public ManagedObjectReference createResourcePool(ManagedObjectReference arg0, String arg1, ResourceConfigSpec arg2) throws RemoteException, InvalidName, DuplicateName, InsufficientResourcesFault, RuntimeFault {
            return null;
        }

        /**
         * Returns null, the same as createObjectScheduledTask.
         */
        public ManagedObjectReference createScheduledTask(ManagedObjectReference arg0, ManagedObjectReference arg1, ScheduledTaskSpec arg2) throws RemoteException, InvalidName, DuplicateName, RuntimeFault {
            return null;
        }

        /**
         * Returns null in place of a task reference.
         */
        public ManagedObjectReference createScreenshot_Task(ManagedObjectReference arg0) throws RemoteException, TaskInProgress, FileFault, InvalidState, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any host reference, including null.
         */
        public ManagedObjectReference createSecondaryVM_Task(ManagedObjectReference arg0, ManagedObjectReference arg1) throws RemoteException, VmConfigFault, TaskInProgress, FileFault, InvalidState, VmFaultToleranceIssue, InsufficientResourcesFault, RuntimeFault {
            return null;
        }

        /**
         * Both boolean flags are ignored; the result is null and SnapshotFault is never thrown.
         */
        public ManagedObjectReference createSnapshot_Task(ManagedObjectReference arg0, String arg1, String arg2, boolean arg3, boolean arg4) throws RemoteException, InvalidName, VmConfigFault, SnapshotFault, TaskInProgress, FileFault, InvalidState, RuntimeFault {
            return null;
        }

        /**
         * Returns a null TaskInfo for any task type string and cancelable flag.
         */
        public TaskInfo createTask(ManagedObjectReference arg0, ManagedObjectReference arg1, String arg2, String arg3, boolean arg4, String arg5) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Creates no account; a later removeUser still returns normally, because UserNotFound is
         * never thrown.
         */
        public void createUser(ManagedObjectReference arg0, HostAccountSpec arg1) throws RemoteException, AlreadyExists, RuntimeFault {
        }

        /**
         * Returns null for any resource and vApp config.
         */
        public ManagedObjectReference createVApp(ManagedObjectReference arg0, String arg1, ResourceConfigSpec arg2, VAppConfigSpec arg3, ManagedObjectReference arg4) throws RemoteException, VmConfigFault, InvalidName, DuplicateName, InvalidState, InsufficientResourcesFault, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any config spec, pool and host.
         */
        public ManagedObjectReference createVM_Task(ManagedObjectReference arg0, VirtualMachineConfigSpec arg1, ManagedObjectReference arg2, ManagedObjectReference arg3) throws RemoteException, InvalidName, VmConfigFault, DuplicateName, FileFault, OutOfBounds, InsufficientResourcesFault, InvalidDatastore, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any disk name and VirtualDiskSpec.
         */
        public ManagedObjectReference createVirtualDisk_Task(ManagedObjectReference arg0, String arg1, ManagedObjectReference arg2, VirtualDiskSpec arg3) throws RemoteException, FileFault, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any VMFS create spec.
         */
        public ManagedObjectReference createVmfsDatastore(ManagedObjectReference arg0, VmfsDatastoreCreateSpec arg1) throws RemoteException, HostConfigFault, DuplicateName, RuntimeFault {
            return null;
        }

        /**
         * Returns a null Calendar, not the current time.
         */
        public Calendar currentTime(ManagedObjectReference arg0) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns a null String instead of an XML form of the item.
         */
        public String customizationSpecItemToXml(ManagedObjectReference arg0, CustomizationSpecItem arg1) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any customization spec.
         */
        public ManagedObjectReference customizeVM_Task(ManagedObjectReference arg0, CustomizationSpec arg1) throws RemoteException, CustomizationFault, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any license string.
         */
        public LicenseManagerLicenseInfo decodeLicense(ManagedObjectReference arg0, String arg1) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns normally; InvalidPowerState is never thrown.
         */
        public void defragmentAllDisks(ManagedObjectReference arg0) throws RemoteException, TaskInProgress, FileFault, InvalidState, InvalidPowerState, RuntimeFault {
        }

        /**
         * Returns null in place of a task reference.
         */
        public ManagedObjectReference defragmentVirtualDisk_Task(ManagedObjectReference arg0, String arg1, ManagedObjectReference arg2) throws RemoteException, FileFault, RuntimeFault {
            return null;
        }

        /**
         * Deleting any name succeeds, since NotFound is never thrown.
         */
        public void deleteCustomizationSpec(ManagedObjectReference arg0, String arg1) throws RemoteException, RuntimeFault, NotFound {
        }

        /**
         * Returns null for any datastore file path.
         */
        public ManagedObjectReference deleteDatastoreFile_Task(ManagedObjectReference arg0, String arg1, ManagedObjectReference arg2) throws RemoteException, FileFault, InvalidDatastore, RuntimeFault {
            return null;
        }

        /**
         * Accepts any path and returns normally.
         */
        public void deleteFile(ManagedObjectReference arg0, String arg1) throws RemoteException, FileFault, InvalidDatastore, RuntimeFault {
        }

        /**
         * Returns null for any disk name.
         */
        public ManagedObjectReference deleteVirtualDisk_Task(ManagedObjectReference arg0, String arg1, ManagedObjectReference arg2) throws RemoteException, FileFault, RuntimeFault {
            return null;
        }

        /**
         * Returns normally with no side effect.
         */
        public void deselectVnic(ManagedObjectReference arg0) throws RemoteException, HostConfigFault, RuntimeFault {
        }

        /**
         * Ignores the NIC type and device strings; InvalidArgument is never raised.
         */
        public void deselectVnicForNicType(ManagedObjectReference arg0, String arg1, String arg2) throws RemoteException, HostConfigFault, RuntimeFault, InvalidArgument {
        }

        /**
         * Returns normally with no side effect.
         */
        public void destroyChildren(ManagedObjectReference arg0) throws RemoteException, RuntimeFault {
        }

        /**
         * Destroys nothing and returns normally.
         */
        public void destroyCollector(ManagedObjectReference arg0) throws RemoteException, RuntimeFault {
        }

        /**
         * ResourceInUse is never thrown, so any datastore can be destroyed.
         */
        public void destroyDatastore(ManagedObjectReference arg0) throws RemoteException, ResourceInUse, RuntimeFault {
        }

        /**
         * The pool id and force flag are ignored.
         */
        public void destroyIpPool(ManagedObjectReference arg0, ManagedObjectReference arg1, int arg2, boolean arg3) throws RemoteException, InvalidState, RuntimeFault {
        }

        /**
         * Returns normally; ResourceInUse is never raised.
         */
        public void destroyNetwork(ManagedObjectReference arg0) throws RemoteException, ResourceInUse, RuntimeFault {
        }

        /**
         * Returns normally with no side effect.
         */
        public void destroyProfile(ManagedObjectReference arg0) throws RemoteException, RuntimeFault {
        }

        /**
         * Accepts any filter reference, including one never returned by createFilter, which itself
         * returns only null.
         */
        public void destroyPropertyFilter(ManagedObjectReference arg0) throws RemoteException, RuntimeFault {
        }

        /**
         * Returns normally for any view reference.
         */
        public void destroyView(ManagedObjectReference arg0) throws RemoteException, RuntimeFault {
        }

        /**
         * Returns null; the broad VimFault is declared but never thrown.
         */
        public ManagedObjectReference destroy_Task(ManagedObjectReference arg0) throws RemoteException, VimFault, RuntimeFault {
            return null;
        }

        /**
         * Always false for any feature key.
         */
        public boolean disableFeature(ManagedObjectReference arg0, ManagedObjectReference arg1, String arg2) throws RemoteException, LicenseServerUnavailable, InvalidState, RuntimeFault {
            return false;
        }

        /**
         * Returns normally with no side effect.
         */
        public void disableHyperThreading(ManagedObjectReference arg0) throws RemoteException, RuntimeFault {
        }

        /**
         * Accepts any path name; NotFound is never thrown.
         */
        public void disableMultipathPath(ManagedObjectReference arg0, String arg1) throws RemoteException, HostConfigFault, RuntimeFault, NotFound {
        }

        /**
         * Accepts any ruleset id and returns normally.
         */
        public void disableRuleset(ManagedObjectReference arg0, String arg1) throws RemoteException, HostConfigFault, RuntimeFault, NotFound {
        }

        /**
         * Returns null for any VM reference.
         */
        public ManagedObjectReference disableSecondaryVM_Task(ManagedObjectReference arg0, ManagedObjectReference arg1) throws RemoteException, TaskInProgress, InvalidState, VmFaultToleranceIssue, RuntimeFault {
            return null;
        }

        /**
         * Returns null in place of a task reference.
         */
        public ManagedObjectReference disconnectHost_Task(ManagedObjectReference arg0) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Ignores the entity array.
         */
        public void dissociateProfile(ManagedObjectReference arg0, ManagedObjectReference[] arg1) throws RemoteException, RuntimeFault {
        }

        /**
         * Always false, even right after createCustomizationSpec with the same name, as no spec is
         * stored.
         */
        public boolean doesCustomizationSpecExist(ManagedObjectReference arg0, String arg1) throws RemoteException, RuntimeFault {
            return false;
        }

        /**
         * Neither NotFound for the source nor AlreadyExists for the new name is thrown.
         */
        public void duplicateCustomizationSpec(ManagedObjectReference arg0, String arg1, String arg2) throws RemoteException, AlreadyExists, RuntimeFault, NotFound {
        }

        /**
         * Returns null for any disk name.
         */
        public ManagedObjectReference eagerZeroVirtualDisk_Task(ManagedObjectReference arg0, String arg1, ManagedObjectReference arg2) throws RemoteException, FileFault, RuntimeFault {
            return null;
        }

        /**
         * The enabled flag is ignored, and areAlarmActionsEnabled keeps returning false.
         */
        public void enableAlarmActions(ManagedObjectReference arg0, ManagedObjectReference arg1, boolean arg2) throws RemoteException, RuntimeFault {
        }

        /**
         * Always false, like disableFeature.
         */
        public boolean enableFeature(ManagedObjectReference arg0, ManagedObjectReference arg1, String arg2) throws RemoteException, LicenseServerUnavailable, InvalidState, RuntimeFault {
            return false;
        }

        /**
         * Returns normally with no side effect.
         */
        public void enableHyperThreading(ManagedObjectReference arg0) throws RemoteException, RuntimeFault {
        }

        /**
         * Accepts any path name and returns normally.
         */
        public void enableMultipathPath(ManagedObjectReference arg0, String arg1) throws RemoteException, HostConfigFault, RuntimeFault, NotFound {
        }

        /**
         * Accepts any ruleset id.
         */
        public void enableRuleset(ManagedObjectReference arg0, String arg1) throws RemoteException, HostConfigFault, RuntimeFault, NotFound {
        }

        /**
         * Returns null for any primary and host references.
         */
        public ManagedObjectReference enableSecondaryVM_Task(ManagedObjectReference arg0, ManagedObjectReference arg1, ManagedObjectReference arg2) throws RemoteException, VmConfigFault, TaskInProgress, InvalidState, VmFaultToleranceIssue, RuntimeFault {
            return null;
        }

        /**
         * The int timeout and the Boolean, which may be null, are ignored; Timedout is never
         * raised and the result is null.
         */
        public ManagedObjectReference enterMaintenanceMode_Task(ManagedObjectReference arg0, int arg1, Boolean arg2) throws RemoteException, Timedout, InvalidState, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any DatabaseSizeParam.
         */
        public DatabaseSizeEstimate estimateDatabaseSize(ManagedObjectReference arg0, DatabaseSizeParam arg1) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any option parameter array.
         */
        public ProfileExecuteResult executeHostProfile(ManagedObjectReference arg0, ManagedObjectReference arg1, ProfileDeferredPolicyOptionParameter[] arg2) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * The timeout is ignored and the result is null.
         */
        public ManagedObjectReference exitMaintenanceMode_Task(ManagedObjectReference arg0, int arg1) throws RemoteException, Timedout, InvalidState, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any datastore and expand spec.
         */
        public ManagedObjectReference expandVmfsDatastore(ManagedObjectReference arg0, ManagedObjectReference arg1, VmfsDatastoreExpandSpec arg2) throws RemoteException, HostConfigFault, RuntimeFault, NotFound {
            return null;
        }

        /**
         * Accepts any partition and returns normally.
         */
        public void expandVmfsExtent(ManagedObjectReference arg0, String arg1, HostScsiDiskPartition arg2) throws RemoteException, HostConfigFault, RuntimeFault, NotFound {
        }

        /**
         * Returns a null String instead of a serialized profile.
         */
        public String exportProfile(ManagedObjectReference arg0) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns null in place of a lease reference.
         */
        public ManagedObjectReference exportVApp(ManagedObjectReference arg0) throws RemoteException, TaskInProgress, FileFault, InvalidState, InvalidPowerState, RuntimeFault {
            return null;
        }

        /**
         * Returns null, the same as exportVApp.
         */
        public ManagedObjectReference exportVm(ManagedObjectReference arg0) throws RemoteException, TaskInProgress, FileFault, InvalidState, InvalidPowerState, RuntimeFault {
            return null;
        }

        /**
         * The long capacity and the Boolean are ignored; the result is null.
         */
        public ManagedObjectReference extendVirtualDisk_Task(ManagedObjectReference arg0, String arg1, ManagedObjectReference arg2, long arg3, Boolean arg4) throws RemoteException, FileFault, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any extend spec.
         */
        public ManagedObjectReference extendVmfsDatastore(ManagedObjectReference arg0, ManagedObjectReference arg1, VmfsDatastoreExtendSpec arg2) throws RemoteException, HostConfigFault, RuntimeFault, NotFound {
            return null;
        }

        /**
         * Returns a null String for any VM.
         */
        public String extractOvfEnvironment(ManagedObjectReference arg0) throws RemoteException, InvalidState, RuntimeFault {
            return null;
        }

        /**
         * Returns a null String array, not an empty one, for any port criteria.
         */
        public String[] fetchDVPortKeys(ManagedObjectReference arg0, DistributedVirtualSwitchPortCriteria arg1) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns a null port array for any criteria.
         */
        public DistributedVirtualPort[] fetchDVPorts(ManagedObjectReference arg0, DistributedVirtualSwitchPortCriteria arg1) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any DNS name and VM-search flag.
         */
        public ManagedObjectReference[] findAllByDnsName(ManagedObjectReference arg0, ManagedObjectReference arg1, String arg2, boolean arg3) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any IP string.
         */
        public ManagedObjectReference[] findAllByIp(ManagedObjectReference arg0, ManagedObjectReference arg1, String arg2, boolean arg3) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * The Boolean may be null and is ignored; the result is null.
         */
        public ManagedObjectReference[] findAllByUuid(ManagedObjectReference arg0, ManagedObjectReference arg1, String arg2, boolean arg3, Boolean arg4) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns null even for an entity passed to associateProfile earlier.
         */
        public ManagedObjectReference[] findAssociatedProfile(ManagedObjectReference arg0, ManagedObjectReference arg1) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any datastore path.
         */
        public ManagedObjectReference findByDatastorePath(ManagedObjectReference arg0, ManagedObjectReference arg1, String arg2) throws RemoteException, InvalidDatastore, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any DNS name.
         */
        public ManagedObjectReference findByDnsName(ManagedObjectReference arg0, ManagedObjectReference arg1, String arg2, boolean arg3) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any inventory path.
         */
        public ManagedObjectReference findByInventoryPath(ManagedObjectReference arg0, String arg1) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any IP string.
         */
        public ManagedObjectReference findByIp(ManagedObjectReference arg0, ManagedObjectReference arg1, String arg2, boolean arg3) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any UUID string and flags.
         */
        public ManagedObjectReference findByUuid(ManagedObjectReference arg0, ManagedObjectReference arg1, String arg2, boolean arg3, Boolean arg4) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any child name.
         */
        public ManagedObjectReference findChild(ManagedObjectReference arg0, ManagedObjectReference arg1, String arg2) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns null even for a key passed earlier to registerExtension.
         */
        public Extension findExtension(ManagedObjectReference arg0, String arg1) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any VMFS spec; AlreadyExists is never thrown.
         */
        public HostVmfsVolume formatVmfs(ManagedObjectReference arg0, HostVmfsSpec arg1) throws RemoteException, HostConfigFault, AlreadyExists, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any HostConfigSpec.
         */
        public HostProfileManagerConfigTaskList generateConfigTaskList(ManagedObjectReference arg0, HostConfigSpec arg1, ManagedObjectReference arg2) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * The boolean and the host array are ignored; LogBundlingFailed is never raised.
         */
        public ManagedObjectReference generateLogBundles_Task(ManagedObjectReference arg0, boolean arg1, ManagedObjectReference[] arg2) throws RemoteException, RuntimeFault, LogBundlingFailed {
            return null;
        }

        /**
         * Returns a null reference array for any entity.
         */
        public ManagedObjectReference[] getAlarm(ManagedObjectReference arg0, ManagedObjectReference arg1) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns a null AlarmState array.
         */
        public AlarmState[] getAlarmState(ManagedObjectReference arg0, ManagedObjectReference arg1) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any name, and NotFound is never thrown.
         */
        public CustomizationSpecItem getCustomizationSpec(ManagedObjectReference arg0, String arg1) throws RemoteException, RuntimeFault, NotFound {
            return null;
        }

        /**
         * Returns null even after setPublicKey, since nothing is stored.
         */
        public String getPublicKey(ManagedObjectReference arg0) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Ignores the fault argument and returns normally.
         */
        public void httpNfcLeaseAbort(ManagedObjectReference arg0, LocalizedMethodFault arg1) throws RemoteException, Timedout, InvalidState, RuntimeFault {
        }

        /**
         * Returns normally; Timedout and InvalidState are never thrown.
         */
        public void httpNfcLeaseComplete(ManagedObjectReference arg0) throws RemoteException, Timedout, InvalidState, RuntimeFault {
        }

        /**
         * Any int percentage, negative or above one hundred, is accepted.
         */
        public void httpNfcLeaseProgress(ManagedObjectReference arg0, int arg1) throws RemoteException, Timedout, RuntimeFault {
        }

        /**
         * Returns a null UserSession for any user and locale.
         */
        public UserSession impersonateUser(ManagedObjectReference arg0, String arg1, String arg2) throws RemoteException, InvalidLogin, InvalidLocale, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any ImportSpec.
         */
        public ManagedObjectReference importVApp(ManagedObjectReference arg0, ImportSpec arg1, ManagedObjectReference arg2, ManagedObjectReference arg3) throws RemoteException, InvalidName, VmConfigFault, DuplicateName, FileFault, OutOfBounds, InsufficientResourcesFault, InvalidDatastore, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any disk name.
         */
        public ManagedObjectReference inflateVirtualDisk_Task(ManagedObjectReference arg0, String arg1, ManagedObjectReference arg2) throws RemoteException, FileFault, RuntimeFault {
            return null;
        }

        /**
         * Returns null whatever the three string arrays hold.
         */
        public ManagedObjectReference installHostPatchV2_Task(ManagedObjectReference arg0, String[] arg1, String[] arg2, String[] arg3, HostPatchManagerPatchManagerOperationSpec arg4) throws RemoteException, PlatformConfigFault, RequestCanceled, TaskInProgress, InvalidState, RuntimeFault {
            return null;
        }

        /**
         * The Boolean may be null; none of the ten declared exception types is raised, and the
         * result is null.
         */
        public ManagedObjectReference installHostPatch_Task(ManagedObjectReference arg0, HostPatchManagerLocator arg1, String arg2, Boolean arg3) throws RemoteException, NoDiskSpace, TaskInProgress, RebootRequired, PatchBinariesNotFound, InvalidState, PatchNotApplicable, RuntimeFault, PatchInstallFailed, PatchMetadataInvalid {
            return null;
        }

        /**
         * Ignores the message string and returns normally.
         */
        public void logUserEvent(ManagedObjectReference arg0, ManagedObjectReference arg1, String arg2) throws RemoteException, RuntimeFault {
        }

        @Override
        public UserSession login(ManagedObjectReference arg0, String arg1, String arg2, String arg3) throws RemoteException, InvalidLogin, InvalidLocale, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any SSPI token; SSPIChallenge is never raised.
         */
        public UserSession loginBySSPI(ManagedObjectReference arg0, String arg1, String arg2) throws RemoteException, InvalidLogin, InvalidLocale, SSPIChallenge, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any extension key and locale.
         */
        public UserSession loginExtensionByCertificate(ManagedObjectReference arg0, String arg1, String arg2) throws RemoteException, InvalidLogin, NoClientCertificate, InvalidLocale, RuntimeFault {
            return null;
        }

        /**
         * Returns null; NoSubjectName and NoClientCertificate are never thrown.
         */
        public UserSession loginExtensionBySubjectName(ManagedObjectReference arg0, String arg1, String arg2) throws RemoteException, InvalidLogin, NoSubjectName, NoClientCertificate, InvalidLocale, RuntimeFault, NotFound {
            return null;
        }

        @Override
        public void logout(ManagedObjectReference arg0) throws RemoteException, RuntimeFault {
        }

        /**
         * The Boolean may be null and is ignored.
         */
        public void makeDirectory(ManagedObjectReference arg0, String arg1, ManagedObjectReference arg2, Boolean arg3) throws RemoteException, FileFault, InvalidDatastore, RuntimeFault {
        }

        /**
         * Returns null for any VM reference.
         */
        public ManagedObjectReference makePrimaryVM_Task(ManagedObjectReference arg0, ManagedObjectReference arg1) throws RemoteException, TaskInProgress, InvalidState, VmFaultToleranceIssue, RuntimeFault {
            return null;
        }

        /**
         * Accepts any reference; none of the declared faults is thrown.
         */
        public void markAsTemplate(ManagedObjectReference arg0) throws RemoteException, VmConfigFault, FileFault, InvalidState, RuntimeFault {
        }

        /**
         * Accepts any pool and host references and returns normally.
         */
        public void markAsVirtualMachine(ManagedObjectReference arg0, ManagedObjectReference arg1, ManagedObjectReference arg2) throws RemoteException, VmConfigFault, FileFault, InvalidState, InvalidDatastore, RuntimeFault {
        }

        /**
         * Returns null in place of a task reference.
         */
        public ManagedObjectReference mergeDvs_Task(ManagedObjectReference arg0, ManagedObjectReference arg1) throws RemoteException, DvsFault, InvalidHostState, ResourceInUse, RuntimeFault, NotFound {
            return null;
        }

        /**
         * The two role ids are ignored.
         */
        public void mergePermissions(ManagedObjectReference arg0, int arg1, int arg2) throws RemoteException, AuthMinimumAdminPermission, RuntimeFault, NotFound {
        }

        /**
         * The priority and power state are ignored; the result is null.
         */
        public ManagedObjectReference migrateVM_Task(ManagedObjectReference arg0, ManagedObjectReference arg1, ManagedObjectReference arg2, VirtualMachineMovePriority arg3, VirtualMachinePowerState arg4) throws RemoteException, VmConfigFault, Timedout, FileFault, InvalidState, InsufficientResourcesFault, MigrationFault, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any add and remove arrays.
         */
        public ManagedObjectReference[] modifyListView(ManagedObjectReference arg0, ManagedObjectReference[] arg1, ManagedObjectReference[] arg2) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns normally with no side effect.
         */
        public void mountToolsInstaller(ManagedObjectReference arg0) throws RemoteException, VmConfigFault, InvalidState, RuntimeFault {
        }

        /**
         * Returns null for any port key array and destination key.
         */
        public ManagedObjectReference moveDVPort_Task(ManagedObjectReference arg0, String[] arg1, String arg2) throws RemoteException, DvsFault, ConcurrentAccess, RuntimeFault, NotFound {
            return null;
        }

        /**
         * The Boolean force flag may be null; the result is null.
         */
        public ManagedObjectReference moveDatastoreFile_Task(ManagedObjectReference arg0, String arg1, ManagedObjectReference arg2, String arg3, ManagedObjectReference arg4, Boolean arg5) throws RemoteException, FileFault, InvalidDatastore, RuntimeFault {
            return null;
        }

        /**
         * Returns null; TooManyHosts is never raised.
         */
        public ManagedObjectReference moveHostInto_Task(ManagedObjectReference arg0, ManagedObjectReference arg1, ManagedObjectReference arg2) throws RemoteException, InvalidState, TooManyHosts, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any reference array; InvalidFolder is never thrown.
         */
        public ManagedObjectReference moveIntoFolder_Task(ManagedObjectReference arg0, ManagedObjectReference[] arg1) throws RemoteException, DuplicateName, InvalidState, RuntimeFault, InvalidFolder {
            return null;
        }

        /**
         * Accepts any reference array and returns normally.
         */
        public void moveIntoResourcePool(ManagedObjectReference arg0, ManagedObjectReference[] arg1) throws RemoteException, DuplicateName, InsufficientResourcesFault, RuntimeFault {
        }

        /**
         * Returns null for any array, empty or null.
         */
        public ManagedObjectReference moveInto_Task(ManagedObjectReference arg0, ManagedObjectReference[] arg1) throws RemoteException, DuplicateName, InvalidState, TooManyHosts, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any source and destination names.
         */
        public ManagedObjectReference moveVirtualDisk_Task(ManagedObjectReference arg0, String arg1, ManagedObjectReference arg2, String arg3, ManagedObjectReference arg4, Boolean arg5) throws RemoteException, FileFault, RuntimeFault {
            return null;
        }

        /**
         * Returns a null array, like closeInventoryViewFolder.
         */
        public ManagedObjectReference[] openInventoryViewFolder(ManagedObjectReference arg0, ManagedObjectReference[] arg1) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Overwriting any item succeeds, since NotFound and ConcurrentAccess are never thrown.
         */
        public void overwriteCustomizationSpec(ManagedObjectReference arg0, CustomizationSpecItem arg1) throws RemoteException, CustomizationFault, ConcurrentAccess, RuntimeFault, NotFound {
        }

        /**
         * Returns null for any OVF descriptor string.
         */
        public OvfParseDescriptorResult parseDescriptor(ManagedObjectReference arg0, String arg1, OvfParseDescriptorParams arg2) throws RemoteException, VmConfigFault, TaskInProgress, FileFault, InvalidState, ConcurrentAccess, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any operation string and product spec.
         */
        public ManagedObjectReference performDvsProductSpecOperation_Task(ManagedObjectReference arg0, String arg1, DistributedVirtualSwitchProductSpec arg2) throws RemoteException, DvsFault, TaskInProgress, InvalidState, RuntimeFault {
            return null;
        }

        /**
         * Ignores the event and the TaskInfo; InvalidEvent is never thrown.
         */
        public void postEvent(ManagedObjectReference arg0, Event arg1, TaskInfo arg2) throws RemoteException, RuntimeFault, InvalidEvent {
        }

        /**
         * The int timeout and the Boolean are ignored; the result is null.
         */
        public ManagedObjectReference powerDownHostToStandBy_Task(ManagedObjectReference arg0, int arg1, Boolean arg2) throws RemoteException, RequestCanceled, HostPowerOpFailed, NotSupported, Timedout, InvalidState, RuntimeFault {
            return null;
        }

        /**
         * The force flag is ignored; the result is null.
         */
        public ManagedObjectReference powerOffVApp_Task(ManagedObjectReference arg0, boolean arg1) throws RemoteException, VAppConfigFault, TaskInProgress, InvalidState, RuntimeFault {
            return null;
        }

        /**
         * Returns null in place of a task reference.
         */
        public ManagedObjectReference powerOffVM_Task(ManagedObjectReference arg0) throws RemoteException, TaskInProgress, InvalidState, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any VM array.
         */
        public ManagedObjectReference powerOnMultiVM_Task(ManagedObjectReference arg0, ManagedObjectReference[] arg1) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns null; none of the seven declared fault types is raised.
         */
        public ManagedObjectReference powerOnVApp_Task(ManagedObjectReference arg0) throws RemoteException, VAppConfigFault, VmConfigFault, TaskInProgress, FileFault, InvalidState, InsufficientResourcesFault, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any host reference, including null.
         */
        public ManagedObjectReference powerOnVM_Task(ManagedObjectReference arg0, ManagedObjectReference arg1) throws RemoteException, VmConfigFault, TaskInProgress, FileFault, InvalidState, InsufficientResourcesFault, RuntimeFault {
            return null;
        }

        /**
         * The timeout is ignored; the result is null.
         */
        public ManagedObjectReference powerUpHostFromStandBy_Task(ManagedObjectReference arg0, int arg1) throws RemoteException, HostPowerOpFailed, NotSupported, Timedout, InvalidState, RuntimeFault {
            return null;
        }

        /**
         * The unlink flag and the disk array are ignored.
         */
        public ManagedObjectReference promoteDisks_Task(ManagedObjectReference arg0, boolean arg1, VirtualDisk[] arg2) throws RemoteException, TaskInProgress, InvalidState, InvalidPowerState, RuntimeFault {
            return null;
        }

        /**
         * Returns a null array for any entity id string.
         */
        public LicenseAssignmentManagerLicenseAssignment[] queryAssignedLicenses(ManagedObjectReference arg0, String arg1) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any datastore reference.
         */
        public HostScsiDisk[] queryAvailableDisksForVmfs(ManagedObjectReference arg0, ManagedObjectReference arg1) throws RemoteException, HostConfigFault, RuntimeFault, NotFound {
            return null;
        }

        /**
         * Returns a null spec array.
         */
        public DistributedVirtualSwitchProductSpec[] queryAvailableDvsSpec(ManagedObjectReference arg0) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns a null partition array.
         */
        public HostDiagnosticPartition[] queryAvailablePartition(ManagedObjectReference arg0) throws RemoteException, HostConfigFault, RuntimeFault {
            return null;
        }

        @Override
        public PerfMetricId[] queryAvailablePerfMetric(ManagedObjectReference arg0, ManagedObjectReference arg1, Calendar arg2, Calendar arg3, Integer arg4) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns a null time-zone array.
         */
        public HostDateTimeSystemTimeZone[] queryAvailableTimeZones(ManagedObjectReference arg0) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns null rather than boot device info.
         */
        public HostBootDeviceInfo queryBootDevices(ManagedObjectReference arg0) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * The int key and the long offset are ignored; the result is null.
         */
        public DiskChangeInfo queryChangedDiskAreas(ManagedObjectReference arg0, ManagedObjectReference arg1, int arg2, long arg3, String arg4) throws RemoteException, FileFault, RuntimeFault, NotFound {
            return null;
        }

        /**
         * Returns null for any container and switch.
         */
        public ManagedObjectReference[] queryCompatibleHostForExistingDvs(ManagedObjectReference arg0, ManagedObjectReference arg1, boolean arg2, ManagedObjectReference arg3) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any product spec.
         */
        public ManagedObjectReference[] queryCompatibleHostForNewDvs(ManagedObjectReference arg0, ManagedObjectReference arg1, boolean arg2, DistributedVirtualSwitchProductSpec arg3) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns null, even after checkCompliance_Task.
         */
        public ComplianceResult[] queryComplianceStatus(ManagedObjectReference arg0, ManagedObjectReference[] arg1, ManagedObjectReference[] arg2) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any key string and host.
         */
        public VirtualMachineConfigOption queryConfigOption(ManagedObjectReference arg0, String arg1, ManagedObjectReference arg2) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns a null descriptor array.
         */
        public VirtualMachineConfigOptionDescriptor[] queryConfigOptionDescriptor(ManagedObjectReference arg0) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any host reference.
         */
        public ConfigTarget queryConfigTarget(ManagedObjectReference arg0, ManagedObjectReference arg1) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any module name; NotFound is never thrown.
         */
        public String queryConfiguredModuleOptionString(ManagedObjectReference arg0, String arg1) throws RemoteException, RuntimeFault, NotFound {
            return null;
        }

        /**
         * Returns null for any host name, port, user, password and thumbprint string.
         */
        public HostConnectInfo queryConnectionInfo(ManagedObjectReference arg0, String arg1, int arg2, String arg3, String arg4, String arg5) throws RemoteException, InvalidLogin, HostConnectFault, RuntimeFault {
            return null;
        }

        /**
         * Returns a null Calendar, like currentTime.
         */
        public Calendar queryDateTime(ManagedObjectReference arg0) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns a null descriptor array for any host.
         */
        public DiagnosticManagerLogDescriptor[] queryDescriptions(ManagedObjectReference arg0, ManagedObjectReference arg1) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any UUID string.
         */
        public ManagedObjectReference queryDvsByUuid(ManagedObjectReference arg0, String arg1) throws RemoteException, RuntimeFault, NotFound {
            return null;
        }

        /**
         * Returns null for any product spec.
         */
        public DistributedVirtualSwitchHostProductSpec[] queryDvsCompatibleHostSpec(ManagedObjectReference arg0, DistributedVirtualSwitchProductSpec arg1) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any host and switch references.
         */
        public DVSManagerDvsConfigTarget queryDvsConfigTarget(ManagedObjectReference arg0, ManagedObjectReference arg1, ManagedObjectReference arg2) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns a null Event array for any filter spec.
         */
        public Event[] queryEvents(ManagedObjectReference arg0, EventFilterSpec arg1) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any expression name array.
         */
        public ProfileExpressionMetadata[] queryExpressionMetadata(ManagedObjectReference arg0, String[] arg1) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns a null String.
         */
        public String queryFirmwareConfigUploadURL(ManagedObjectReference arg0) throws RemoteException, RuntimeFault {
            return null;
        }

        @Override
        public HostConnectInfo queryHostConnectionInfo(ManagedObjectReference arg0) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns null in place of a task reference.
         */
        public ManagedObjectReference queryHostPatch_Task(ManagedObjectReference arg0, HostPatchManagerPatchManagerOperationSpec arg1) throws RemoteException, PlatformConfigFault, RequestCanceled, TaskInProgress, InvalidState, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any profile name array.
         */
        public ProfileMetadata[] queryHostProfileMetadata(ManagedObjectReference arg0, String[] arg1) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns null, even after createIpPool.
         */
        public IpPool[] queryIpPools(ManagedObjectReference arg0, ManagedObjectReference arg1) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any host reference.
         */
        public LicenseAvailabilityInfo[] queryLicenseSourceAvailability(ManagedObjectReference arg0, ManagedObjectReference arg1) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any host reference.
         */
        public LicenseUsageInfo queryLicenseUsage(ManagedObjectReference arg0, ManagedObjectReference arg1) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns 0 for any memory size, video RAM Integer and CPU count.
         */
        public long queryMemoryOverhead(ManagedObjectReference arg0, long arg1, Integer arg2, int arg3) throws RemoteException, RuntimeFault {
            return 0;
        }

        /**
         * Returns 0 for any VirtualMachineConfigInfo.
         */
        public long queryMemoryOverheadEx(ManagedObjectReference arg0, VirtualMachineConfigInfo arg1) throws RemoteException, RuntimeFault {
            return 0;
        }

        /**
         * Returns a null module array.
         */
        public KernelModuleInfo[] queryModules(ManagedObjectReference arg0) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any NIC type; InvalidArgument is never raised.
         */
        public VirtualNicManagerNetConfig queryNetConfig(ManagedObjectReference arg0, String arg1) throws RemoteException, HostConfigFault, RuntimeFault, InvalidArgument {
            return null;
        }

        /**
         * Returns null for any device array.
         */
        public PhysicalNicHintInfo[] queryNetworkHint(ManagedObjectReference arg0, String[] arg1) throws RemoteException, HostConfigFault, RuntimeFault, NotFound {
            return null;
        }

        /**
         * Returns a null option array for any option name, including null.
         */
        public OptionValue[] queryOptions(ManagedObjectReference arg0, String arg1) throws RemoteException, InvalidName, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any disk UUID and storage type.
         */
        public HostDiagnosticPartitionCreateDescription queryPartitionCreateDesc(ManagedObjectReference arg0, String arg1, String arg2) throws RemoteException, HostConfigFault, RuntimeFault, NotFound {
            return null;
        }

        /**
         * Returns null, like queryPartitionCreateDesc.
         */
        public HostDiagnosticPartitionCreateOption[] queryPartitionCreateOptions(ManagedObjectReference arg0, String arg1, String arg2) throws RemoteException, HostConfigFault, RuntimeFault {
            return null;
        }

        /**
         * Returns a null policy option array.
         */
        public HostPathSelectionPolicyOption[] queryPathSelectionPolicyOptions(ManagedObjectReference arg0) throws RemoteException, HostConfigFault, RuntimeFault {
            return null;
        }

        @Override
        public PerfEntityMetricBase[] queryPerf(ManagedObjectReference arg0, PerfQuerySpec[] arg1) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any single query spec.
         */
        public PerfCompositeMetric queryPerfComposite(ManagedObjectReference arg0, PerfQuerySpec arg1) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any counter id array.
         */
        public PerfCounterInfo[] queryPerfCounter(ManagedObjectReference arg0, int[] arg1) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any level number, positive or not.
         */
        public PerfCounterInfo[] queryPerfCounterByLevel(ManagedObjectReference arg0, int arg1) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any entity.
         */
        public PerfProviderSummary queryPerfProviderSummary(ManagedObjectReference arg0, ManagedObjectReference arg1) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any policy name array.
         */
        public ProfilePolicyMetadata[] queryPolicyMetadata(ManagedObjectReference arg0, String[] arg1) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns a null option array.
         */
        public HostStorageArrayTypePolicyOption[] queryStorageArrayTypePolicyOptions(ManagedObjectReference arg0) throws RemoteException, HostConfigFault, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any host.
         */
        public LicenseFeatureInfo[] querySupportedFeatures(ManagedObjectReference arg0, ManagedObjectReference arg1) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any host.
         */
        public HostCapability queryTargetCapabilities(ManagedObjectReference arg0, ManagedObjectReference arg1) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns a null String array.
         */
        public String[] queryUnownedFiles(ManagedObjectReference arg0) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns a null volume array.
         */
        public HostUnresolvedVmfsVolume[] queryUnresolvedVmfsVolume(ManagedObjectReference arg0) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns null, the same as queryUnresolvedVmfsVolume.
         */
        public HostUnresolvedVmfsVolume[] queryUnresolvedVmfsVolumes(ManagedObjectReference arg0) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns a null int array, not an empty one.
         */
        public int[] queryUsedVlanIdInDvs(ManagedObjectReference arg0) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any host, VM array and compatibility array.
         */
        public HostVMotionCompatibility[] queryVMotionCompatibility(ManagedObjectReference arg0, ManagedObjectReference arg1, ManagedObjectReference[] arg2, String[] arg3) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns null in place of a task reference.
         */
        public ManagedObjectReference queryVMotionCompatibilityEx_Task(ManagedObjectReference arg0, ManagedObjectReference[] arg1, ManagedObjectReference[] arg2) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns 0 for any disk name, since an int cannot be null.
         */
        public int queryVirtualDiskFragmentation(ManagedObjectReference arg0, String arg1, ManagedObjectReference arg2) throws RemoteException, FileFault, RuntimeFault {
            return 0;
        }

        /**
         * Returns null for any disk name.
         */
        public HostDiskDimensionsChs queryVirtualDiskGeometry(ManagedObjectReference arg0, String arg1, ManagedObjectReference arg2) throws RemoteException, FileFault, RuntimeFault {
            return null;
        }

        /**
         * Returns null, even after setVirtualDiskUuid on the same disk.
         */
        public String queryVirtualDiskUuid(ManagedObjectReference arg0, String arg1, ManagedObjectReference arg2) throws RemoteException, FileFault, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any device path.
         */
        public VmfsDatastoreOption[] queryVmfsDatastoreCreateOptions(ManagedObjectReference arg0, String arg1) throws RemoteException, HostConfigFault, RuntimeFault, NotFound {
            return null;
        }

        /**
         * Returns null for any datastore reference.
         */
        public VmfsDatastoreOption[] queryVmfsDatastoreExpandOptions(ManagedObjectReference arg0, ManagedObjectReference arg1) throws RemoteException, HostConfigFault, RuntimeFault, NotFound {
            return null;
        }

        /**
         * The device path string and the Boolean are ignored; the result is null.
         */
        public VmfsDatastoreOption[] queryVmfsDatastoreExtendOptions(ManagedObjectReference arg0, ManagedObjectReference arg1, String arg2, Boolean arg3) throws RemoteException, HostConfigFault, RuntimeFault, NotFound {
            return null;
        }

        /**
         * Returns null for any page size, including 0 or a negative number.
         */
        public Event[] readNextEvents(ManagedObjectReference arg0, int arg1) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any page size.
         */
        public TaskInfo[] readNextTasks(ManagedObjectReference arg0, int arg1) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns null, like readNextEvents.
         */
        public Event[] readPreviousEvents(ManagedObjectReference arg0, int arg1) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns null, like readNextTasks.
         */
        public TaskInfo[] readPreviousTasks(ManagedObjectReference arg0, int arg1) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns normally; ToolsUnavailable is never raised.
         */
        public void rebootGuest(ManagedObjectReference arg0) throws RemoteException, TaskInProgress, InvalidState, ToolsUnavailable, RuntimeFault {
        }

        /**
         * The force flag is ignored; the result is null.
         */
        public ManagedObjectReference rebootHost_Task(ManagedObjectReference arg0, boolean arg1) throws RemoteException, InvalidState, RuntimeFault {
            return null;
        }

        /**
         * Returns a null recommendation array.
         */
        public ClusterHostRecommendation[] recommendHostsForVm(ManagedObjectReference arg0, ManagedObjectReference arg1, ManagedObjectReference arg2) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns null; none of the ten declared fault types is thrown.
         */
        public ManagedObjectReference reconfigVM_Task(ManagedObjectReference arg0, VirtualMachineConfigSpec arg1) throws RemoteException, InvalidName, VmConfigFault, DuplicateName, TaskInProgress, FileFault, InvalidState, ConcurrentAccess, InvalidDatastore, InsufficientResourcesFault, RuntimeFault {
            return null;
        }

        /**
         * Accepts any AlarmSpec and returns normally.
         */
        public void reconfigureAlarm(ManagedObjectReference arg0, AlarmSpec arg1) throws RemoteException, InvalidName, DuplicateName, RuntimeFault {
        }

        /**
         * Accepts any config and returns normally.
         */
        public void reconfigureAutostart(ManagedObjectReference arg0, HostAutoStartManagerConfig arg1) throws RemoteException, RuntimeFault {
        }

        /**
         * The modify flag is ignored; the result is null.
         */
        public ManagedObjectReference reconfigureCluster_Task(ManagedObjectReference arg0, ClusterConfigSpec arg1, boolean arg2) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns null, like reconfigureCluster_Task.
         */
        public ManagedObjectReference reconfigureComputeResource_Task(ManagedObjectReference arg0, ComputeResourceConfigSpec arg1, boolean arg2) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any port spec array.
         */
        public ManagedObjectReference reconfigureDVPort_Task(ManagedObjectReference arg0, DVPortConfigSpec[] arg1) throws RemoteException, DvsFault, ConcurrentAccess, ResourceInUse, RuntimeFault, NotFound {
            return null;
        }

        /**
         * Returns null for any port group spec.
         */
        public ManagedObjectReference reconfigureDVPortgroup_Task(ManagedObjectReference arg0, DVPortgroupConfigSpec arg1) throws RemoteException, InvalidName, DuplicateName, DvsFault, ConcurrentAccess, RuntimeFault {
            return null;
        }

        /**
         * Carries the longest throws clause in this class, yet like every stub here it raises none
         * of those types and returns null.
         */
        public ManagedObjectReference reconfigureDvs_Task(ManagedObjectReference arg0, DVSConfigSpec arg1) throws RemoteException, InvalidName, DvsNotAuthorized, DuplicateName, DvsFault, ResourceNotAvailable, InvalidState, ResourceInUse, ConcurrentAccess, AlreadyExists, RuntimeFault, NotFound, LimitExceeded {
            return null;
        }

        /**
         * Returns null in place of a task reference.
         */
        public ManagedObjectReference reconfigureHostForDAS_Task(ManagedObjectReference arg0) throws RemoteException, DasConfigFault, RuntimeFault {
            return null;
        }

        /**
         * Accepts any spec for any task reference.
         */
        public void reconfigureScheduledTask(ManagedObjectReference arg0, ScheduledTaskSpec arg1) throws RemoteException, InvalidName, DuplicateName, InvalidState, RuntimeFault {
        }

        /**
         * The long reservation value is ignored.
         */
        public void reconfigureServiceConsoleReservation(ManagedObjectReference arg0, long arg1) throws RemoteException, RuntimeFault {
        }

        /**
         * Returns normally for any SNMP spec.
         */
        public void reconfigureSnmpAgent(ManagedObjectReference arg0, HostSnmpConfigSpec arg1) throws RemoteException, InsufficientResourcesFault, RuntimeFault, NotFound {
        }

        /**
         * Accepts any reservation spec.
         */
        public void reconfigureVirtualMachineReservation(ManagedObjectReference arg0, VirtualMachineMemoryReservationSpec arg1) throws RemoteException, RuntimeFault {
        }

        /**
         * Returns null; HostConnectFault and InvalidLogin are never thrown.
         */
        public ManagedObjectReference reconnectHost_Task(ManagedObjectReference arg0, HostConnectSpec arg1) throws RemoteException, InvalidName, InvalidLogin, InvalidState, HostConnectFault, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any host array.
         */
        public ManagedObjectReference rectifyDvsHost_Task(ManagedObjectReference arg0, ManagedObjectReference[] arg1) throws RemoteException, DvsFault, RuntimeFault, NotFound {
            return null;
        }

        /**
         * Returns normally with no side effect; the refresh stubs that follow behave the same.
         */
        public void refresh(ManagedObjectReference arg0) throws RemoteException, RuntimeFault {
        }

        /**
         * Ignores the port key array.
         */
        public void refreshDVPortState(ManagedObjectReference arg0, String[] arg1) throws RemoteException, DvsFault, RuntimeFault, NotFound {
        }

        /**
         * Returns normally; NotFound is never raised.
         */
        public void refreshDatastore(ManagedObjectReference arg0) throws RemoteException, HostConfigFault, RuntimeFault, NotFound {
        }

        /**
         * Returns normally with no side effect.
         */
        public void refreshDatastoreStorageInfo(ManagedObjectReference arg0) throws RemoteException, RuntimeFault {
        }

        /**
         * Returns normally with no side effect.
         */
        public void refreshDateTimeSystem(ManagedObjectReference arg0) throws RemoteException, RuntimeFault {
        }

        /**
         * Returns normally with no side effect.
         */
        public void refreshFirewall(ManagedObjectReference arg0) throws RemoteException, RuntimeFault {
        }

        /**
         * Returns normally with no side effect.
         */
        public void refreshHealthStatusSystem(ManagedObjectReference arg0) throws RemoteException, RuntimeFault {
        }

        /**
         * Returns normally with no side effect.
         */
        public void refreshNetworkSystem(ManagedObjectReference arg0) throws RemoteException, RuntimeFault {
        }

        /**
         * Returns normally with no side effect.
         */
        public void refreshRecommendation(ManagedObjectReference arg0) throws RemoteException, RuntimeFault {
        }

        /**
         * Returns normally with no side effect.
         */
        public void refreshServices(ManagedObjectReference arg0) throws RemoteException, RuntimeFault {
        }

        /**
         * Returns normally with no side effect.
         */
        public void refreshStorageInfo(ManagedObjectReference arg0) throws RemoteException, RuntimeFault {
        }

        /**
         * Returns normally with no side effect.
         */
        public void refreshStorageSystem(ManagedObjectReference arg0) throws RemoteException, RuntimeFault {
        }

        /**
         * Returns null for any path, name and host.
         */
        public ManagedObjectReference registerChildVM_Task(ManagedObjectReference arg0, String arg1, String arg2, ManagedObjectReference arg3) throws RemoteException, VmConfigFault, InvalidName, FileFault, OutOfBounds, InsufficientResourcesFault, InvalidDatastore, AlreadyExists, RuntimeFault, NotFound {
            return null;
        }

        /**
         * Stores nothing, so findExtension keeps returning null.
         */
        public void registerExtension(ManagedObjectReference arg0, Extension arg1) throws RemoteException, RuntimeFault {
        }

        /**
         * The template flag is ignored; the result is null.
         */
        public ManagedObjectReference registerVM_Task(ManagedObjectReference arg0, String arg1, String arg2, boolean arg3, ManagedObjectReference arg4, ManagedObjectReference arg5) throws RemoteException, VmConfigFault, InvalidName, DuplicateName, FileFault, OutOfBounds, InsufficientResourcesFault, InvalidDatastore, AlreadyExists, RuntimeFault, NotFound {
            return null;
        }

        /**
         * Returns normally with no side effect.
         */
        public void reload(ManagedObjectReference arg0) throws RemoteException, RuntimeFault {
        }

        /**
         * Returns null for any relocate spec and priority.
         */
        public ManagedObjectReference relocateVM_Task(ManagedObjectReference arg0, VirtualMachineRelocateSpec arg1, VirtualMachineMovePriority arg2) throws RemoteException, VmConfigFault, Timedout, FileFault, InvalidState, InsufficientResourcesFault, MigrationFault, InvalidDatastore, RuntimeFault {
            return null;
        }

        /**
         * Removes nothing and returns normally.
         */
        public void removeAlarm(ManagedObjectReference arg0) throws RemoteException, RuntimeFault {
        }

        /**
         * Returns null in place of a task reference.
         */
        public ManagedObjectReference removeAllSnapshots_Task(ManagedObjectReference arg0) throws RemoteException, SnapshotFault, TaskInProgress, InvalidState, RuntimeFault {
            return null;
        }

        /**
         * Returns normally; LicenseEntityNotFound is never raised.
         */
        public void removeAssignedLicense(ManagedObjectReference arg0, String arg1) throws RemoteException, LicenseEntityNotFound, RuntimeFault {
        }

        /**
         * The role id and the fail-if-used flag are ignored; RemoveFailed is never thrown.
         */
        public void removeAuthorizationRole(ManagedObjectReference arg0, int arg1, boolean arg2) throws RemoteException, RemoveFailed, RuntimeFault, NotFound {
        }

        /**
         * Accepts any key, including one never added.
         */
        public void removeCustomFieldDef(ManagedObjectReference arg0, int arg1) throws RemoteException, RuntimeFault {
        }

        /**
         * Returns normally; ResourceInUse is never thrown.
         */
        public void removeDatastore(ManagedObjectReference arg0, ManagedObjectReference arg1) throws RemoteException, HostConfigFault, ResourceInUse, RuntimeFault, NotFound {
        }

        /**
         * The principal string and the group flag are ignored.
         */
        public void removeEntityPermission(ManagedObjectReference arg0, ManagedObjectReference arg1, String arg2, boolean arg3) throws RemoteException, AuthMinimumAdminPermission, RuntimeFault, NotFound {
        }

        /**
         * Returns normally for any group name, including one never created.
         */
        public void removeGroup(ManagedObjectReference arg0, String arg1) throws RemoteException, RuntimeFault, UserNotFound {
        }

        /**
         * Returns normally, since NotFound is never raised for targets that were never added.
         */
        public void removeInternetScsiSendTargets(ManagedObjectReference arg0, String arg1, HostInternetScsiHbaSendTarget[] arg2) throws RemoteException, HostConfigFault, RuntimeFault, NotFound {
        }

        /**
         * Returns normally, like the send-target removal.
         */
        public void removeInternetScsiStaticTargets(ManagedObjectReference arg0, String arg1, HostInternetScsiHbaStaticTarget[] arg2) throws RemoteException, HostConfigFault, RuntimeFault, NotFound {
        }

        /**
         * Returns normally for any license key.
         */
        public void removeLicense(ManagedObjectReference arg0, String arg1) throws RemoteException, RuntimeFault {
        }

        /**
         * Ignores the license key and the label key.
         */
        public void removeLicenseLabel(ManagedObjectReference arg0, String arg1, String arg2) throws RemoteException, RuntimeFault {
        }

        /**
         * Accepts any sampling period number.
         */
        public void removePerfInterval(ManagedObjectReference arg0, int arg1) throws RemoteException, RuntimeFault {
        }

        /**
         * Returns normally for any port group name.
         */
        public void removePortGroup(ManagedObjectReference arg0, String arg1) throws RemoteException, HostConfigFault, ResourceInUse, RuntimeFault, NotFound {
        }

        /**
         * Returns normally for any task.
         */
        public void removeScheduledTask(ManagedObjectReference arg0) throws RemoteException, InvalidState, RuntimeFault {
        }

        /**
         * Returns normally for any device name.
         */
        public void removeServiceConsoleVirtualNic(ManagedObjectReference arg0, String arg1) throws RemoteException, HostConfigFault, ResourceInUse, RuntimeFault, NotFound {
        }

        /**
         * The consolidate flag is ignored; the result is null.
         */
        public ManagedObjectReference removeSnapshot_Task(ManagedObjectReference arg0, boolean arg1) throws RemoteException, TaskInProgress, RuntimeFault {
            return null;
        }

        /**
         * Returns normally, even for a user never created through createUser.
         */
        public void removeUser(ManagedObjectReference arg0, String arg1) throws RemoteException, RuntimeFault, UserNotFound {
        }

        /**
         * Returns normally for any device name.
         */
        public void removeVirtualNic(ManagedObjectReference arg0, String arg1) throws RemoteException, HostConfigFault, RuntimeFault, NotFound {
        }

        /**
         * Returns normally for any switch name.
         */
        public void removeVirtualSwitch(ManagedObjectReference arg0, String arg1) throws RemoteException, HostConfigFault, ResourceInUse, RuntimeFault, NotFound {
        }

        /**
         * Ignores the key and the new name; DuplicateName is never thrown.
         */
        public void renameCustomFieldDef(ManagedObjectReference arg0, int arg1, String arg2) throws RemoteException, DuplicateName, RuntimeFault {
        }

        /**
         * Neither NotFound nor AlreadyExists is thrown for any pair of names.
         */
        public void renameCustomizationSpec(ManagedObjectReference arg0, String arg1, String arg2) throws RemoteException, AlreadyExists, RuntimeFault, NotFound {
        }

        /**
         * Returns normally for any name.
         */
        public void renameDatastore(ManagedObjectReference arg0, String arg1) throws RemoteException, InvalidName, DuplicateName, RuntimeFault {
        }

        /**
         * Ignores the new name and description.
         */
        public void renameSnapshot(ManagedObjectReference arg0, String arg1, String arg2) throws RemoteException, InvalidName, InvalidState, RuntimeFault {
        }

        /**
         * Returns null for any new name.
         */
        public ManagedObjectReference rename_Task(ManagedObjectReference arg0, String arg1) throws RemoteException, InvalidName, DuplicateName, RuntimeFault {
            return null;
        }

        /**
         * Returns normally with no side effect.
         */
        public void rescanAllHba(ManagedObjectReference arg0) throws RemoteException, HostConfigFault, RuntimeFault {
        }

        /**
         * Returns normally for any HBA device name.
         */
        public void rescanHba(ManagedObjectReference arg0, String arg1) throws RemoteException, HostConfigFault, RuntimeFault, NotFound {
        }

        /**
         * Returns normally with no side effect.
         */
        public void rescanVmfs(ManagedObjectReference arg0) throws RemoteException, HostConfigFault, RuntimeFault {
        }

        /**
         * Returns normally with no side effect.
         */
        public void resetCollector(ManagedObjectReference arg0) throws RemoteException, RuntimeFault {
        }

        /**
         * Ignores the permission array; none of the four declared faults is thrown.
         */
        public void resetEntityPermissions(ManagedObjectReference arg0, ManagedObjectReference arg1, Permission[] arg2) throws RemoteException, AuthMinimumAdminPermission, RuntimeFault, NotFound, UserNotFound {
        }

        /**
         * Returns normally; InvalidState is never raised.
         */
        public void resetFirmwareToFactoryDefaults(ManagedObjectReference arg0) throws RemoteException, InvalidState, RuntimeFault {
        }

        /**
         * Returns normally with no side effect.
         */
        public void resetGuestInformation(ManagedObjectReference arg0) throws RemoteException, InvalidState, RuntimeFault {
        }

        /**
         * Returns a null array for any object array.
         */
        public ManagedObjectReference[] resetListView(ManagedObjectReference arg0, ManagedObjectReference[] arg1) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Ignores the source view.
         */
        public void resetListViewFromView(ManagedObjectReference arg0, ManagedObjectReference arg1) throws RemoteException, RuntimeFault {
        }

        /**
         * Returns normally with no side effect.
         */
        public void resetSystemHealthInfo(ManagedObjectReference arg0) throws RemoteException, RuntimeFault {
        }

        /**
         * Returns null in place of a task reference.
         */
        public ManagedObjectReference resetVM_Task(ManagedObjectReference arg0) throws RemoteException, TaskInProgress, InvalidState, RuntimeFault {
            return null;
        }

        /**
         * Returns null; VmfsAmbiguousMount is never thrown.
         */
        public ManagedObjectReference resignatureUnresolvedVmfsVolume_Task(ManagedObjectReference arg0, HostUnresolvedVmfsResignatureSpec arg1) throws RemoteException, HostConfigFault, VmfsAmbiguousMount, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any resolution spec array.
         */
        public HostUnresolvedVmfsResolutionResult[] resolveMultipleUnresolvedVmfsVolumes(ManagedObjectReference arg0, HostUnresolvedVmfsResolutionSpec[] arg1) throws RemoteException, HostConfigFault, RuntimeFault {
            return null;
        }

        /**
         * Returns normally for any service id.
         */
        public void restartService(ManagedObjectReference arg0, String arg1) throws RemoteException, HostConfigFault, InvalidState, RuntimeFault, NotFound {
        }

        /**
         * Returns normally for any device name.
         */
        public void restartServiceConsoleVirtualNic(ManagedObjectReference arg0, String arg1) throws RemoteException, HostConfigFault, RuntimeFault, NotFound {
        }

        /**
         * The force flag is ignored; MismatchedBundle and InvalidBundle are never thrown.
         */
        public void restoreFirmwareConfiguration(ManagedObjectReference arg0, boolean arg1) throws RemoteException, MismatchedBundle, FileFault, InvalidState, InvalidBundle, RuntimeFault {
        }

        /**
         * Returns a null Permission array.
         */
        public Permission[] retrieveAllPermissions(ManagedObjectReference arg0) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any event type id.
         */
        public EventArgDesc[] retrieveArgumentDescription(ManagedObjectReference arg0, String arg1) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any cluster reference.
         */
        public ClusterDasAdvancedRuntimeInfo retrieveDasAdvancedRuntimeInfo(ManagedObjectReference arg0) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any device path array.
         */
        public HostDiskPartitionInfo[] retrieveDiskPartitionInfo(ManagedObjectReference arg0, String[] arg1) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * The inherited flag is ignored; the result is null.
         */
        public Permission[] retrieveEntityPermissions(ManagedObjectReference arg0, ManagedObjectReference arg1, boolean arg2) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any entity.
         */
        public ManagedObjectReference[] retrieveEntityScheduledTask(ManagedObjectReference arg0, ManagedObjectReference arg1) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns null, like retrieveEntityScheduledTask.
         */
        public ManagedObjectReference[] retrieveObjectScheduledTask(ManagedObjectReference arg0, ManagedObjectReference arg1) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Returns a null component array.
         */
        public ProductComponentInfo[] retrieveProductComponents(ManagedObjectReference arg0) throws RemoteException, RuntimeFault {
            return null;
        }

        @Override
        public ObjectContent[] retrieveProperties(ManagedObjectReference arg0, PropertyFilterSpec[] arg1) throws RemoteException, InvalidProperty, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any role id.
         */
        public Permission[] retrieveRolePermissions(ManagedObjectReference arg0, int arg1) throws RemoteException, RuntimeFault, NotFound {
            return null;
        }

        @Override
        public ServiceContent retrieveServiceContent(ManagedObjectReference arg0) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * The four search strings and three boolean flags are all ignored; the result is null.
         */
        public UserSearchResult[] retrieveUserGroups(ManagedObjectReference arg0, String arg1, String arg2, String arg3, String arg4, boolean arg5, boolean arg6, boolean arg7) throws RemoteException, RuntimeFault, NotFound {
            return null;
        }

        /**
         * The Boolean may be null; the result is null.
         */
        public ManagedObjectReference revertToCurrentSnapshot_Task(ManagedObjectReference arg0, ManagedObjectReference arg1, Boolean arg2) throws RemoteException, VmConfigFault, SnapshotFault, TaskInProgress, InvalidState, InsufficientResourcesFault, RuntimeFault, NotFound {
            return null;
        }

        /**
         * Returns null for any host and Boolean.
         */
        public ManagedObjectReference revertToSnapshot_Task(ManagedObjectReference arg0, ManagedObjectReference arg1, Boolean arg2) throws RemoteException, VmConfigFault, TaskInProgress, FileFault, InvalidState, InsufficientResourcesFault, RuntimeFault {
            return null;
        }

        /**
         * Returns normally with no side effect.
         */
        public void rewindCollector(ManagedObjectReference arg0) throws RemoteException, RuntimeFault {
        }

        /**
         * Returns normally for any task.
         */
        public void runScheduledTask(ManagedObjectReference arg0) throws RemoteException, InvalidState, RuntimeFault {
        }

        /**
         * Returns null for any metadata and bundle arrays.
         */
        public ManagedObjectReference scanHostPatchV2_Task(ManagedObjectReference arg0, String[] arg1, String[] arg2, HostPatchManagerPatchManagerOperationSpec arg3) throws RemoteException, PlatformConfigFault, RequestCanceled, TaskInProgress, InvalidState, RuntimeFault {
            return null;
        }

        /**
         * Returns null; PatchMetadataInvalid is never raised.
         */
        public ManagedObjectReference scanHostPatch_Task(ManagedObjectReference arg0, HostPatchManagerLocator arg1, String[] arg2) throws RemoteException, PlatformConfigFault, RequestCanceled, RuntimeFault, PatchMetadataInvalid {
            return null;
        }

        /**
         * Returns null for any path and search spec.
         */
        public ManagedObjectReference searchDatastoreSubFolders_Task(ManagedObjectReference arg0, String arg1, HostDatastoreBrowserSearchSpec arg2) throws RemoteException, FileFault, InvalidDatastore, RuntimeFault {
            return null;
        }

        /**
         * Returns null, like the sub-folder search.
         */
        public ManagedObjectReference searchDatastore_Task(ManagedObjectReference arg0, String arg1, HostDatastoreBrowserSearchSpec arg2) throws RemoteException, FileFault, InvalidDatastore, RuntimeFault {
            return null;
        }

        /**
         * Accepts any partition.
         */
        public void selectActivePartition(ManagedObjectReference arg0, HostScsiDiskPartition arg1) throws RemoteException, HostConfigFault, RuntimeFault, NotFound {
        }

        /**
         * Accepts any device name.
         */
        public void selectVnic(ManagedObjectReference arg0, String arg1) throws RemoteException, HostConfigFault, RuntimeFault {
        }

        /**
         * Returns normally; InvalidArgument is never thrown.
         */
        public void selectVnicForNicType(ManagedObjectReference arg0, String arg1, String arg2) throws RemoteException, HostConfigFault, RuntimeFault, InvalidArgument {
        }

        /**
         * Returns normally; no notification is produced.
         */
        public void sendTestNotification(ManagedObjectReference arg0) throws RemoteException, InsufficientResourcesFault, RuntimeFault, NotFound {
        }

        /**
         * Always false for any session key and user name.
         */
        public boolean sessionIsActive(ManagedObjectReference arg0, String arg1, String arg2) throws RemoteException, RuntimeFault {
            return false;
        }

        /**
         * Accepts any page size, including 0 or a negative number.
         */
        public void setCollectorPageSize(ManagedObjectReference arg0, int arg1) throws RemoteException, RuntimeFault {
        }

        /**
         * Ignores the key and value strings.
         */
        public void setCustomValue(ManagedObjectReference arg0, String arg1, String arg2) throws RemoteException, RuntimeFault {
        }

        /**
         * Accepts any display topology array.
         */
        public void setDisplayTopology(ManagedObjectReference arg0, VirtualMachineDisplayTopology[] arg1) throws RemoteException, InvalidState, ToolsUnavailable, RuntimeFault {
        }

        /**
         * Returns normally for any permission array.
         */
        public void setEntityPermissions(ManagedObjectReference arg0, ManagedObjectReference arg1, Permission[] arg2) throws RemoteException, AuthMinimumAdminPermission, RuntimeFault, NotFound, UserNotFound {
        }

        /**
         * Ignores the extension key and certificate string.
         */
        public void setExtensionCertificate(ManagedObjectReference arg0, String arg1, String arg2) throws RemoteException, NoClientCertificate, RuntimeFault, NotFound {
        }

        /**
         * Ignores the entity, key and value.
         */
        public void setField(ManagedObjectReference arg0, ManagedObjectReference arg1, int arg2, String arg3) throws RemoteException, RuntimeFault {
        }

        /**
         * Returns normally for any edition string.
         */
        public void setLicenseEdition(ManagedObjectReference arg0, ManagedObjectReference arg1, String arg2) throws RemoteException, LicenseServerUnavailable, InvalidState, RuntimeFault {
        }

        /**
         * Returns normally; InvalidLocale is never thrown.
         */
        public void setLocale(ManagedObjectReference arg0, String arg1) throws RemoteException, InvalidLocale, RuntimeFault {
        }

        /**
         * Accepts any policy for any LUN id.
         */
        public void setMultipathLunPolicy(ManagedObjectReference arg0, String arg1, HostMultipathInfoLogicalUnitPolicy arg2) throws RemoteException, HostConfigFault, RuntimeFault, NotFound {
        }

        /**
         * Stores nothing, so getPublicKey still returns null afterwards.
         */
        public void setPublicKey(ManagedObjectReference arg0, String arg1, String arg2) throws RemoteException, RuntimeFault {
        }

        /**
         * Accepts any width and height, including zero or negative values.
         */
        public void setScreenResolution(ManagedObjectReference arg0, int arg1, int arg2) throws RemoteException, InvalidState, ToolsUnavailable, RuntimeFault {
        }

        /**
         * Ignores the LocalizableMessage.
         */
        public void setTaskDescription(ManagedObjectReference arg0, LocalizableMessage arg1) throws RemoteException, RuntimeFault {
        }

        /**
         * The state, result object and fault are ignored.
         */
        public void setTaskState(ManagedObjectReference arg0, TaskInfoState arg1, Object arg2, LocalizedMethodFault arg3) throws RemoteException, InvalidState, RuntimeFault {
        }

        /**
         * Stores nothing, so queryVirtualDiskUuid still returns null.
         */
        public void setVirtualDiskUuid(ManagedObjectReference arg0, String arg1, ManagedObjectReference arg2, String arg3) throws RemoteException, FileFault, RuntimeFault {
        }

        /**
         * The Boolean copy flag may be null; the result is null.
         */
        public ManagedObjectReference shrinkVirtualDisk_Task(ManagedObjectReference arg0, String arg1, ManagedObjectReference arg2, Boolean arg3) throws RemoteException, FileFault, RuntimeFault {
            return null;
        }

        /**
         * Returns normally; ToolsUnavailable is never raised.
         */
        public void shutdownGuest(ManagedObjectReference arg0) throws RemoteException, TaskInProgress, InvalidState, ToolsUnavailable, RuntimeFault {
        }

        /**
         * The force flag is ignored; the result is null.
         */
        public ManagedObjectReference shutdownHost_Task(ManagedObjectReference arg0, boolean arg1) throws RemoteException, InvalidState, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any metadata, bundle and VIB arrays.
         */
        public ManagedObjectReference stageHostPatch_Task(ManagedObjectReference arg0, String[] arg1, String[] arg2, String[] arg3, HostPatchManagerPatchManagerOperationSpec arg4) throws RemoteException, PlatformConfigFault, RequestCanceled, TaskInProgress, InvalidState, RuntimeFault {
            return null;
        }

        /**
         * Returns normally, like shutdownGuest.
         */
        public void standbyGuest(ManagedObjectReference arg0) throws RemoteException, TaskInProgress, InvalidState, ToolsUnavailable, RuntimeFault {
        }

        /**
         * Returns null for any name and description; RecordReplayDisabled is never thrown.
         */
        public ManagedObjectReference startRecording_Task(ManagedObjectReference arg0, String arg1, String arg2) throws RemoteException, InvalidName, VmConfigFault, SnapshotFault, TaskInProgress, HostIncompatibleForRecordReplay, RecordReplayDisabled, FileFault, InvalidState, InvalidPowerState, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any snapshot reference.
         */
        public ManagedObjectReference startReplaying_Task(ManagedObjectReference arg0, ManagedObjectReference arg1) throws RemoteException, VmConfigFault, SnapshotFault, TaskInProgress, HostIncompatibleForRecordReplay, RecordReplayDisabled, FileFault, InvalidState, InvalidPowerState, RuntimeFault, NotFound {
            return null;
        }

        /**
         * Returns normally for any service id.
         */
        public void startService(ManagedObjectReference arg0, String arg1) throws RemoteException, HostConfigFault, InvalidState, RuntimeFault, NotFound {
        }

        /**
         * Returns null in place of a task reference.
         */
        public ManagedObjectReference stopRecording_Task(ManagedObjectReference arg0) throws RemoteException, SnapshotFault, TaskInProgress, FileFault, InvalidState, InvalidPowerState, RuntimeFault {
            return null;
        }

        /**
         * Returns null, like stopRecording_Task.
         */
        public ManagedObjectReference stopReplaying_Task(ManagedObjectReference arg0) throws RemoteException, SnapshotFault, TaskInProgress, FileFault, InvalidState, InvalidPowerState, RuntimeFault {
            return null;
        }

        /**
         * Returns normally for any service id.
         */
        public void stopService(ManagedObjectReference arg0, String arg1) throws RemoteException, HostConfigFault, InvalidState, RuntimeFault, NotFound {
        }

        /**
         * Returns null in place of a task reference.
         */
        public ManagedObjectReference suspendVM_Task(ManagedObjectReference arg0) throws RemoteException, TaskInProgress, InvalidState, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any secondary VM reference.
         */
        public ManagedObjectReference terminateFaultTolerantVM_Task(ManagedObjectReference arg0, ManagedObjectReference arg1) throws RemoteException, TaskInProgress, InvalidState, VmFaultToleranceIssue, RuntimeFault {
            return null;
        }

        /**
         * Ignores the session id array; NotFound is never thrown.
         */
        public void terminateSession(ManagedObjectReference arg0, String[] arg1) throws RemoteException, RuntimeFault, NotFound {
        }

        /**
         * Returns null in place of a task reference.
         */
        public ManagedObjectReference turnOffFaultToleranceForVM_Task(ManagedObjectReference arg0) throws RemoteException, TaskInProgress, InvalidState, VmFaultToleranceIssue, RuntimeFault {
            return null;
        }

        /**
         * Returns normally for any user and group pair.
         */
        public void unassignUserFromGroup(ManagedObjectReference arg0, String arg1, String arg2) throws RemoteException, RuntimeFault, UserNotFound {
        }

        /**
         * Returns null for any bulletin id array.
         */
        public ManagedObjectReference uninstallHostPatch_Task(ManagedObjectReference arg0, String[] arg1, HostPatchManagerPatchManagerOperationSpec arg2) throws RemoteException, PlatformConfigFault, TaskInProgress, InvalidState, RuntimeFault {
            return null;
        }

        /**
         * Returns normally for any service id.
         */
        public void uninstallService(ManagedObjectReference arg0, String arg1) throws RemoteException, HostConfigFault, RuntimeFault, NotFound {
        }

        /**
         * Returns normally for any volume UUID.
         */
        public void unmountForceMountedVmfsVolume(ManagedObjectReference arg0, String arg1) throws RemoteException, HostConfigFault, RuntimeFault, NotFound {
        }

        /**
         * Returns normally with no side effect.
         */
        public void unmountToolsInstaller(ManagedObjectReference arg0) throws RemoteException, VmConfigFault, InvalidState, RuntimeFault {
        }

        /**
         * Returns null in place of a task reference.
         */
        public ManagedObjectReference unregisterAndDestroy_Task(ManagedObjectReference arg0) throws RemoteException, InvalidState, ConcurrentAccess, RuntimeFault {
            return null;
        }

        /**
         * Returns normally, even for a key never registered.
         */
        public void unregisterExtension(ManagedObjectReference arg0, String arg1) throws RemoteException, RuntimeFault, NotFound {
        }

        /**
         * Returns null, like unregisterAndDestroy_Task.
         */
        public ManagedObjectReference unregisterVApp_Task(ManagedObjectReference arg0) throws RemoteException, InvalidState, ConcurrentAccess, RuntimeFault {
            return null;
        }

        /**
         * Returns normally; InvalidPowerState is never raised.
         */
        public void unregisterVM(ManagedObjectReference arg0) throws RemoteException, InvalidPowerState, RuntimeFault {
        }

        /**
         * Returns null for any entity, license key and display name.
         */
        public LicenseManagerLicenseInfo updateAssignedLicense(ManagedObjectReference arg0, String arg1, String arg2, String arg3) throws RemoteException, LicenseEntityNotFound, RuntimeFault {
            return null;
        }

        /**
         * Ignores the role id, name and privilege array.
         */
        public void updateAuthorizationRole(ManagedObjectReference arg0, int arg1, String arg2, String[] arg3) throws RemoteException, InvalidName, AlreadyExists, RuntimeFault, NotFound {
        }

        /**
         * Accepts any boot device key.
         */
        public void updateBootDevice(ManagedObjectReference arg0, String arg1) throws RemoteException, RuntimeFault {
        }

        /**
         * Accepts any spec array; InsufficientResourcesFault is never thrown.
         */
        public void updateChildResourceConfiguration(ManagedObjectReference arg0, ResourceConfigSpec[] arg1) throws RemoteException, InvalidState, InsufficientResourcesFault, RuntimeFault {
        }

        /**
         * Accepts any cluster profile spec.
         */
        public void updateClusterProfile(ManagedObjectReference arg0, ClusterProfileConfigSpec arg1) throws RemoteException, DuplicateName, RuntimeFault {
        }

        /**
         * Ignores the name and the resource spec.
         */
        public void updateConfig(ManagedObjectReference arg0, String arg1, ResourceConfigSpec arg2) throws RemoteException, InvalidName, DuplicateName, ConcurrentAccess, InsufficientResourcesFault, RuntimeFault {
        }

        /**
         * Accepts any route config.
         */
        public void updateConsoleIpRouteConfig(ManagedObjectReference arg0, HostIpRouteConfig arg1) throws RemoteException, HostConfigFault, RuntimeFault {
        }

        /**
         * Returns normally for any Calendar, including null; queryDateTime still returns null
         * afterwards.
         */
        public void updateDateTime(ManagedObjectReference arg0, Calendar arg1) throws RemoteException, HostConfigFault, RuntimeFault {
        }

        /**
         * Accepts any date-time config.
         */
        public void updateDateTimeConfig(ManagedObjectReference arg0, HostDateTimeConfig arg1) throws RemoteException, HostConfigFault, RuntimeFault {
        }

        /**
         * Accepts any firewall policy.
         */
        public void updateDefaultPolicy(ManagedObjectReference arg0, HostFirewallDefaultPolicy arg1) throws RemoteException, RuntimeFault {
        }

        /**
         * Accepts any partition spec for any device path.
         */
        public void updateDiskPartitions(ManagedObjectReference arg0, String arg1, HostDiskPartitionSpec arg2) throws RemoteException, HostConfigFault, RuntimeFault, NotFound {
        }

        /**
         * Returns normally for any DNS config.
         */
        public void updateDnsConfig(ManagedObjectReference arg0, HostDnsConfig arg1) throws RemoteException, HostConfigFault, RuntimeFault, NotFound {
        }

        /**
         * Ignores the DVSCapability.
         */
        public void updateDvsCapability(ManagedObjectReference arg0, DVSCapability arg1) throws RemoteException, RuntimeFault {
        }

        /**
         * Returns normally; NotFound is never thrown.
         */
        public void updateExtension(ManagedObjectReference arg0, Extension arg1) throws RemoteException, RuntimeFault, NotFound {
        }

        /**
         * Accepts any HostFlagInfo.
         */
        public void updateFlags(ManagedObjectReference arg0, HostFlagInfo arg1) throws RemoteException, RuntimeFault {
        }

        /**
         * Returns normally; ProfileUpdateFailed is never raised.
         */
        public void updateHostProfile(ManagedObjectReference arg0, HostProfileConfigSpec arg1) throws RemoteException, DuplicateName, ProfileUpdateFailed, RuntimeFault {
        }

        /**
         * Ignores the target set and parameter array.
         */
        public void updateInternetScsiAdvancedOptions(ManagedObjectReference arg0, String arg1, HostInternetScsiHbaTargetSet arg2, HostInternetScsiHbaParamValue[] arg3) throws RemoteException, HostConfigFault, RuntimeFault, NotFound {
        }

        /**
         * Ignores the device and alias strings.
         */
        public void updateInternetScsiAlias(ManagedObjectReference arg0, String arg1, String arg2) throws RemoteException, HostConfigFault, RuntimeFault, NotFound {
        }

        /**
         * Accepts any authentication properties and target set.
         */
        public void updateInternetScsiAuthenticationProperties(ManagedObjectReference arg0, String arg1, HostInternetScsiHbaAuthenticationProperties arg2, HostInternetScsiHbaTargetSet arg3) throws RemoteException, HostConfigFault, RuntimeFault, NotFound {
        }

        /**
         * Accepts any digest properties.
         */
        public void updateInternetScsiDigestProperties(ManagedObjectReference arg0, String arg1, HostInternetScsiHbaTargetSet arg2, HostInternetScsiHbaDigestProperties arg3) throws RemoteException, HostConfigFault, RuntimeFault, NotFound {
        }

        /**
         * Accepts any discovery properties.
         */
        public void updateInternetScsiDiscoveryProperties(ManagedObjectReference arg0, String arg1, HostInternetScsiHbaDiscoveryProperties arg2) throws RemoteException, HostConfigFault, RuntimeFault, NotFound {
        }

        /**
         * Accepts any IP properties.
         */
        public void updateInternetScsiIPProperties(ManagedObjectReference arg0, String arg1, HostInternetScsiHbaIPProperties arg2) throws RemoteException, HostConfigFault, RuntimeFault, NotFound {
        }

        /**
         * Ignores the device and name strings.
         */
        public void updateInternetScsiName(ManagedObjectReference arg0, String arg1, String arg2) throws RemoteException, HostConfigFault, RuntimeFault, NotFound {
        }

        /**
         * Accepts any IP config.
         */
        public void updateIpConfig(ManagedObjectReference arg0, HostIpConfig arg1) throws RemoteException, HostConfigFault, RuntimeFault, NotFound {
        }

        /**
         * Ignores the pool, so queryIpPools still returns null.
         */
        public void updateIpPool(ManagedObjectReference arg0, ManagedObjectReference arg1, IpPool arg2) throws RemoteException, RuntimeFault {
        }

        /**
         * Accepts any route config.
         */
        public void updateIpRouteConfig(ManagedObjectReference arg0, HostIpRouteConfig arg1) throws RemoteException, HostConfigFault, RuntimeFault {
        }

        /**
         * Accepts any route table config.
         */
        public void updateIpRouteTableConfig(ManagedObjectReference arg0, HostIpRouteTableConfig arg1) throws RemoteException, HostConfigFault, RuntimeFault {
        }

        /**
         * Returns normally; neither IPMI fault type is thrown.
         */
        public void updateIpmi(ManagedObjectReference arg0, HostIpmiInfo arg1) throws RemoteException, InvalidIpmiMacAddress, InvalidIpmiLoginInfo, RuntimeFault {
        }

        /**
         * Returns null for any license key and key-value array.
         */
        public LicenseManagerLicenseInfo updateLicense(ManagedObjectReference arg0, String arg1, KeyValue[] arg2) throws RemoteException, RuntimeFault {
            return null;
        }

        /**
         * Ignores the license key, label key and value.
         */
        public void updateLicenseLabel(ManagedObjectReference arg0, String arg1, String arg2, String arg3) throws RemoteException, RuntimeFault {
        }

        /**
         * Returns normally; neither datastore fault is raised.
         */
        public void updateLocalSwapDatastore(ManagedObjectReference arg0, ManagedObjectReference arg1) throws RemoteException, InaccessibleDatastore, RuntimeFault, DatastoreNotWritableOnHost {
        }

        /**
         * Ignores the module name and option string.
         */
        public void updateModuleOptionString(ManagedObjectReference arg0, String arg1, String arg2) throws RemoteException, RuntimeFault, NotFound {
        }

        /**
         * Returns a null result for any network config and change mode.
         */
        public HostNetworkConfigResult updateNetworkConfig(ManagedObjectReference arg0, HostNetworkConfig arg1, String arg2) throws RemoteException, HostConfigFault, ResourceInUse, AlreadyExists, RuntimeFault, NotFound {
            return null;
        }

        /**
         * Accepts any option value array.
         */
        public void updateOptions(ManagedObjectReference arg0, OptionValue[] arg1) throws RemoteException, InvalidName, RuntimeFault {
        }

        /**
         * Ignores the passthrough config array.
         */
        public void updatePassthruConfig(ManagedObjectReference arg0, HostPciPassthruConfig[] arg1) throws RemoteException, HostConfigFault, RuntimeFault {
        }

        /**
         * Accepts any PerfInterval.
         */
        public void updatePerfInterval(ManagedObjectReference arg0, PerfInterval arg1) throws RemoteException, RuntimeFault {
        }

        /**
         * Accepts any link speed info.
         */
        public void updatePhysicalNicLinkSpeed(ManagedObjectReference arg0, String arg1, PhysicalNicLinkInfo arg2) throws RemoteException, HostConfigFault, RuntimeFault, NotFound {
        }

        /**
         * Returns normally, even for a port group never added.
         */
        public void updatePortGroup(ManagedObjectReference arg0, String arg1, HostPortGroupSpec arg2) throws RemoteException, HostConfigFault, AlreadyExists, RuntimeFault, NotFound {
        }

        /**
         * Accepts any int percentage; OutOfBounds is never thrown.
         */
        public void updateProgress(ManagedObjectReference arg0, int arg1) throws RemoteException, InvalidState, OutOfBounds, RuntimeFault {
        }

        /**
         * Ignores the host reference.
         */
        public void updateReferenceHost(ManagedObjectReference arg0, ManagedObjectReference arg1) throws RemoteException, RuntimeFault {
        }

        /**
         * Returns normally for any LUN and display name.
         */
        public void updateScsiLunDisplayName(ManagedObjectReference arg0, String arg1, String arg2) throws RemoteException, HostConfigFault, InvalidName, DuplicateName, RuntimeFault, NotFound {
        }

        /**
         * Accepts any NIC spec.
         */
        public void updateServiceConsoleVirtualNic(ManagedObjectReference arg0, String arg1, HostVirtualNicSpec arg2) throws RemoteException, HostConfigFault, ResourceInUse, RuntimeFault, NotFound {
        }

        /**
         * Ignores the message string.
         */
        public void updateServiceMessage(ManagedObjectReference arg0, String arg1) throws RemoteException, RuntimeFault {
        }

        /**
         * Ignores the service id and policy string.
         */
        public void updateServicePolicy(ManagedObjectReference arg0, String arg1, String arg2) throws RemoteException, HostConfigFault, RuntimeFault, NotFound {
        }

        /**
         * The enabled flag is ignored.
         */
        public void updateSoftwareInternetScsiEnabled(ManagedObjectReference arg0, boolean arg1) throws RemoteException, HostConfigFault, RuntimeFault {
        }

        /**
         * Accepts any HostSystemResourceInfo.
         */
        public void updateSystemResources(ManagedObjectReference arg0, HostSystemResourceInfo arg1) throws RemoteException, RuntimeFault {
        }

        /**
         * Returns normally, even for a user never created.
         */
        public void updateUser(ManagedObjectReference arg0, HostAccountSpec arg1) throws RemoteException, AlreadyExists, RuntimeFault, UserNotFound {
        }

        /**
         * Returns normally; none of the ten declared fault types is raised.
         */
        public void updateVAppConfig(ManagedObjectReference arg0, VAppConfigSpec arg1) throws RemoteException, InvalidName, VmConfigFault, DuplicateName, TaskInProgress, FileFault, InvalidState, ConcurrentAccess, InvalidDatastore, InsufficientResourcesFault, RuntimeFault {
        }

        /**
         * Accepts any NIC spec.
         */
        public void updateVirtualNic(ManagedObjectReference arg0, String arg1, HostVirtualNicSpec arg2) throws RemoteException, HostConfigFault, RuntimeFault, NotFound {
        }

        /**
         * Accepts any switch spec.
         */
        public void updateVirtualSwitch(ManagedObjectReference arg0, String arg1, HostVirtualSwitchSpec arg2) throws RemoteException, HostConfigFault, ResourceInUse, RuntimeFault, NotFound {
        }

        /**
         * Returns null for any installer options string.
         */
        public ManagedObjectReference upgradeTools_Task(ManagedObjectReference arg0, String arg1) throws RemoteException, VmConfigFault, TaskInProgress, VmToolsUpgradeFault, InvalidState, ToolsUnavailable, RuntimeFault {
            return null;
        }

        /**
         * Returns null; AlreadyUpgraded is never thrown.
         */
        public ManagedObjectReference upgradeVM_Task(ManagedObjectReference arg0, String arg1) throws RemoteException, TaskInProgress, InvalidState, AlreadyUpgraded, RuntimeFault, NoDiskFound {
            return null;
        }

        /**
         * Returns normally with no side effect.
         */
        public void upgradeVmLayout(ManagedObjectReference arg0) throws RemoteException, RuntimeFault {
        }

        /**
         * Returns normally for any VMFS path.
         */
        public void upgradeVmfs(ManagedObjectReference arg0, String arg1) throws RemoteException, HostConfigFault, RuntimeFault, NotFound {
        }

        /**
         * Returns null for any OVF descriptor string and parameters.
         */
        public OvfValidateHostResult validateHost(ManagedObjectReference arg0, String arg1, ManagedObjectReference arg2, OvfValidateHostParams arg3) throws RemoteException, TaskInProgress, FileFault, InvalidState, ConcurrentAccess, RuntimeFault {
            return null;
        }

        /**
         * Returns a null Event array for any VM array, power state and test types.
         */
        public Event[] validateMigration(ManagedObjectReference arg0, ManagedObjectReference[] arg1, VirtualMachinePowerState arg2, String[] arg3, ManagedObjectReference arg4, ManagedObjectReference arg5) throws RemoteException, InvalidState, RuntimeFault {
            return null;
        }

        @Override
        public UpdateSet waitForUpdates(ManagedObjectReference arg0, String arg1) throws RemoteException, InvalidCollectorVersion, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any XML string.
         */
        public CustomizationSpecItem xmlToCustomizationSpecItem(ManagedObjectReference arg0, String arg1) throws RemoteException, CustomizationFault, RuntimeFault {
            return null;
        }

        /**
         * Returns null for any disk name and datacenter.
         */
        public ManagedObjectReference zeroFillVirtualDisk_Task(ManagedObjectReference arg0, String arg1, ManagedObjectReference arg2) throws RemoteException, FileFault, RuntimeFault {
            return null;
        }
    }
}

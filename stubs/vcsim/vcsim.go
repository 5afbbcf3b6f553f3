// vcsim: stand-in for a vCenter Server (or, with -host, an ESX host) that the VMware part of the
// project talks to through yavijava. It serves Debian's govmomi simulator (package
// golang-github-vmware-govmomi-dev) the way a vCenter of API 6.0 answers: HTTPS with a
// self-signed certificate, only the ServiceContent members of API 6.0, the given user and
// password checked, performance queries answered in CSV form when asked for, datastores of VMFS,
// a host's connection info (QueryHostConnectionInfo), and object references written with their
// type attribute before xsi:type. See the README for how to build and start it.
package main

import (
	"bytes"
	"crypto/tls"
	"flag"
	"fmt"
	"io"
	"log"
	"net/http"
	"net/url"
	"os"
	"os/signal"
	"regexp"
	"strconv"
	"strings"
	"syscall"
	"time"

	"github.com/vmware/govmomi/simulator"
	"github.com/vmware/govmomi/vim25"
	"github.com/vmware/govmomi/vim25/methods"
	"github.com/vmware/govmomi/vim25/soap"
	"github.com/vmware/govmomi/vim25/types"
)

// perfManager answers QueryPerf from the simulator's samples, in CSV form where a query spec
// asks for it (format "csv"), oldest sample first as a vCenter gives them.
type perfManager struct {
	simulator.PerformanceManager // by value: the property collector looks for the mo type through embedded structs
}

func (p *perfManager) QueryPerf(ctx *simulator.Context, req *types.QueryPerf) soap.HasFault {
	for i := range req.QuerySpec {
		req.QuerySpec[i].MetricId = p.allInstances(ctx, req.QuerySpec[i])
	}
	body := p.PerformanceManager.QueryPerf(ctx, req).(*methods.QueryPerfBody)
	if body.Fault_ != nil {
		return body
	}
	for i, qs := range req.QuerySpec {
		metric, ok := body.Res.Returnval[i].(*types.PerfEntityMetric)
		if qs.Format != string(types.PerfFormatCsv) || !ok {
			continue
		}
		n := len(metric.SampleInfo)
		info := make([]string, 0, 2*n)
		for j := n - 1; j >= 0; j-- {
			s := metric.SampleInfo[j]
			info = append(info, strconv.Itoa(int(s.Interval)), s.Timestamp.UTC().Format(time.RFC3339))
		}
		csv := &types.PerfEntityMetricCSV{SampleInfoCSV: strings.Join(info, ",")}
		csv.Entity = metric.Entity
		for _, v := range metric.Value {
			series := v.(*types.PerfMetricIntSeries)
			values := make([]string, 0, n)
			for j := len(series.Value) - 1; j >= 0; j-- {
				values = append(values, strconv.FormatInt(series.Value[j], 10))
			}
			csv.Value = append(csv.Value, types.PerfMetricSeriesCSV{
				PerfMetricSeries: types.PerfMetricSeries{Id: series.Id},
				Value:            strings.Join(values, ","),
			})
		}
		body.Res.Returnval[i] = csv
	}
	return body
}

// allInstances answers the instance "*" as a vCenter does: with each instance the entity has of
// that counter (the aggregate "" and each device), where the simulator echoes "*".
func (p *perfManager) allInstances(ctx *simulator.Context, qs types.PerfQuerySpec) []types.PerfMetricId {
	var ids, available []types.PerfMetricId
	for _, id := range qs.MetricId {
		if id.Instance != "*" {
			ids = append(ids, id)
			continue
		}
		if available == nil {
			query := &types.QueryAvailablePerfMetric{Entity: qs.Entity, IntervalId: qs.IntervalId}
			available = p.PerformanceManager.QueryAvailablePerfMetric(ctx, query).(*methods.QueryAvailablePerfMetricBody).Res.Returnval
		}
		for _, a := range available {
			if a.CounterId == id.CounterId {
				ids = append(ids, a)
			}
		}
	}
	return ids
}

// connectInfo answers QueryHostConnectionInfo, which the simulator's HostSystem lacks, for one
// host: its summary and the summaries of its datastores. A request on the host comes here under
// the reference type HostConnectInfo (see asVcenter).
type connectInfo struct {
	self types.ManagedObjectReference
	host *simulator.HostSystem
}

func (c *connectInfo) Reference() types.ManagedObjectReference { return c.self }

func (c *connectInfo) QueryHostConnectionInfo(ctx *simulator.Context, req *types.QueryHostConnectionInfo) soap.HasFault {
	info := types.HostConnectInfo{Host: c.host.Summary}
	for _, ref := range c.host.Datastore {
		ds := simulator.Map.Get(ref).(*simulator.Datastore)
		info.Datastore = append(info.Datastore, &types.HostDatastoreConnectInfo{Summary: ds.Summary})
	}
	return &methods.QueryHostConnectionInfoBody{Res: &types.QueryHostConnectionInfoResponse{Returnval: info}}
}

// The simulator writes a reference held in an xsd:anyType value as
// <val xmlns:XMLSchema-instance="..." XMLSchema-instance:type="ManagedObjectReference" type="Folder">;
// a vCenter writes <val type="Folder" xsi:type="ManagedObjectReference">, and yavijava takes the
// first attribute named type.
var moRef = regexp.MustCompile(`(?:xmlns:XMLSchema-instance="[^"]*" )?(?:xsi|XMLSchema-instance):type="ManagedObjectReference" type="([^"]*)"`)

type bufferedWriter struct {
	http.ResponseWriter
	status int
	body   bytes.Buffer
}

func (w *bufferedWriter) WriteHeader(status int)      { w.status = status }
func (w *bufferedWriter) Write(b []byte) (int, error) { return w.body.Write(b) }

// connectInfoRequest finds a QueryHostConnectionInfo on a HostSystem, to send it to the host's
// connectInfo.
var connectInfoRequest = regexp.MustCompile(`(QueryHostConnectionInfo[^>]*>\s*<(?:\w+:)?_this[^>]*type=")HostSystem"`)

// asVcenter sends a host's QueryHostConnectionInfo to its connectInfo and writes references as
// a vCenter does.
func asVcenter(next http.Handler) http.Handler {
	return http.HandlerFunc(func(w http.ResponseWriter, r *http.Request) {
		if r.Body != nil {
			request, _ := io.ReadAll(r.Body)
			request = connectInfoRequest.ReplaceAll(request, []byte(`${1}HostConnectInfo"`))
			r.Body, r.ContentLength = io.NopCloser(bytes.NewReader(request)), int64(len(request))
		}
		buffered := &bufferedWriter{ResponseWriter: w, status: http.StatusOK}
		next.ServeHTTP(buffered, r)
		out := moRef.ReplaceAll(buffered.body.Bytes(), []byte(`type="$1" xsi:type="ManagedObjectReference"`))
		w.Header().Set("Content-Length", strconv.Itoa(len(out)))
		w.WriteHeader(buffered.status)
		w.Write(out)
	})
}

// api60 keeps only the ServiceContent members of API 6.0 and reports that version.
func api60(content *types.ServiceContent) {
	content.About.Version = "6.0.0"
	content.About.ApiVersion = "6.0"
	content.About.FullName = strings.Replace(content.About.FullName, "6.5.0", "6.0.0", 1)
	content.GuestCustomizationManager = nil
	content.VStorageObjectManager = nil
	content.HostSpecManager = nil
	content.CryptoManager = nil
	content.HealthUpdateManager = nil
	content.FailoverClusterConfigurator = nil
	content.FailoverClusterManager = nil
	content.TenantManager = nil
	content.SiteInfoManager = nil
	content.StorageQueryManager = nil
}

// vmfsDatastores gives each datastore the VMFS info a vCenter gives an ESX host's local disk
// datastore (its volume's capacity, on the host's local disk), where the simulator serves a
// LocalDatastoreInfo.
func vmfsDatastores() {
	for _, entity := range simulator.Map.All("Datastore") {
		ds := entity.(*simulator.Datastore)
		volume := types.HostFileSystemVolume{Type: "VMFS", Name: ds.Name, Capacity: ds.Summary.Capacity}
		ds.Info = &types.VmfsDatastoreInfo{
			DatastoreInfo: *ds.Info.GetDatastoreInfo(),
			Vmfs: &types.HostVmfsVolume{HostFileSystemVolume: volume, BlockSizeMb: 1, MajorVersion: 5, Version: "5.61", Uuid: ds.Self.Value,
				Extent: []types.HostScsiDiskPartition{{DiskName: "mpx.vmhba0:C0:T0:L0", Partition: 3}}},
		}
		ds.Summary.Type = "VMFS"
	}
}

func main() {
	listen := flag.String("listen", "127.0.0.1:8989", "address and port to serve HTTPS on")
	username := flag.String("username", "user", "user name a login must give")
	password := flag.String("password", "pass", "password a login must give")
	host := flag.Bool("host", false, "serve a single ESX host (host mode) instead of a vCenter")
	flag.Parse()

	model := simulator.VPX()
	if *host {
		model = simulator.ESX()
	}
	defer model.Remove()
	if err := model.Create(); err != nil {
		log.Fatal(err)
	}

	instance := simulator.Map.Get(vim25.ServiceInstance).(*simulator.ServiceInstance)
	api60(&instance.Content)
	vmfsDatastores()
	for _, entity := range simulator.Map.All("HostSystem") {
		host := entity.(*simulator.HostSystem)
		simulator.Map.Put(&connectInfo{types.ManagedObjectReference{Type: "HostConnectInfo", Value: host.Self.Value}, host})
	}
	pm := simulator.Map.Get(*instance.Content.PerfManager).(*simulator.PerformanceManager)
	simulator.Map.Put(&perfManager{*pm})

	model.Service.Listen = &url.URL{Host: *listen, User: url.UserPassword(*username, *password)}
	model.Service.TLS = new(tls.Config)
	server := model.Service.NewServer() // left open at exit: a client's WaitForUpdates would hold Close
	server.Config.Handler = asVcenter(server.Config.Handler)

	fmt.Printf("%s serving %s\n", instance.Content.About.FullName, server.URL)
	stop := make(chan os.Signal, 1)
	signal.Notify(stop, os.Interrupt, syscall.SIGTERM)
	<-stop
}

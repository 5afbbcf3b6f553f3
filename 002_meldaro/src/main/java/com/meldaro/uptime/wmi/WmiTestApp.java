/*
 * Command-line program that connects to one host and prints a single counter from an SMTP receive
 * performance class to standard error. It then releases the COM objects.
 */
package com.meldaro.uptime.wmi;

public class WmiTestApp {
    protected static WmiCommunicator wmi;

    public static void main(String[] args) throws Exception {

        wmi = new WmiCommunicator("wmi-host.example");
        wmi.connect("Administrator", "<password>", "localhost");

        outputMetricFromSelect("BytesReceivedPersec", "Win32_PerfFormattedData_MSExchangeTransportSmtpReceive_MSExchangeTransportSmtpReceive WHERE   Name=\"_Total\" ");

        // Runs after the query loop has finished, since the query results are read through this
        // communicator.
        wmi.releaseComObjects();
    }


    private static void outputMetricFromSelect(String metric, String query) {
        // Builds "select <metric> from <query>", so the second argument carries the class name
        // plus any WHERE clause.
        WmiResultSet rs = wmi.query("select " + metric + " from " + query);

        for (WmiResult wmiResult : rs) {
            System.err.println(metric + " : " + wmiResult.getString(metric));
        }
    }

    private static void outputMetric(String className, String instanceName, String... metricNames) {
        WmiResultSet rs = wmi.query("select * from " + className);

        for (WmiResult wmiResult : rs) {
            System.err.println(wmiResult.getString("CurrentUsers"));
        }
    }


}

<?xml version="1.0" encoding="UTF-8"?>
<!--
  reportVmwareWorkload: the XML that ReportVmwareWorkloadProfile (base/display/report/vmware) and ReportAixLparWorkload (base/display/report) builds, as an HTML page.
  report/header (title, datestart, dateend), instances/instance (name, workload values, charts)
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:import href="common-html.xslt"/>
</xsl:stylesheet>

<?xml version="1.0" encoding="UTF-8"?>
<!--
  reportVmwareWorkload, as an HTML page: the XML that its generator builds,
  ReportVmwareWorkloadProfile (base/display/report/vmware) and ReportAixLparWorkload (base/display/report):
  report/header (title, datestart, dateend), system-group holding the instance list and the
  workload charts of each instance
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:import href="common-html.xslt"/>
</xsl:stylesheet>

<?xml version="1.0" encoding="UTF-8"?>
<!--
  cpuUtilizationSummary, as an HTML page: the XML that its generator builds,
  ReportCPUUtilizationSummary (base/display/report/cpusummary):
  report/header (title, datestart, dateend, sortOrder, criticalThreshold), entity (name, cpuCount,
  megaHertz, cpu, memory, pageScan (maximum, minimum, average))
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:import href="common-html.xslt"/>
</xsl:stylesheet>

<?xml version="1.0" encoding="UTF-8"?>
<!--
  cpuUtilizationSummary: the XML that ReportCPUUtilizationSummary (base/display/report/cpusummary) builds, as XSL-FO for the PDF output.
  report/header (title, datestart, dateend, criticalThreshold, cpu stats, sort order), entity
  (name, cpuCount, megaHertz, cpu, memory, pageScan (maximum, minimum, average))
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:import href="common-fo.xslt"/>
</xsl:stylesheet>

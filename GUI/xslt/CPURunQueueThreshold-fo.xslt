<?xml version="1.0" encoding="UTF-8"?>
<!--
  CPURunQueueThreshold: the XML that ReportCPURunQueueThreshold (base/display/report/cpurunqueue) builds, as XSL-FO for the PDF output.
  report/header (title, datestart, dateend, dailyhours, maxCpu, queueThreshold, cpuOptions, maintainScale),
  runQueueList/runqueueentity (name, cpuCount, minutesOverThreshold, processList/process ...)
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:import href="common-fo.xslt"/>
</xsl:stylesheet>

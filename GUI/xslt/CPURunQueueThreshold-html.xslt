<?xml version="1.0" encoding="UTF-8"?>
<!--
  CPURunQueueThreshold, as an HTML page: the XML that its generator builds,
  ReportCPURunQueueThreshold (base/display/report/cpurunqueue):
  report/header (title, datestart, dateend, dailyhours, maxCpu, queueThreshold, cpuOptions, maintainScale),
  runQueueList/runqueueentity[@name] rows (cpuCount, threshold, minQueue, maxQueue, avgQueue,
  minutesOverThreshold), the processes of samples over threshold, then a chart per system
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:import href="common-html.xslt"/>
</xsl:stylesheet>

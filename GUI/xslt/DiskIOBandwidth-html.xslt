<?xml version="1.0" encoding="UTF-8"?>
<!--
  DiskIOBandwidth, as an HTML page: the XML that its generator builds,
  ReportDiskIOBandwidth (base/display/report/diskbandwidth):
  report/header (title, datestart, dateend, dailyhours, outputType),
  bandwidthList/bandwidthitem rows (hostname, disk, filesystem, io)
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:import href="common-html.xslt"/>
</xsl:stylesheet>

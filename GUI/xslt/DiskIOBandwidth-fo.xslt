<?xml version="1.0" encoding="UTF-8"?>
<!--
  DiskIOBandwidth: the XML that ReportDiskIOBandwidth (base/display/report/diskbandwidth) builds, as XSL-FO for the PDF output.
  report/header (title, datestart, dateend, dailyhours, outputType),
  bandwidthList/bandwidthitem rows (hostname, disk, filesystem, io)
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:import href="common-fo.xslt"/>
</xsl:stylesheet>

<?xml version="1.0" encoding="UTF-8"?>
<!--
  fileSystemServiceTime, as an HTML page: the XML that its generator builds,
  ReportFileSystemServiceTime (base/display/report/filesystemtime):
  report/header (title, datestart, dateend, dailyhours, threshold, percentile, percentileText, sorting),
  fsServiceTable/entity rows (name, fileSystem, diskName, minServiceTime, maxServiceTime,
  avgServiceTime, percentileServiceTime)
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:import href="common-html.xslt"/>
</xsl:stylesheet>

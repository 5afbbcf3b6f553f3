<?xml version="1.0" encoding="UTF-8"?>
<!--
  fsCapacityGrowth, as an HTML page: the XML that its generator builds,
  ReportFSCapacityGrowth (base/display/report/fscapgrowth):
  report/header (title, datestart, dateend, criticalThreshold), entity (name, fileSystem (mountPoint,
  start, end, delta (totalSize, spaceUsed, spaceAvailable, percentUsed)))
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:import href="common-html.xslt"/>

	<xsl:template match="fileSystem" mode="heading">
		<xsl:value-of select="local-name()"/>: <xsl:value-of select="mountPoint"/>
	</xsl:template>
</xsl:stylesheet>

<?xml version="1.0" encoding="UTF-8"?>
<!--
  ServerVirtualization, as an HTML page: the XML that its generator builds,
  ReportServerVirtualization (base/display/report/virtualization):
  report/header (title, datestart, dateend), targetmachine (punits, arch, diskio, mhz, netio, numcpus),
  entities/architecture[@type]/os[@type]/entity rows (name, memory_total_MiB, memory_free_MiB,
  punits_avail, avg_punits_used, filesystem_total_GiB, avg_filesystem_used_GiB, avg_disk_io_MiBps,
  avg_network_io_Mibps, architecture, os, custom)
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:import href="common-html.xslt"/>

	<xsl:template match="architecture | os" mode="heading">
		<xsl:value-of select="local-name()"/>: <xsl:value-of select="@type"/>
	</xsl:template>
</xsl:stylesheet>

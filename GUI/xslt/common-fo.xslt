<?xml version="1.0" encoding="UTF-8"?>
<!--
  Shared by the reports' -fo.xslt stylesheets (each imports this file): renders the XML a report
  generator builds (uptimereport/report, one or more) as XSL-FO for the PDF output, in the same
  plain form as common-html.xslt. For each report: the header's title; the header's other values
  as a label/value table; then its content as the XML's own shape has it:
  - an element holding only text (or attributes) is a value: label/value table;
  - an element holding only values is a row: rows of one name form a table whose columns are the
    first row's attributes and children; a lone row is shown as a heading and a label/value table;
  - a deeper element is a section: a heading, then its content in the same way;
  - a chart (an image the front end serves) is left out of the PDF.
  A report stylesheet may override the modes "heading" or "data" for its own elements.
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
		xmlns:fo="http://www.w3.org/1999/XSL/Format">
	<xsl:output method="xml" encoding="UTF-8" indent="yes"/>

	<xsl:variable name="reports" select="/uptimereport/report | /report"/>

	<xsl:template match="/">
		<fo:root>
			<fo:layout-master-set>
				<fo:simple-page-master master-name="page" page-height="11in" page-width="8.5in" margin="0.5in">
					<fo:region-body/>
				</fo:simple-page-master>
			</fo:layout-master-set>
			<fo:page-sequence master-reference="page">
				<fo:flow flow-name="xsl-region-body" font-family="sans-serif" font-size="8pt">
					<xsl:for-each select="$reports">
						<fo:block font-size="14pt" font-weight="bold" space-after="6pt">
							<xsl:value-of select="header/title"/>
						</fo:block>
						<xsl:call-template name="values">
							<xsl:with-param name="values" select="header/*[not(self::title)]"/>
						</xsl:call-template>
						<xsl:apply-templates select="." mode="data"/>
					</xsl:for-each>
					<!-- A flow needs at least one block. -->
					<fo:block/>
				</fo:flow>
			</fo:page-sequence>
		</fo:root>
	</xsl:template>

	<!-- The content of an element: its values, its row tables, its sections, in that order. -->
	<xsl:template match="*" mode="data">
		<xsl:call-template name="values">
			<xsl:with-param name="values" select="*[not(*)]"/>
		</xsl:call-template>
		<xsl:for-each select="*[* and not(*/*) and not(self::header)]">
			<xsl:if test="not(preceding-sibling::*[* and not(*/*)][local-name() = local-name(current())])">
				<xsl:call-template name="rows">
					<xsl:with-param name="rows" select="../*[* and not(*/*)][local-name() = local-name(current())]"/>
				</xsl:call-template>
			</xsl:if>
		</xsl:for-each>
		<xsl:apply-templates select="*[*/*]" mode="section"/>
	</xsl:template>

	<xsl:template match="header" mode="section"/>

	<xsl:template match="chart" mode="section"/>

	<xsl:template match="*" mode="section">
		<xsl:call-template name="heading">
			<xsl:with-param name="size" select="'11pt'"/>
		</xsl:call-template>
		<xsl:apply-templates select="." mode="data"/>
	</xsl:template>

	<xsl:template name="heading">
		<xsl:param name="size"/>
		<fo:block font-size="{$size}" font-weight="bold" space-before="6pt" space-after="3pt" keep-with-next="always">
			<xsl:apply-templates select="." mode="heading"/>
		</fo:block>
	</xsl:template>

	<!-- A heading: the element's name, then its own name or title where it has one. -->
	<xsl:template match="*" mode="heading">
		<xsl:value-of select="local-name()"/>
		<xsl:for-each select="(@name | name[not(*)] | title[not(*)] | displayname[not(*)])[1]">
			<xsl:text>: </xsl:text><xsl:value-of select="."/>
		</xsl:for-each>
	</xsl:template>

	<xsl:template name="values">
		<xsl:param name="values"/>
		<xsl:if test="$values">
			<fo:table table-layout="fixed" width="100%" space-after="6pt">
				<fo:table-column column-width="30%"/>
				<fo:table-column column-width="70%"/>
				<fo:table-body>
					<xsl:for-each select="$values">
						<fo:table-row>
							<xsl:call-template name="th"/>
							<xsl:call-template name="td"/>
						</fo:table-row>
					</xsl:for-each>
				</fo:table-body>
			</fo:table>
		</xsl:if>
	</xsl:template>

	<xsl:template name="th">
		<fo:table-cell border="0.5pt solid #999999" padding="1pt" background-color="#E0E0E0">
			<fo:block font-weight="bold"><xsl:value-of select="local-name()"/></fo:block>
		</fo:table-cell>
	</xsl:template>

	<xsl:template name="td">
		<fo:table-cell border="0.5pt solid #999999" padding="1pt">
			<fo:block><xsl:apply-templates select="." mode="cell"/></fo:block>
		</fo:table-cell>
	</xsl:template>

	<!-- Rows of one name: a table whose columns are the first row's attributes and children. -->
	<xsl:template name="rows">
		<xsl:param name="rows"/>
		<xsl:choose>
			<xsl:when test="count($rows) = 1">
				<xsl:for-each select="$rows">
					<xsl:call-template name="heading">
						<xsl:with-param name="size" select="'9pt'"/>
					</xsl:call-template>
				</xsl:for-each>
				<xsl:call-template name="values">
					<xsl:with-param name="values" select="$rows/@* | $rows/*"/>
				</xsl:call-template>
			</xsl:when>
			<xsl:otherwise>
				<fo:table table-layout="fixed" width="100%" space-after="6pt">
					<fo:table-header>
						<fo:table-row>
							<xsl:for-each select="$rows[1]/@* | $rows[1]/*">
								<xsl:call-template name="th"/>
							</xsl:for-each>
						</fo:table-row>
					</fo:table-header>
					<fo:table-body>
						<xsl:for-each select="$rows">
							<xsl:variable name="row" select="."/>
							<fo:table-row>
								<xsl:for-each select="$rows[1]/@*">
									<xsl:variable name="column" select="local-name()"/>
									<fo:table-cell border="0.5pt solid #999999" padding="1pt">
										<fo:block><xsl:value-of select="$row/@*[local-name() = $column]"/></fo:block>
									</fo:table-cell>
								</xsl:for-each>
								<xsl:for-each select="$rows[1]/*">
									<xsl:variable name="column" select="local-name()"/>
									<xsl:variable name="index" select="count(preceding-sibling::*[local-name() = $column]) + 1"/>
									<fo:table-cell border="0.5pt solid #999999" padding="1pt">
										<fo:block><xsl:apply-templates select="$row/*[local-name() = $column][$index]" mode="cell"/></fo:block>
									</fo:table-cell>
								</xsl:for-each>
							</fo:table-row>
						</xsl:for-each>
					</fo:table-body>
				</fo:table>
			</xsl:otherwise>
		</xsl:choose>
	</xsl:template>

	<!-- A cell: the element's text, its attributes where it has no text, or its children's values. -->
	<xsl:template match="*" mode="cell">
		<xsl:choose>
			<xsl:when test="*">
				<xsl:for-each select="*">
					<xsl:if test="position() &gt; 1">; </xsl:if>
					<xsl:value-of select="local-name()"/>: <xsl:apply-templates select="." mode="cell"/>
				</xsl:for-each>
			</xsl:when>
			<xsl:when test="normalize-space(.) = '' and @*">
				<xsl:for-each select="@*">
					<xsl:if test="position() &gt; 1">, </xsl:if>
					<xsl:value-of select="local-name()"/>=<xsl:value-of select="."/>
				</xsl:for-each>
			</xsl:when>
			<xsl:otherwise>
				<xsl:value-of select="normalize-space(.)"/>
			</xsl:otherwise>
		</xsl:choose>
	</xsl:template>
</xsl:stylesheet>

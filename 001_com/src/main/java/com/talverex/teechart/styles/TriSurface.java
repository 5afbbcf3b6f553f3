/*
 * Builds a triangle mesh over the series points, using x and the z value as plane coordinates and
 * y as height, and draws it as a surface. Before a draw, createTriangles removes exact x/z
 * duplicates, orders the other points by distance from the closest pair and starts with one
 * triangle. It then adds each remaining point by joining it to a run of border lines and swapping
 * shared lines wherever iDxchg finds better-shaped triangles. The mesh lives in shared 1-based int
 * arrays: iPT holds triangles as point triples, iPL holds the border as (start, end, triangle)
 * triples and iWL holds the lines still to recheck. draw reads iPT and iPL, optionally orders the
 * projected triangles by depth, and traces the border with the outline pen.
 */
package com.talverex.teechart.styles;

import com.talverex.teechart.IBaseChart;
import com.talverex.teechart.Point3D;
import com.talverex.teechart.Triangle3D;
import com.talverex.teechart.drawing.ChartPen;
import com.talverex.teechart.drawing.Color;
import com.talverex.teechart.drawing.IGraphics3D;
import com.talverex.teechart.languages.Language;
import com.talverex.teechart.misc.MathUtils;

import java.awt.Point;
import java.util.Random;

public class TriSurface extends Custom3DPalette {

    /**
     * Scales a squared length into an area tolerance: a cross product no larger than squared
     * length times 0.000001 counts as colinear.
     */
    private static final transient double RATIO = 0.000001;

    /**
     * Upper bound on the passes improveTriangles makes over the queued lines.
     */
    private static final transient int NREP = 100;

    /**
     * Together with TMPRANDOM this maps nextDouble into sample coordinates: 1000 × r × 0.001 = r,
     * so x and z fall in [0, 1).
     */
    private static final transient double TMPRANGE = 0.001;

    private static final transient int TMPRANDOM = 1000;

    /**
     * Number of point triples stored in iPT; draw fills this many triangles.
     */
    public transient int numTriangles;

    /**
     * When false, calcTriangle skips improveTriangles and keeps only the swaps addTriangles makes.
     */
    protected transient boolean improvedTriangles = true;

    /**
     * Created only by getOutline, so draw traces the border only after that getter has run and the
     * pen is visible.
     */
    private ChartPen border;

    private boolean hide = true;

    /**
     * Lets doBeforeDrawValues reuse the last mesh instead of rebuilding it before every draw.
     */
    private boolean cacheTriangles;

    private transient int numLines;

    /**
     * True once createTriangles has built a mesh; clear resets it so caching cannot keep a mesh
     * for old data.
     */
    private transient boolean iCreated;

    /**
     * Triangles as 1-based point-index triples: triangle t occupies slots 3t-2, 3t-1 and 3t.
     */
    private transient int[] iPT;

    /**
     * Border lines as 1-based triples (start point, end point, triangle holding the line); slots
     * past nLT3 serve as scratch room for shiftIPLArray.
     */
    private transient int[] iPL;

    /**
     * Three times numLines, the last used slot of iPL.
     */
    private transient int nLT3;

    private transient int ipl1;

    private transient int ipl2;

    /**
     * Points opposite the active line ipl1-ipl2 in the two triangles sharing it, set by
     * improveTriangles and read by calcBorder.
     */
    private transient int iPTI1;

    private transient int iPTI2;

    /**
     * Only slots 1 and 2 are used, holding the numbers of the two triangles found on the active
     * line.
     */
    private transient int[] iTF;

    private transient int jPMN;

    /**
     * Queued lines as point-index pairs; improveTriangles rechecks each pair and appends the lines
     * a swap produces.
     */
    private transient int[] iWL;

    /**
     * Point indices in insertion order; sortRest fills slots 3 onward and checkColinear then puts
     * the first non-colinear point in slot 3.
     */
    private transient int[] iWP;

    /**
     * Squared distances to the closest pair's midpoint, the sort keys matching iWP.
     */
    private transient double[] wK;

    /**
     * Smallest squared distance found so far; findClosestPair, sortRest and part1 each reuse it.
     */
    private transient double dSQMN;

    private transient double dXMN;

    private transient double dYMN;

    private transient double dXMX;

    private transient double dYMX;

    private transient double dSQMX;

    /**
     * Area tolerances, each recomputed as the matching squared distance times RATIO.
     */
    private transient double aRMX;

    private transient double aRMN;

    private transient int iPMN1;

    private transient int iPMN2;

    private transient int ip1;

    private transient int ip2;

    private transient int nDPM1;

    private transient double xd1;

    private transient double xd2;

    private transient double yd1;

    private transient double yd2;

    /**
     * Highest point index the mesh reads; nDPM1 is one less and bounds the outer loop of
     * findClosestPair.
     */
    private transient int nDP0;

    private transient double dSQI;

    /**
     * Point count after duplicate removal; createTriangles needs at least four.
     */
    private transient int tmpCount;

    /**
     * Closest-pair squared distance, kept because sortRest overwrites dSQMN before checkColinear
     * needs it.
     */
    private transient double dSQ12;

    /**
     * Three times numTriangles, the last used slot of iPT.
     */
    private transient int nTT3;

    /**
     * Count of leading line triples that shiftIPLArray rotates to the end.
     */
    private transient int nSH;

    private transient int jPMX;

    /**
     * Fill level of iWL in ints, two per line.
     */
    private transient int jWL;

    private transient int nLNT3;

    private transient int nLN;

    private transient int iTT3;

    /**
     * Number of queued line pairs in iWL for improveTriangles.
     */
    private transient int nLF;

    /**
     * Reusable holder for one triangle's three vertices in draw.
     */
    private transient Triangle3D points;

    /**
     * Vertex colors set by calcPoint; draw fills each triangle with colors[0].
     */
    private transient Color[] colors;

    /**
     * Head of the depth-ordered list built in draw.
     */
    private transient Triangle triangles;

    /**
     * Sort direction for addByZ: true, set when the depth axis is not inverted, puts larger z
     * first.
     */
    private transient boolean tmpForward;

    // Projected triangle, kept in a list sorted by depth
    private final class Triangle {

        public Color color;

        public Triangle next;

        public Triangle prev;

        /**
         * Screen points from calc3DPoint, ready for a 2D polygon.
         */
        public Point[] p;

        /**
         * Largest data z among the three vertices, the sort key for addByZ.
         */
        public double z;

        public Triangle() {
            p = new Point[3];
        }

    }

    public TriSurface(IBaseChart c) {
        super(c);
        initFields();
    }

    public TriSurface() {
        this((IBaseChart) null);
    }

    /**
     * Recreates the transient arrays; readResolve calls it too, since transient fields come back
     * null after deserialization.
     */
    private void initFields() {
        improvedTriangles = true;
        iTF = new int[3];
        points = new Triangle3D();
        colors = new Color[3];
    }

    @Override
    protected Object readResolve() {
        initFields();

        return super.readResolve();
    }

    @Override
    protected void addSampleValues(int numValues) {
        // Adds 4 + numValues points with x and z in [0, 1) and y = exp(z)² × cos(x·z); for x = 0.5
        // and z = 0.2 that is 1.4918 × 0.9950 ≈ 1.484. Even numValues = 0 yields the four points
        // createTriangles needs.
        final Random r = new Random();

        for (int t = 1; t <= 4 + numValues; t++) {
            final double tmpX = TMPRANDOM * r.nextDouble() * TMPRANGE;
            final double tmpZ = TMPRANDOM * r.nextDouble() * TMPRANGE;

            add(tmpX, MathUtils.sqr(MathUtils.exp(tmpZ))
                    * Math.cos(tmpX * tmpZ), tmpZ);
        }
    }

    @Override
    public String getDescription() {
        return Language.getString("GalleryTriSurface");
    }

    public boolean getCacheTriangles() {
        return cacheTriangles;
    }

    public void setCacheTriangles(boolean value) {
        cacheTriangles = value;
    }

    @Override
    public void doBeforeDrawValues() {
        super.doBeforeDrawValues();

        // Rebuilds whenever caching is off or no mesh exists yet, so edited values take effect on
        // the next draw.
        if (!cacheTriangles || !iCreated) {
            createTriangles();
        }
    }

    @Override
    protected void drawMark(int valueIndex, String s,
                            SeriesMarksPosition position) {
        // Places the mark at the point's own depth before the base class draws it.
        getMarks().setZPosition(calcZPos(valueIndex));
        getMarks().applyArrowLength(position);

        super.drawMark(valueIndex, s, position);
    }

    /**
     * Decides whether to swap the diagonal of quadrilateral i1, i3, i2, i4, where i3-i4 is the
     * current shared line and i1, i2 are the opposite points, using x and data z. Returns 1 to
     * swap and 0 otherwise, including when the four points are not convex.
     */
    private int iDxchg(int i1, int i2, int i3, int i4) {
        int result;
        double aR2MN;
        double dX13;
        double dY13;
        double dX24;
        double dY24;

        result = 0;

        // Test for exchange
        double dX12 = getXValues().value[i1];
        double dY12 = vzValues.value[i1];
        double dX22 = getXValues().value[i2];
        double dY22 = vzValues.value[i2];
        double dX32 = getXValues().value[i3];
        double dY32 = vzValues.value[i3];
        double dX42 = getXValues().value[i4];
        double dY42 = vzValues.value[i4];
        dX13 = dX12 - dX32;
        dX24 = dX22 - dX42;
        dY13 = dY12 - dY32;
        dY24 = dY22 - dY42;
        // aR10 and aR20 share a sign exactly when i3 and i4 lie on opposite sides of line i1-i2;
        // for two triangles already sharing i3-i4 that means the quadrilateral is convex.
        double aR10 = (dY22 - dY32) * dX13 - (dX22 - dX32) * dY13;
        double aR20 = (dY12 - dY42) * dX24 - (dX12 - dX42) * dY24;

        // Points do form a convex quadrilateral
        if (aR10 * aR20 > 0.0) {

            // Each ratio is a squared doubled triangle area over two squared side lengths, so it
            // is unitless and falls toward 0 as the triangle flattens; aRMN1 and aRMN2 rate the
            // current triangles i1-i3-i4 and i2-i4-i3, the other two rate the triangles after a
            // swap.
            double aR1 = (dY32 - dY12) * (dX42 - dX12) - (dX32 - dX12) * (dY42 - dY12);
            double aR2 = (dY42 - dY22) * (dX32 - dX22) - (dX42 - dX22) * (dY32 - dY22);
            double aR1MN = MathUtils.sqr(dX13) + MathUtils.sqr(dY13);
            double aR1MX = MathUtils.sqr(dX42 - dX12)
                    + MathUtils.sqr(dY42 - dY12);
            aR2MN = MathUtils.sqr(dX24) + MathUtils.sqr(dY24);
            double aR2MX = MathUtils.sqr(dX32 - dX22)
                    + MathUtils.sqr(dY32 - dY22);
            double dSQMN0 = MathUtils.sqr(dX32 - dX42) + MathUtils.sqr(dY32 - dY42);
            double dSQMX0 = MathUtils.sqr(dX22 - dX12) + MathUtils.sqr(dY22 - dY12);
            double aRMN1 = MathUtils.sqr(aR1) / (dSQMN0 * Math.max(aR1MN, aR1MX));
            double aRMN2 = MathUtils.sqr(aR2) / (dSQMN0 * Math.max(aR2MN, aR2MX));
            double aRMX1 = MathUtils.sqr(aR10) / (dSQMX0 * Math.max(aR2MX, aR1MN));

            // aR2MN is reused to hold the ratio for the swapped triangle i1-i2-i4.
            aR2MN = MathUtils.sqr(aR20) / (dSQMX0 * Math.max(aR1MX, aR2MN));

            // Exchange needed
            if (Math.min(aRMN1, aRMN2) < Math.min(aRMX1, aR2MN)) {
                result = 1;
            }

        }
        return result;
    }

    /**
     * After improveTriangles swaps a line, border line ipl1-iPTI2 lies in triangle iTF[1] and
     * ipl2-iPTI1 in iTF[2]; it matches each in either direction and rewrites the triangle slot of
     * the border triple.
     */
    private void calcBorder() {
        int iPLJ1;
        int iPLJ2;

        for (int i = 1; i <= nLT3 / 3; i++) {
            int jLT3 = i * 3;
            iPLJ1 = iPL[jLT3 - 2];
            iPLJ2 = iPL[jLT3 - 1];

            if (((iPLJ1 == ipl1) && (iPLJ2 == iPTI2))
                    || ((iPLJ2 == ipl1) && (iPLJ1 == iPTI2))) {
                iPL[jLT3] = iTF[1];
            }

            if (((iPLJ1 == ipl2) && (iPLJ2 == iPTI1))
                    || ((iPLJ2 == ipl2) && (iPLJ1 == iPTI1))) {
                iPL[jLT3] = iTF[2];

            }
        }
    }

    /**
     * Scans pairs for the smallest x/z distance. When it meets an exact duplicate, it shifts the
     * later x, y and z values down one place, shrinks the counts and returns true. The caller then
     * scans again.
     */
    private boolean findClosestPair() {
        boolean result = false;

        dSQMN = MathUtils.sqr(getXValues().value[1] - getXValues().value[0])
                + MathUtils.sqr(vzValues.value[1] - vzValues.value[0]);
        iPMN1 = 1;
        iPMN2 = 2;
        ip1 = 1;

        while ((ip1 <= nDPM1) && !result) {
            xd1 = getXValues().value[ip1];
            yd1 = vzValues.value[ip1];
            ip2 = ip1 + 1;

            while ((ip2 <= nDP0) && !result) {
                xd2 = getXValues().value[ip2];
                yd2 = vzValues.value[ip2];
                dSQI = MathUtils.sqr(xd2 - xd1) + MathUtils.sqr(yd2 - yd1);

                // Only exact coincidence in x and z counts as a duplicate; near-duplicates stay
                // and only lower dSQMN.
                if (dSQI == 0.0) {

                    // duplicated point deleted
                    for (int i = ip2; i < nDP0; i++) {
                        getXValues().value[i] = getXValues().value[i + 1];
                        getYValues().value[i] = getYValues().value[i + 1];
                        vzValues.value[i] = vzValues.value[i + 1];
                    }

                    tmpCount--;
                    nDP0--;
                    nDPM1--;
                    ip2--;
                    // Setting result ends both loops, so the caller rescans from the start with
                    // the reduced counts.
                    result = true;
                } else if (dSQI < dSQMN) {
                    dSQMN = dSQI;
                    iPMN1 = ip1;
                    iPMN2 = ip2;
                }

                ip2++;
            }

            ip1++;
        }

        return result;
    }

    private void checkColinear() {
        // Colinear tolerance: a cross product up to the closest pair's squared length times RATIO
        // counts as lying on that line.
        double aR = dSQ12 * RATIO;
        xd1 = getXValues().value[iPMN1];
        yd1 = vzValues.value[iPMN1];
        double dX21 = getXValues().value[iPMN2] - xd1;
        double dY21 = vzValues.value[iPMN2] - yd1;
        int ip = 0;
        int jp = 3;
        double coLinear = 0.0;

        // Walks iWP from slot 3, in distance order, until a point's cross product against the
        // closest-pair line exceeds the tolerance; if none does, the loop ends on the last slot
        // examined.
        while ((jp <= nDP0) && (coLinear <= aR)) {
            ip = iWP[jp];
            coLinear = (Math.abs((vzValues.value[ip] - yd1) * dX21 - (getXValues().value[ip] - xd1)
                    * dY21));
            jp++;
        }

		/* Move the first non-colinear point found, if any, to the 3rd position.
		   Note that jp has been incremented!
		*/
        if (--jp != 3) {
            // Shifts slots 3 to jp-1 up one place and puts the found point in slot 3; with a hit
            // at slot 5, slots 3 and 4 move to 4 and 5.
            int jpmx = jp;
            jp = jpmx + 1;

            for (int i = 4; i <= jpmx; i++) {
                jp--;
                iWP[jp] = iWP[jp - 1];
            }

            iWP[3] = ip;
        }
    }

    /**
     * Twice the signed area of triangle 1-2-3, positive when point 3 lies counterclockwise of the
     * line from 1 to 2; side(0,0, 1,0, 0,1) = 1.
     */
    private static double side(double u1, double v1, double u2, double v2,
                               double u3, double v3) {
        return ((v3 - v1) * (u2 - u1) - (u3 - u1) * (v2 - v1));
    }

    /**
     * Builds triangle 1 from the closest pair and iWP[3], swapping the pair when needed so side is
     * not negative, and records its three edges as the border, each pointing to triangle 1.
     */
    private void addFirst() {
        ip1 = iPMN1;
        ip2 = iPMN2;
        int ip3 = iWP[3];

        if (side(getXValues().value[ip1], vzValues.value[ip1], getXValues().value[ip2],
                vzValues.value[ip2], getXValues().value[ip3], vzValues.value[ip3]) < 0.0) {
            ip1 = iPMN2;
            ip2 = iPMN1;
        }

        numTriangles = 1;
        nTT3 = 3;
        iPT[1] = ip1;
        iPT[2] = ip2;
        iPT[3] = ip3;
        numLines = 3;
        nLT3 = 9;
        iPL[1] = ip1;
        iPL[2] = ip2;
        iPL[3] = 1;
        iPL[4] = ip2;
        iPL[5] = ip3;
        iPL[6] = 1;
        iPL[7] = ip3;
        iPL[8] = ip1;
        iPL[9] = 1;
    }

    private void shiftIPLArray() {
        for (int i = 1; i <= nSH; i++) {
            int tmp = i * 3;
            int tmpSource = tmp + nLT3;

            iPL[tmpSource - 2] = iPL[tmp - 2];
            iPL[tmpSource - 1] = iPL[tmp - 1];
            iPL[tmpSource] = iPL[tmp];
        }

        for (int i = 1; i <= nLT3 / 3; i++) {
            int tmp = i * 3;
            int tmpSource = tmp + nSH * 3;

            iPL[tmp - 2] = iPL[tmpSource - 2];
            iPL[tmp - 1] = iPL[tmpSource - 1];
            iPL[tmp] = iPL[tmpSource];
        }

        jPMX -= nSH;
    }

    /**
     * Created on first call; until then draw traces no border.
     */
    public ChartPen getOutline() {
        if (border == null) {
            border = new ChartPen(chart, Color.WHITE, false);
        }

        return border;
    }

    private void part1() {
        double dX;
        double dY;
        double aR;

        for (int jp2 = 2; jp2 <= numLines; jp2++) {
            ip2 = iPL[3 * jp2 - 2];
            xd2 = getXValues().value[ip2];
            yd2 = vzValues.value[ip2];
            dX = xd2 - xd1;
            dY = yd2 - yd1;
            aR = dY * dXMN - dX * dYMN;

            if (aR <= aRMN) {
                dSQI = MathUtils.sqr(dX) + MathUtils.sqr(dY);

                if ((aR < -aRMN) || (dSQI < dSQMN)) {
                    jPMN = jp2;
                    dXMN = dX;
                    dYMN = dY;
                    dSQMN = dSQI;
                    aRMN = dSQMN * RATIO;
                }
            }

            aR = dY * dXMX - dX * dYMX;

            if (aR >= -aRMX) {
                dSQI = MathUtils.sqr(dX) + MathUtils.sqr(dY);

                if ((aR > aRMX) || (dSQI < dSQMX)) {
                    jPMX = jp2;
                    dXMX = dX;
                    dYMX = dY;
                    dSQMX = dSQI;
                    aRMX = dSQMX * RATIO;
                }
            }
        }
    }

    private void addTriangles() {
        jWL = 0;
        nLNT3 = 0;

        for (int jp2 = jPMX; jp2 <= numLines; jp2++) {
            int jp2t3 = jp2 * 3;
            ipl1 = iPL[jp2t3 - 2];
            ipl2 = iPL[jp2t3 - 1];
            int iT = iPL[jp2t3];

            // Add triangle
            numTriangles++;
            nTT3 += 3;
            iPT[nTT3 - 2] = ipl2;
            iPT[nTT3 - 1] = ipl1;
            iPT[nTT3] = ip1;

            // Update line array entries
            // Add two lines and update
            if (jp2 == jPMX) {
                iPL[jp2t3 - 1] = ip1;
                iPL[jp2t3] = numTriangles;
            }

            // Last line adjoins first line
            if (jp2 == numLines) {
                nLN = jPMX + 1;
                nLNT3 = nLN * 3;
                iPL[nLNT3 - 2] = ip1;
                iPL[nLNT3 - 1] = iPL[1];
                iPL[nLNT3] = numTriangles;
            }

            // Get third point in adjacent triangle and perform diagonal exchange
            // if needed
            iTT3 = iT * 3;
            // Finds the vertex of triangle iT that is neither ipl1 nor ipl2, checking its slots in
            // order.
            int iPTI = iPT[iTT3 - 2];

            if (iPTI == ipl1 || (iPTI == ipl2)) {
                iPTI = iPT[iTT3 - 1];

                if (iPTI == ipl1 || (iPTI == ipl2)) {
                    iPTI = iPT[iTT3];
                }
            }

            // On a swap, triangle iT becomes iPTI-ipl1-ip1 and the new triangle ipl2-iPTI-ip1, so
            // border lines touching them must name the triangle now holding them, and the two
            // outer lines ipl1-iPTI and iPTI-ipl2 are queued for improveTriangles.
            if (iDxchg(ip1, iPTI, ipl1, ipl2) != 0) {
                iPT[iTT3 - 2] = iPTI;
                iPT[iTT3 - 1] = ipl1;
                iPT[iTT3] = ip1;
                iPT[nTT3 - 1] = iPTI;

                if (jp2 == jPMX) {
                    iPL[jp2t3] = iT;
                }

                if (jp2 == numLines) {

                    // First line in triangle adjacent
                    if (iPL[3] == iT) {
                        iPL[3] = numTriangles;
                    }
                }

                jWL += 4;
                iWL[jWL - 3] = ipl1;
                iWL[jWL - 2] = iPTI;
                iWL[jWL - 1] = iPTI;
                iWL[jWL] = ipl2;
            }
        }

    }

    /**
     * Makes at most NREP passes over the queued lines: for each, it finds the two triangles
     * holding both endpoints, scanning from the newest triangle back, and swaps their shared line
     * when iDxchg asks, queueing the four outer lines. A pass that queues nothing ends the loop;
     * otherwise only the lines queued in that pass carry over.
     */
    private void improveTriangles() {
        boolean loopFlag;
        int iPT1;
        int iPT2;
        int iPT3;
        int nTF;
        int iLF;
        int iREP;
        int tmp;

        int nTT3P3 = nTT3 + 3;

        for (iREP = 1; iREP <= NREP; iREP++) {
            for (iLF = 1; iLF <= nLF; iLF++) {
                ipl1 = iWL[iLF * 2 - 1];
                ipl2 = iWL[iLF * 2];
                nTF = 0;
                loopFlag = true;
                tmp = 3;

                while ((loopFlag) && (tmp <= nTT3)) {
                    iTT3 = nTT3P3 - tmp;

                    iPT1 = iPT[iTT3 - 2];
                    iPT2 = iPT[iTT3 - 1];
                    iPT3 = iPT[iTT3];

                    if ((ipl1 == iPT1 || (ipl1 == iPT2) || (ipl1 == iPT3))
                            && (ipl2 == iPT1 || ipl2 == iPT2 || (ipl2 == iPT3))) {

                        // Found adjacent triangles
                        nTF++;
                        iTF[nTF] = iTT3 / 3;

                        if (nTF == 2) {
                            loopFlag = false;
                        }
                    }

                    tmp += 3;
                }

                // Adjacent triangles found
                if (nTF >= 2) {

                    // Find points in adjacent triangles "opposite" active line
                    int iT1T3 = iTF[1] * 3;
                    iPTI1 = iPT[iT1T3 - 2];

                    if (iPTI1 == ipl1 || (iPTI1 == ipl2)) {
                        iPTI1 = iPT[iT1T3 - 1];

                        if (iPTI1 == ipl1 || (iPTI1 == ipl2)) {
                            iPTI1 = iPT[iT1T3];
                        }
                    }

                    int iT2T3 = iTF[2] * 3;
                    iPTI2 = iPT[iT2T3 - 2];

                    if (iPTI2 == ipl1 || (iPTI2 == ipl2)) {
                        iPTI2 = iPT[iT2T3 - 1];

                        if (iPTI2 == ipl1 || (iPTI2 == ipl2)) {
                            iPTI2 = iPT[iT2T3];
                        }
                    }

                    // Perform diagonal exchange if needed
                    if (iDxchg(iPTI1, iPTI2, ipl1, ipl2) != 0) {
                        iPT[iT1T3 - 2] = iPTI1;
                        iPT[iT1T3 - 1] = iPTI2;
                        iPT[iT1T3] = ipl1;
                        iPT[iT2T3 - 2] = iPTI2;
                        iPT[iT2T3 - 1] = iPTI1;
                        iPT[iT2T3] = ipl2;

                        // Save changed lines
                        jWL += 8;
                        iWL[jWL - 7] = ipl1;
                        iWL[jWL - 6] = iPTI1;
                        iWL[jWL - 5] = iPTI1;
                        iWL[jWL - 4] = ipl2;
                        iWL[jWL - 3] = ipl2;
                        iWL[jWL - 2] = iPTI2;
                        iWL[jWL - 1] = iPTI2;
                        iWL[jWL] = ipl1;

                        calcBorder();
                    }
                }
            }

            // Copy active lines to working array
            // If no changes made, exit loop
            tmp = nLF;
            // nLF now counts old and new pairs together, so equality means this pass made no swap.
            nLF = jWL / 2;

            if (nLF == tmp) {
                break;
            }

            // Prepare for next iteration
            jWL = 0;
            // Moves the pairs queued in this pass, from pair old nLF + 1 onward, to the front of
            // iWL.
            tmp = (tmp + 1) * 2;
            int tmpNLF = 2 * nLF;

            while (tmp <= tmpNLF) {
                jWL += 2;
                iWL[jWL - 1] = iWL[tmp - 1];
                iWL[jWL] = iWL[tmp];

                tmp += 2;
            }

            nLF = jWL / 2;
        }
    }

    /**
     * Puts every point except the closest pair into iWP from slot 3, keyed by squared distance to
     * the pair's midpoint, then selection-sorts those slots ascending.
     */
    private void sortRest() {
        double xDMP = (getXValues().value[iPMN1] + getXValues().value[iPMN2]) * 0.5;
        double yDMP = (vzValues.value[iPMN1] + vzValues.value[iPMN2]) * 0.5;
        int jp1 = 2;

        for (int tmpip1 = 1; tmpip1 <= nDP0; tmpip1++) {

            if ((tmpip1 != iPMN1) && (tmpip1 != iPMN2)) {
                jp1++;
                iWP[jp1] = tmpip1;
                wK[jp1] = MathUtils.sqr(getXValues().value[tmpip1] - xDMP)
                        + MathUtils.sqr(vzValues.value[tmpip1] - yDMP);
            }
        }

        for (jp1 = 3; jp1 <= nDPM1; jp1++) {
            dSQMN = wK[jp1];
            jPMN = jp1;

            for (int jp2 = jp1; jp2 <= nDP0; jp2++) {
                double dSQ = wK[jp2];

                if (dSQ < dSQMN) {
                    dSQMN = dSQ;
                    jPMN = jp2;
                }
            }

            // Swap points
            int tmp = iWP[jp1];
            iWP[jp1] = iWP[jPMN];
            iWP[jPMN] = tmp;
            // Only the key at jPMN needs the old slot's value, since slot jp1 is never read again.
            wK[jPMN] = wK[jp1];
        }
    }

    private void calcTriangle(int jp1) {
        ip1 = iWP[jp1];
        xd1 = getXValues().value[ip1];
        yd1 = vzValues.value[ip1];
        ip2 = iPL[1];
        jPMN = 1;
        xd2 = getXValues().value[ip2];
        yd2 = vzValues.value[ip2];
        dXMN = xd2 - xd1;
        dYMN = yd2 - yd1;
        dSQMN = MathUtils.sqr(dXMN) + MathUtils.sqr(dYMN);
        aRMN = dSQMN * RATIO;
        jPMX = 1;
        dXMX = dXMN;
        dYMX = dYMN;
        dSQMX = dSQMN;
        aRMX = aRMN;
        part1();

        // When the counterclockwise extreme precedes the clockwise one, adding numLines lets the
        // range run forward through the wrap; numLines 5, jPMN 4 and jPMX 2 give 7, and after the
        // rotation by 3 it is 4.
        if (jPMX < jPMN) {
            jPMX += numLines;
        }

        nSH = jPMN - 1;

        if (nSH > 0) {
            shiftIPLArray();
        }

        addTriangles();
        numLines = nLN;
        nLT3 = nLNT3;
        // Pairs queued by addTriangles; improveTriangles runs only when there are some and
        // improvedTriangles is set.
        nLF = jWL / 2;

        if ((nLF != 0) && improvedTriangles) {
            improveTriangles();
        }
    }

    private void createTriangles() {
        tmpCount = getCount();
        nDP0 = tmpCount - 1;
        nDPM1 = nDP0 - 1;
        numTriangles = 0;
        numLines = 0;

        // Duplicate removal repeats until a full scan finds none, each scan needing at least four
        // points left.
        boolean removed = tmpCount >= 4 && findClosestPair();
        while (removed) {
            removed = tmpCount >= 4 && findClosestPair();
        }

        // With fewer than four points nothing is built: both counts stay 0, draw fills nothing,
        // and iCreated stays false so the next draw tries again.
        if (tmpCount >= 4) {
            // The arrays are only allocated here, once duplicates have been removed.
            iPT = new int[6 * tmpCount - 15];
            iPL = new int[6 * tmpCount];
            iWL = new int[18 * tmpCount];
            iWP = new int[tmpCount];
            wK = new double[tmpCount];
            dSQ12 = dSQMN;

            // sort remaining points by distance from the midpoint of the closest pair
            sortRest();
            checkColinear();
            addFirst();

            // iWP slot 3 went into the first triangle, so insertion starts at slot 4.
            for (int jp1 = 4; jp1 <= nDP0; jp1++) {
                calcTriangle(jp1);
            }

            iCreated = true;
        }
    }

    @Override
    public void clear() {
        super.clear();
        // Forces the next draw to rebuild the mesh.
        iCreated = false;
    }

    @Override
    protected int numSampleValues() {
        return 15;
    }

    /**
     * Stores the value color of point index in colors[aPoint] and returns the point's x, y and
     * depth positions.
     */
    private Point3D calcPoint(int aPoint, int index) {
        colors[aPoint] = getValueColor(index);
        return new Point3D(calcXPos(index), calcYPos(index), calcZPos(index));
    }

    /**
     * Inserts before the first node it should precede: larger z first when tmpForward, smaller z
     * first otherwise. A node equal in z goes after the existing equals, and an empty list makes
     * it the head.
     */
    private void addByZ(Triangle aTriangle) {
        Triangle last = null;

        for (Triangle tmp = triangles; tmp != null; tmp = tmp.next) {

            if ((tmpForward && (aTriangle.z > tmp.z))
                    || (!tmpForward && (tmp.z > aTriangle.z))) {

                if (tmp.prev != null) {
                    aTriangle.prev = tmp.prev;
                    tmp.prev.next = aTriangle;
                } else {
                    triangles = aTriangle;
                }

                tmp.prev = aTriangle;
                aTriangle.next = tmp;

                return;
            }

            last = tmp;
        }

		if (last != null) {
            last.next = aTriangle;
            aTriangle.prev = last;
        } else {
            triangles = aTriangle;
        }
    }

    public boolean getHideTriangles() {
        return hide;
    }

    public void setHideTriangles(boolean value) {
        hide = setBooleanProperty(hide, value);
    }

    @Override
    protected void draw() {
        IGraphics3D g = chart.getGraphics3D();

        if (getPen().getVisible() || getBrush().getVisible()) {
            g.setBrush(getBrush());
            g.setPen(getPen());

            // Depth sorting is used only with hiding on, a solid brush and graphics without full
            // rotation; the triangles are projected to screen points and filled in list order, so
            // later ones cover earlier ones.
            if (getHideTriangles() && !g.getSupportsFullRotation()
                    && getBrush().getSolid()) {

                tmpForward = !chart.getAxes().getDepth().getInverted();

                triangles = null;

                for (int t = 1; t <= numTriangles; t++) {
                    int tmp = 3 * t;

                    points.p0 = calcPoint(0, iPT[tmp - 2]);
                    points.p1 = calcPoint(1, iPT[tmp - 1]);
                    points.p2 = calcPoint(2, iPT[tmp]);

                    Triangle tmpTriangle = new Triangle();
                    tmpTriangle.next = null;
                    tmpTriangle.prev = null;

                    // The key is the largest data z of the three vertices, not a projected depth.
                    tmpTriangle.z = Math.max(vzValues.value[iPT[tmp]], Math.max(
                            vzValues.value[iPT[tmp - 1]],
                            vzValues.value[iPT[tmp - 2]]));

                    tmpTriangle.p[0] = chart.getGraphics3D().calc3DPoint(points.p0);
                    tmpTriangle.p[1] = chart.getGraphics3D().calc3DPoint(points.p1);
                    tmpTriangle.p[2] = chart.getGraphics3D().calc3DPoint(points.p2);

                    tmpTriangle.color = colors[0];

                    addByZ(tmpTriangle);
                }

                for (Triangle tri = triangles; tri != null; tri = tri.next) {
                    g.getBrush().setColor(tri.color);
                    g.polygon(tri.p);
                }

            } else {
                // Otherwise each triangle goes straight to the 3D triangle call, filled with its
                // first vertex's color.
                for (int t = 1; t <= numTriangles; t++) {
                    int tmp = 3 * t;

                    points.p0 = calcPoint(0, iPT[tmp - 2]);
                    points.p1 = calcPoint(1, iPT[tmp - 1]);
                    points.p2 = calcPoint(2, iPT[tmp]);

                    g.getBrush().setColor(colors[0]);
                    g.triangle(points);
                }

            }
        }

        if (border != null && border.getVisible()) {
            g.setPen(border);

            // Draws each border line from its start point to its end point, outlining the meshed
            // area.
            for (int t = 1; t <= numLines; t++) {
                points.p0 = calcPoint(0, iPL[3 * t - 2]);
                g.moveTo(points.p0);

                points.p1 = calcPoint(1, iPL[3 * t - 1]);
                g.lineTo(points.p1);
            }

        }

    }

}

/*
 * Pins down RC4Cipher's internal state by reading its package-private fields s, i and j directly.
 * It checks the identity table after construction and the exact values after the first three
 * keystream steps. It also checks the XOR output, and that init leaves s a permutation.
 */
package com.meldaro.uptime.base.util.crypto;

import junit.framework.TestCase;

public class RC4Test extends TestCase {
    private RC4Cipher stream;

    @Override
    protected void setUp() throws Exception {
        stream = new RC4Cipher();
    }

    public void testInitialState() {
        assertEquals(0, stream.i);
        assertEquals(0, stream.j);
        for (int i = 0; i < 255; i++) {
            assertEquals("S[" + i + "]", i, stream.s[i]);
        }
    }

    public void testNextValue() {
        // Starting from the identity table, step one sets i=1 and j=0+s[1]=1, so the swap does
        // nothing and the output is 1+1=2. Step two sets i=2 and j=1+s[2]=3, then swaps s[2] and
        // s[3], giving 3+2=5. Step three sets j=3+s[3]=5, swaps s[3] and s[5], and gives 5+2=7.
        int v1 = stream.next();

        assertEquals(1, stream.i);
        assertEquals(1, stream.j);
        assertEquals(1, stream.s[1]);
        assertEquals(2, v1);

        int v2 = stream.next();
        assertEquals(2, stream.i);
        assertEquals(3, stream.j);
        assertEquals(3, stream.s[2]);
        assertEquals(2, stream.s[3]);
        assertEquals(5, v2);

        int v3 = stream.next();
        assertEquals(3, stream.i);
        assertEquals(5, stream.j);
        assertEquals(2, stream.s[5]);
        assertEquals(5, stream.s[3]);
        assertEquals(7, v3);
    }

    public void testCrypt() {
        // The same keystream as above is XORed with the input: 100^2=102, 28^5=25, 255^7=248.
        int v1 = stream.next(100);
        assertEquals(102, v1);
        int v2 = stream.next(28);
        assertEquals(25, v2);
        int v3 = stream.next(255);
        assertEquals(248, v3);
    }

    public void testInitializeSBox() {
        byte[] key = new byte[] { 0x55, 0x23, (byte) 0xf3, 0x7f };
        stream.init(key);

        // The first init step computes j=(0+0+0x55+256)%256=0x55 and swaps s[0] with s[85], which
        // places 0x55 at index 0.
        assertEquals(0x55, stream.s[0]);
        assertIsPermutation(stream.s);
    }

    /**
     * There are 256 entries, so finding every value from 0 to 255 proves that each appears exactly
     * once.
     */
    private void assertIsPermutation(int[] s) {
        boolean[] exists = new boolean[256];
        for (int i = 0; i < 256; i++)
            exists[i] = false;

        for (int i = 0; i < 256; i++)
            exists[s[i]] = true;

        for (int i = 0; i < 256; i++)
            assertTrue("value " + i, exists[i]);
    }
}

/*
 * Checks LabelPrint's command strings and its fixed-size static buffer by calling them directly,
 * with no printer involved.
 */
package com.example.iprtlabelprinterlibrary;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LabelPrintTest {

	@Test
	public void printPassesOnlyCopyCountsZeroToTwoAndFormOnlyForOne() {
		// Copy counts outside 0 to 2 become 0, as 5 and -1 show, and the FORM line appears only
		// for form 1, not for 0 or 2.
		assertEquals("PR 0\r\nFORM\r\nPRINT\r\n", LabelPrint.label_print(5, 1));
		assertEquals("PR 0\r\nPRINT\r\n", LabelPrint.label_print(-1, 0));
		assertEquals("PR 2\r\nPRINT\r\n", LabelPrint.label_print(2, 2));
	}

	@Test
	public void textRotationPicksCommand() {
		String modes = "UT 0\r\nSETBOLD 0\r\nIT 0\r\n";
		// Rotation 1 to 3 selects T90, T180 and T270, and 4 falls back to plain TEXT, each after
		// the same three mode lines.
		assertEquals(modes + "T90 24 0 1 2 a\r\n", LabelPrint.label_put_text(1, 2, "a", 24, 0, 1, 0, 0, 0));
		assertEquals(modes + "T180 24 0 1 2 a\r\n", LabelPrint.label_put_text(1, 2, "a", 24, 0, 2, 0, 0, 0));
		assertEquals(modes + "T270 24 0 1 2 a\r\n", LabelPrint.label_put_text(1, 2, "a", 24, 0, 3, 0, 0, 0));
		assertEquals(modes + "TEXT 24 0 1 2 a\r\n", LabelPrint.label_put_text(1, 2, "a", 24, 0, 4, 0, 0, 0));
	}

	@Test
	public void bufWriteDropsWholeChunkPastEnd() {
		// Starting 2 bytes short of the 8 KiB buffer, a 3-byte write is dropped entirely while a
		// 2-byte write fills it exactly; the finally block resets the static buffer so other tests
		// start empty.
		LabelPrint.LabelDataSize = 8 * 1024 - 2;
		try {
			LabelPrint.buf_write(new byte[] {7, 8, 9}, 3, 0);
			assertEquals(8 * 1024 - 2, LabelPrint.LabelDataSize);
			assertEquals(0, LabelPrint.LabelBuf[8 * 1024 - 2]);
			LabelPrint.buf_write(new byte[] {7, 8}, 2, 0);
			assertEquals(8 * 1024, LabelPrint.LabelDataSize);
			assertEquals(8, LabelPrint.LabelBuf[8 * 1024 - 1]);
		} finally {
			LabelPrint.LabelDataSize = 0;
			LabelPrint.LabelBuf = new byte[8 * 1024];
		}
	}
}

/*
 * Lists the four quarter-turn rotations, 0, 90, 180 and 270 degrees, as an enum.
 */
package com.example.iprtlabelprinterlibrary;

public class BasePrinter {

	public enum PRotate {
		Rotate_0, Rotate_90, Rotate_180, Rotate_270
	}
}

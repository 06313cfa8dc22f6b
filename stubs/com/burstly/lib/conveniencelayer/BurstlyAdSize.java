// Stand-in for the Burstly ad SDK, which can't be had here.
package com.burstly.lib.conveniencelayer;

/** A banner's size in pixels. */
public class BurstlyAdSize {
	private final int width;
	private final int height;

	public BurstlyAdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}

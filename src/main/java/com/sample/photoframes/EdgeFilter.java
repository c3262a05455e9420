/*
 * Detects edges by running a 3x3 kernel through ConvolutionFilter with divisor 1 and offset 127,
 * returning the new bitmap.
 */
package com.sample.photoframes;

import android.graphics.Bitmap;

public class EdgeFilter {
	public static Bitmap applyEdgeDetection(Bitmap source) {
		// The weights sum to zero (4 minus four corner 1s), so a uniform area sums to 0 before the
		// divisor and offset are applied.
		double[][] edgeDetectionKernel = {
				{ -1, 0, -1 },
				{ 0, 4, 0 },
				{ -1, 0, -1 }
		};

		ConvolutionFilter convolutionFilter = new ConvolutionFilter(3);
		convolutionFilter.setKernel(edgeDetectionKernel);
		convolutionFilter.divisor = 1.0;
		convolutionFilter.offset = 127.0;

		return ConvolutionFilter.applyConvolution(source, convolutionFilter);
	}
}

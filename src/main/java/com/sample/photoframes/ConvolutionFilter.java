/*
 * Runs a 3x3 convolution over a Bitmap and returns a new Bitmap. For each interior pixel it
 * multiplies the red, green and blue of its 3x3 neighbourhood by the kernel, divides the sum by
 * divisor, adds offset, clamps to 0..255 and keeps the centre pixel's alpha. Call setKernel and
 * set divisor and offset before applyConvolution, which reads them from the filter.
 */
package com.sample.photoframes;

import android.graphics.Bitmap;
import android.graphics.Color;

public class ConvolutionFilter {



    /**
     * Indexed [column][row]; only the top-left 3x3 cells are read, so size must be at least 3.
     */
    public double[][] kernel;
    public double divisor =1.0;
    public double offset=1.0;

    // Constructor.
    public ConvolutionFilter(int size) {
        kernel = new double[size][size];
    }

    // Work processor.
    public static Bitmap applyConvolution(Bitmap source, ConvolutionFilter filter) {

        // Get width & height.
        int w = source.getWidth();
        int h = source.getHeight();

        // Create Bitmap for results.
        Bitmap result = Bitmap.createBitmap(w, h, source.getConfig());

        // Define range.
        int filterRange = 3;
        int range = filterRange/2;

        // Let's start convolution matrix.
        int[][] colorMatrix = new int[filterRange][filterRange];

        // Loop pixels.
        for (int y=0; y<h-(range*2); y++) {
            // The window spans x..x+2 and y..y+2, so the bounds stop two short. The result goes to
            // the centre (x+1, y+1), so the one-pixel border of the result keeps its initial
            // pixels. Images under 3 pixels wide or high get no writes.
            for (int x=0; x<w-(range*2); x++) {

                // Get sub-matrix of source matrix.
                for (int fy=0; fy<filterRange; fy++)
                    for (int fx=0; fx<filterRange; fx++)
                        colorMatrix[fx][fy] = source.getPixel(x+fx,y+fy);

                // Get alpha.
                final int alpha = Color.alpha(colorMatrix[range][range]);

                // Assign ARGB..
                int resultR = 0;
                int resultG = 0;
                int resultB = 0;

                // Loop convolution matrix.
                for (int vx=0; vx<3; vx++) {
                    for (int vy=0; vy<3; vy++) {
                        // Compound assignment to an int truncates after each term, e.g. 10 +
                        // 100*0.111 becomes 21, not 21.1.
                        resultR += Color.red(colorMatrix[vx][vy])*filter.kernel[vx][vy];
                        resultG += Color.green(colorMatrix[vx][vy])*filter.kernel[vx][vy];
                        resultB += Color.blue(colorMatrix[vx][vy])*filter.kernel[vx][vy];
                    }
                }

                // Normalize and adjust offset.
                resultR = (int)(resultR / filter.divisor + filter.offset);
                // A zero divisor gives infinity or NaN, which the cast turns into an int extreme
                // or 0, so the clamp yields 255 or 0.
                resultG = (int)(resultG / filter.divisor + filter.offset);
                resultB = (int)(resultB / filter.divisor + filter.offset);

                // Correcting...
                if (resultR < 0) { resultR = 0; } else if (resultR > 255) { resultR = 255; }
                if (resultG < 0) { resultG = 0; } else if (resultG > 255) { resultG = 255; }
                if (resultB < 0) { resultB = 0; } else if (resultB > 255) { resultB = 255; }

                // Assign result.
                result.setPixel(x+1, y+1, Color.argb(alpha, resultR, resultG, resultB));
            }
        }

        return result;
    }

    // Set filter.
    public void setKernel(double[][] matrix) {
        // Copies just the top-left 3x3 of matrix, which must be at least that big.
        for (int y=0; y<3; y++ )
            for (int x=0; x<3; x++ )
                kernel[x][y] = matrix[x][y];
    }
}

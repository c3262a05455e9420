/*
 * Checks the convolution helpers on small 5×5 bitmaps under native graphics, so getPixel returns
 * the values that were actually computed.
 */
package com.sample.photoframes;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EdgeFilterTest {

    private static Bitmap filled(int color) {
        Bitmap bitmap = Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void uniformAreaBecomesOffsetGreyAndBorderStaysUnwritten() {
        // The same 127 in every channel, from an arbitrary input colour, means the edge kernel's
        // weights sum to zero and 127 is added. The one-pixel border is never written and stays
        // transparent 0.
        Bitmap result = EdgeFilter.applyEdgeDetection(filled(Color.rgb(10, 200, 30)));
        assertEquals(Color.rgb(127, 127, 127), result.getPixel(2, 2));
        assertEquals(Color.rgb(127, 127, 127), result.getPixel(1, 3));
        assertEquals(0, result.getPixel(0, 2));
        assertEquals(0, result.getPixel(4, 4));
    }

    @Test
    public void edgesClampToChannelRange() {
        Bitmap source = filled(Color.BLACK);
        source.setPixel(2, 2, Color.WHITE);
        Bitmap result = EdgeFilter.applyEdgeDetection(source);
        // The lone white pixel overflows to 255 at its own spot, and its diagonal neighbour clamps
        // down to 0. The pixel directly above it gets no weight from it and stays at 127.
        assertEquals(Color.WHITE, result.getPixel(2, 2));
        assertEquals(Color.BLACK, result.getPixel(1, 1));
        assertEquals(Color.rgb(127, 127, 127), result.getPixel(2, 1));
    }

    @Test
    public void convolutionDividesAddsOffsetAndReadsKernelByXThenY() {
        ConvolutionFilter average = new ConvolutionFilter(3);
        average.setKernel(new double[][]{{1, 1, 1}, {1, 1, 1}, {1, 1, 1}});
        average.divisor = 9;
        // Nine samples of 100 divided by 9 give 100, so the expected 101 shows a default offset of
        // 1.
        assertEquals(Color.rgb(101, 101, 101), ConvolutionFilter.applyConvolution(filled(Color.rgb(100, 100, 100)), average).getPixel(2, 2));

        Bitmap source = filled(Color.BLACK);
        source.setPixel(3, 2, Color.rgb(90, 60, 30));
        ConvolutionFilter right = new ConvolutionFilter(3);
        // kernel[2][1] means x+1, y+0, so each output copies the pixel to its right: (2,2) takes
        // the colour of (3,2). Getting exact values with offset 0 implies a default divisor of 1.
        right.setKernel(new double[][]{{0, 0, 0}, {0, 0, 0}, {0, 1, 0}});
        right.offset = 0;
        Bitmap shifted = ConvolutionFilter.applyConvolution(source, right);
        assertEquals(Color.rgb(90, 60, 30), shifted.getPixel(2, 2));
        assertEquals(Color.BLACK, shifted.getPixel(2, 1));
    }
}

/*
 * Checks that BlurBuilder.setBlurRadius keeps a radius inside (0, 25], as 10 is kept, and turns
 * 30, 0 and -1 into 25. The builder is made with a null argument, so none of this may touch it.
 */
package app.blur;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BlurBuilderTest {
    @Test
    public void radiusOutsideTheIntrinsicRangeFallsBackToTheMaximum() {
        BlurBuilder builder = BlurBuilder.create(null);
        assertEquals(10f, builder.setBlurRadius(10f).BLUR_RADIUS, 0f);
        assertEquals(25f, builder.setBlurRadius(30f).BLUR_RADIUS, 0f);
        assertEquals(25f, builder.setBlurRadius(0f).BLUR_RADIUS, 0f);
        assertEquals(25f, builder.setBlurRadius(-1f).BLUR_RADIUS, 0f);
    }
}

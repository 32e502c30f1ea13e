/*
 * Image filter that tints pixels yellow: red and green are each raised by 50, both are set to the
 * larger value capped at 255, and blue is set to 0 while alpha is kept.
 */
package jp.ne.valrevex.util;

import java.awt.image.RGBImageFilter;

/**
 * イメージをセピア調にするフィルター<br>
 * 
 * 
 *
 */
public final class YellowImageFilter extends RGBImageFilter {
    /* R Gで大きいほうにそろえる */
    public YellowImageFilter() {
        canFilterIndexColorModel = true;
    }
    @Override
    public int filterRGB( int x, int y, int rgb ) {
        int a = ( rgb & 0xff000000 ) >> 24;
        int r = ( rgb & 0x00ff0000 ) >> 16;
        int g = ( rgb & 0x0000ff00 ) >> 8;
        // Given r 100 and g 180, they become 150 and 230, then both become 230, so 0xFF64B4C8
        // gives 0xFFE6E600.
        r += 50;
        g += 50;
        if( r > g ) {
        	g = r;
        } else {
        	r = g;
        }
        if( r > 255 ) {
        	r = 255;
        	g = 255;
        }
        return ( a << 24 ) + ( r << 16 ) + ( g << 8 );
    }
}

/*
 * Image filter that either rearranges the color channels of each pixel or exchanges two exact ARGB
 * values. The three-argument constructor sets a channel order, each argument choosing which source
 * channel (RED, GREEN or BLUE) fills that output position; the two-argument constructor sets the
 * two colors to swap. filterRGB picks channel mode when both swap colors are zero.
 */
package jp.ne.valrevex.util;

import java.awt.image.RGBImageFilter;

/**
 * 色を変換するフィルター
 * 変換できるパターンはRED GREEN BLUE の3原色の変換
 *  
 *
 */
public final class SwapFilter extends RGBImageFilter {
    /** 赤色*/
    public static final int RED = 0;
    /** 緑色*/
    public static final int GREEN = 1;
    /** 青色*/    
    public static final int BLUE = 2;
    
    /**
     * Scratch arrays reused for every pixel instead of being allocated per call.
     */
    private final int[] rgbAry_ = new int[3];

    private final int[] newRgbAry_ = new int[3];
    private int first_;
    private int second_;
    private int third_;
    private int color1_;
    private int color2_;
    /**
     * コンストラクタ
     * 引数には置き換える色を先頭から順に指定する
     * 
     * @param first 置き換え後の先頭の色
     * @param second 置き換え後の2番目の色
     * @param third 置き換え後の3番目の色
     */
    public SwapFilter( int first, int second, int third ) {
        // Lets the filter act on a palette's colors instead of on each pixel, since the result
        // never depends on x or y.
        canFilterIndexColorModel = true;
    	first_ = first;
    	second_ = second;
    	third_ = third;
    }
    
    /**
     * コンストラクタ
     * @param color1 入れ替える色1
     * @param color2 入れ替える色2
     */
    public SwapFilter( int color1, int color2 ) {
    	color1_ = color1;
    	color2_ = color2;
    }
    
    /* (非 Javadoc)
     * @see java.awt.image.RGBImageFilter#filterRGB(int, int, int)
     */
    @Override
    public int filterRGB( int x, int y, int rgb ) {
        // Channel mode: with first=BLUE, second=GREEN and third=RED, the input 0xFF112233 becomes
        // 0xFF332211, and alpha is kept.
        if( color1_ == 0 && color2_ == 0 ) {
	        int a = ( rgb & 0xff000000 ) >> 24;
	        rgbAry_[0] = ( rgb & 0x00ff0000 ) >> 16;
	        rgbAry_[1] = ( rgb & 0x0000ff00 ) >> 8;
	        rgbAry_[2] = ( rgb & 0x000000ff );
	        newRgbAry_[0] = rgbAry_[first_];
	        newRgbAry_[1] = rgbAry_[second_];
	        newRgbAry_[2] = rgbAry_[third_];
	        
	        return ( a << 24 ) + ( newRgbAry_[0] << 16 ) + ( newRgbAry_[1] << 8 ) + newRgbAry_[2];
        } else {
        	//色１色２の形式の場合
        	if( rgb == color1_ ) {
        		// The whole ARGB value is compared, so a pixel matches only when its alpha also
        		// matches.
        		return color2_;
        	}
        	if( rgb == color2_ ) {
        		return color1_;
        	}
            return rgb;
        }
    }
}

/*
 * Turns each pixel whose red, green and blue channels are all at or below the matching channels of
 * a threshold color into pure black, keeping its alpha byte; any brighter channel leaves the pixel
 * unchanged.
 */
package jp.ne.valrevex.util;

import java.awt.image.RGBImageFilter;

/**
 * 黒に近い色を黒色に変換するフィルタークラス<br>
 *<br>
 * @see java.awt.image.ImageFilter<br>
 * @see java.awt.image.RGBImageFilter<br>
 */
public final class BlackFilter
    extends RGBImageFilter
{
/**
 * 黒色とみなす色情報
 */
  private final int black_;
  
/** 
 * 黒とみなす色情報を指定して BlackFilter を作成する<br> 
 * 
 * @param black 黒色とみなす色情報<br>
 */
  public BlackFilter( final int black )
  {
    canFilterIndexColorModel=true;
    black_=black;
  }
  
  @Override
  public final int filterRGB( final int x, final int y, int rgb )
  {
    // The masked channels are compared in place, so no shift is needed; for example, threshold
    // 0x202020 keeps 0x301010 because its red 0x30 is above 0x20.
    if( (rgb&0x00ff0000)>(black_&0x00ff0000) ) return rgb;
    if( (rgb&0x00ff00)>(black_&0x00ff00) ) return rgb;
    if( (rgb&0x00ff)>(black_&0x00ff)  ) return rgb;
    return rgb&0xff000000;
  }
}

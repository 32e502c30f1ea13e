package jp.ne.valrevex.util;

import java.awt.image.RGBImageFilter;

/**
 * 特定の色を透過色に変換するフィルタークラス<br>
 *<br>
 * @see java.awt.image.ImageFilter<br>
 * @see java.awt.image.RGBImageFilter<br>
 */
public final class AlphaFilter
    extends RGBImageFilter
{
/** 
 * 透明化する色
 */
    private final int alphaColor_;
/** 
 * 透明度
 */
    private final int alpha_;
/** 
 * 透明化する色を指定して AlphaFilter を作成する<br> 
 * <br>
 * @param alphaColor  透明化する色<br>
 */
  public AlphaFilter( final int alphaColor )
  {
    this(alphaColor,0);
  }
/** 
 * 透明化する色と透明度を指定して AlphaFilter を作成する<br> 
 * <br>
 * @param alphaColor  透明化する色<br>
 * @param alpha       透明度<br>
 */
  public AlphaFilter( final int alphaColor, final int alpha )
  {
    canFilterIndexColorModel=true;
    alphaColor_=alphaColor;
    alpha_     =alpha;
  }
  
  @Override
  public final int filterRGB( final int x, final int y, final int rgb )
  {
    final int color=rgb&0xffffff;
    if( (rgb&0xff000000)==0 ) return rgb;
    if( alphaColor_==-1 || color==alphaColor_ ) return (alpha_<<24)+color;
    return rgb;
  }
}

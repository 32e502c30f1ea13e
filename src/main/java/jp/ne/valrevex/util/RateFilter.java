/*
 * Scales the red, green and blue of every pixel by separate factors, clamped at 255, while alpha
 * is kept.
 */
package jp.ne.valrevex.util;

import java.awt.image.RGBImageFilter;

public final class RateFilter extends RGBImageFilter {

    private final double rRate_;
    private final double gRate_;
    private final double bRate_;

    public RateFilter(){
        this(0.7);
    }

    /**
     * 色フィルタ
     * @param rate 倍率
     */
    public RateFilter(double rate) {
        this(rate, rate, rate);
    }

    /**
     * 色フィルタ
     * @param rRate 赤倍率
     * @param gRate 緑倍率
     * @param bRate 青倍率
     */
    public RateFilter(double rRate, double gRate, double bRate){
        // Lets indexed images be converted by filtering their palette once, which works because
        // filterRGB ignores x and y.
        canFilterIndexColorModel = true;
        // Negative rates become 0, so a channel can be blanked but never inverted.
        if(rRate < 0)
            rRate = 0;
        if(gRate < 0)
            gRate = 0;
        if(bRate < 0)
            bRate = 0;

        rRate_ = rRate;
        gRate_ = gRate;
        bRate_ = bRate;
    }

    @Override
    public int filterRGB(int x, int y, int rgb) {
        //ピクセルの色の分割(32bit)
        //A        R        G        B
        //11111111 11111111 11111111 11111111
        int a = (rgb & 0xff000000) >> 24;
        int r = (rgb & 0x00ff0000) >> 16;
        int g = (rgb & 0x0000ff00) >>  8;
        int b = (rgb & 0x000000ff);

        // The compound assignment truncates the double result to int: 200 * 0.7 gives 140, and 200
        // * 1.5 gives 300, which is clamped to 255.
        r *= rRate_;
        if(r > 255)
            r = 255;
        g *= gRate_;
        if(g > 255)
            g = 255;
        b *= bRate_;
        if(b > 255)
            b = 255;

        // Each channel is between 0 and 255, so adding the shifted parts equals OR-ing them. a <<
        // 24 restores the alpha bits even though the shift above sign-extended them.
        return (a << 24) +
               (r << 16) +
               (g << 8) +
                b;
    }
}

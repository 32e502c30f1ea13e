/*
 * Static helpers that rebuild AWT images. The flips and quarter-turn rotations copy the pixels out
 * with a PixelGrabber, remap them in an int array and wrap the result in a MemoryImageSource.
 * Free-angle rotation instead paints onto an offscreen image created from a Component. The filter
 * helpers chain the image's producer through a FilteredImageSource. The two-argument forms only
 * start production, while the forms taking a Component block on a MediaTracker until the images
 * are ready. Free-angle rotation reuses the non-waiting filter form for its optional transparent
 * colour.
 */
package jp.ne.valrevex.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.ImageProducer;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

/**
 * 画像を操作するstaticなメソッドを集めたクラス
 */
public final class ImageFuncs {

    /**
     * reverse水平方向に反転させるときに設定する定数
     */
    public static final int REVERSE_HORIZONTAL = 0;
    /**
     * reverse垂直方向に反転させるときに設定する定数
     */
    public static final int REVERSE_VERTICAL = 1;

    /**
     * 90度回転させるときに設定する定数
     */
    public static final int ROTATE_90 = 0;
    /**
     * 180度回転させるときに設定する定数
     */
    public static final int ROTATE_180 = 1;
    /**
     * 270度回転させるときに設定する定数
     */
    public static final int ROTATE_270 = 2;

    /**
     * Private constructor keeps the class static-only.
     */
    private ImageFuncs() {}

    /**
     * 指定した画像を左右or上下に反転させる
     * @param image 反転させる画像
     * @param reverseDir 反転させる向き REVERSE_HORIZONTAL、REVERSE_VERTICAL
     * @return 画像
     */
    public static final Image getReversedImage(Image image, int reverseDir) {

        // The grab below fills pixels row by row, with pixel (x, y) at index y * width + x, which
        // every loop in this method relies on.
        int width = image.getWidth(null);
        int height = image.getHeight(null);

        int[] pixels = new int[width * height];

        //PixelGrabberを作成する
        PixelGrabber pg = new PixelGrabber(image, 0, 0, width, height, pixels, 0, width);
        //pixels[]にimageの各ピクセルが格納される
        try {
            pg.grabPixels();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any other reverseDir leaves the array as grabbed, so the result is an unflipped copy.
        if(reverseDir == REVERSE_HORIZONTAL){
            //これは"水平方向に反転させるとき"のコード
            for(int y = 0; y < height; y++){
                // Only the left half is walked, swapping each column with its mirror: for width 5,
                // columns 0 and 1 swap with 4 and 3, and the middle column 2 stays put. Walking
                // the full width would swap each pair twice and undo the flip.
                for(int x = 0; x < width / 2; x++){
                    int tmp = pixels[y * width + x];
                    pixels[y * width + x] = pixels[y * width + (width - x - 1)];
                    pixels[y * width + (width - x - 1)] = tmp;
                }
            }
        }else if(reverseDir == REVERSE_VERTICAL){
            //これは"垂直方向に反転"させるときのコード
            for(int x = 0; x < width; x++){
                // Same half-walk for each column: for height 4, rows 0 and 1 swap with rows 3 and
                // 2.
                for(int y = 0; y < height/ 2; y++){
                    int tmp = pixels[y * width + x];
                    pixels[y * width + x] = pixels[(height - y - 1)* width + x];
                    pixels[(height - y - 1) * width + x] = tmp;
                }
            }
        }

        //反転させた画像を作成
        MemoryImageSource mis = new MemoryImageSource(width, height, pixels, 0, width);
        return Toolkit.getDefaultToolkit().createImage(mis);
    }

    /**
     * 指定した画像を一定角度回転させる
     * @param image 操作する元画像
     * @param rotate ROTATE_90、ROTATE_180、ROTATE_270
     * @return 回転させた画像
     */
    public static final Image getRotatedImage(Image image, int rotate) {
        int width = image.getWidth(null);
        int height = image.getHeight(null);

        int[] pixels = new int[width * height];

        //PixelGrabberを作成する
        PixelGrabber pg = new PixelGrabber(image, 0, 0, width, height, pixels, 0, width);
        //pixels[]にimageの各ピクセルが格納される
        try {
            pg.grabPixels();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Stays null only for an unknown rotate value, and that case returns null before it is
        // used.
        MemoryImageSource mis = null;
        // The pixel count is the same for every case; only the 90 and 270 cases read the array
        // with swapped dimensions.
        int[] newPixels = new int[height * width];

        // Source (x, y) lands at column y, row width - x - 1, in an image height pixels wide. With
        // width 3 and height 2, the top-left pixel goes to index 0 + 2 * 2 = 4, which is row 2,
        // column 0, the bottom-left, so the picture turns counterclockwise.
        if(rotate == ROTATE_90){
            //これは"90度回転"させるときのコード
            for(int y = 0; y < height; y++){
                for(int x = 0; x < width; x++){
                    // ただし、newPixels[]は幅と高さが入れ替わるので注意！！
                    newPixels[y + (width - x -1) * height] = pixels[x + y * width];
                }
            }
            // Width and height are swapped here, and the scan size is the new width, which is the
            // old height.
            mis = new MemoryImageSource(height, width, newPixels, 0, height);
        }else if(rotate == ROTATE_180){
            //これは"180度回転"させるときのコード
            for(int y = 0; y < height; y++){
                for(int x = 0; x < width; x++){
                    // Each pixel goes to its point-mirrored position: for width 3 and height 2,
                    // (0, 0) lands at index 2 + 1 * 3 = 5, the last pixel.
                    newPixels[width - x -1 + (height - y -1)* width] = pixels[x + y * width];
                }
            }
            mis = new MemoryImageSource(width, height, newPixels, 0, width);
        }else if(rotate == ROTATE_270){
            //これは"270度回転"させるときのコード
            for(int y = 0; y < height; y++){
                // Source (x, y) lands at row x, column height - y - 1. With height 2, the top-left
                // pixel goes to index 0 + 1 = 1, the top-right, so this turn is clockwise.
                for(int x = 0; x < width; x++){
                    // ただし、newPixels[]は幅と高さが入れ替わるので注意！！
                    newPixels[x * height + (height - y -1)] = pixels[x + y * width];
                }
            }
            mis = new MemoryImageSource(height, width, newPixels, 0, height);
        }else
            return null;

        return Toolkit.getDefaultToolkit().createImage(mis);
    }

    /**
     * 指定した画像をある角度回転させた画像をえる。
     * @param inImage 元画像
     * @param rad ラジアン角度
     * @param bgColor 背景色(nullの場合は黒)
     * @param transparentColor 透明にする色(nullの場合は透明にしない)
     * @param canvas 画像の生成と描画に使うコンポーネント
     * @return 回転させた画像
     */
    public static final Image getRotatedImage(Image inImage, double rad, Color bgColor,
                                              Color transparentColor, Component canvas){
        // The output is the same size as the source, so rotated corners outside that rectangle are
        // cut off and uncovered areas show the background colour.
        int width = inImage.getWidth(null);
        int height = inImage.getHeight(null);
        Image outImage = canvas.createImage(width, height);
        Graphics2D g2 = (Graphics2D)outImage.getGraphics();
        //初期化
        g2.setColor( bgColor == null ? Color.black : bgColor) ;
        g2.fillRect(0, 0, width, height);
        //回転させながら描画
        g2.rotate(rad, width/2 , height/2);
        g2.drawImage(inImage, 0, 0, canvas);
        g2.dispose();
        //透明色があればその色を透明にする
        if(transparentColor != null){
            // Only the low 24 RGB bits of the colour are passed, with its alpha cleared. The
            // filtered image comes from the non-waiting overload, so its production has only been
            // started when it is returned.
            Image tmpImage = ImageFuncs.getFilteredImage(outImage, new AlphaFilter(transparentColor.getRGB() & 0xffffff, 0));
            outImage.flush();
            outImage = tmpImage;
        }
        return outImage;
    }

    /**
     * 複数画像を一括でフィルタをかける
     * @param inImages 画像配列
     * @param filter 画像フィルタ
     * @return フィルタをかけた画像配列
     */
    public static final Image[] getFilteredImage(Image[] inImages, ImageFilter filter) {
        // Each element goes through the single-image form, and a null element throws. The loop
        // runs from the end, but the output keeps the input order.
        Image[] outImages = new Image[inImages.length];
        for(int i = inImages.length - 1; i >= 0; i--){
            outImages[i] = getFilteredImage(inImages[i], filter);
        }
        return outImages;
    }

    /**
     * 画像をフィルタをかけた画像を取得する。画像の生成は開始されるが完了は待たない。
     * @param image 元画像
     * @param filter 画像フィルタ
     * @return フィルタをかけた画像
     */
    public static final Image getFilteredImage(Image image, ImageFilter filter) {
        ImageProducer source = image.getSource();
        ImageProducer producer = new FilteredImageSource(source, filter);
        Image outImage = Toolkit.getDefaultToolkit().createImage(producer);
        // Production is started at natural size (-1, -1) with no observer and is not waited for,
        // so callers may see a width of -1 until it finishes.
        Toolkit.getDefaultToolkit().prepareImage(outImage, -1, -1, null);
        return outImage;
    }

    /**
     * 複数画像を一括でフィルタをかけて画像が完全に生成されるまで待つ
     * @param inImages 画像配列
     * @param filter 画像フィルタ
     * @param component 親コンポーネント
     * @return フィルタをかけた画像配列
     */
    public static final Image[] getFilteredImage(Image[] inImages, ImageFilter filter, Component component) {
        // Every output is registered under tracker ID 0, so one waitForAll covers them all.
        MediaTracker mt = new MediaTracker(component);
        Image[] outImages = new Image[inImages.length];

        for(int i = inImages.length - 1; i >= 0; i--){
            ImageProducer source = inImages[i].getSource();
            ImageProducer producer = new FilteredImageSource(source, filter);
            outImages[i] = Toolkit.getDefaultToolkit().createImage(producer);

            mt.addImage(outImages[i], 0);
        }

        try {
            // If the wait is interrupted, the images are returned possibly incomplete and the
            // thread keeps its interrupt status.
            mt.waitForAll();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (Exception e) {
        }

        return outImages;
    }

    /**
     * 画像をフィルタをかけた画像を取得する。つくられたイメージは完全に生成されるため
     * 画像のサイズはこのタイミングでわかる。
     * @param inImage 元画像
     * @param filter 画像フィルタ
     * @param component 親コンポーネント
     * @return フィルタをかけた画像
     */
    public static final Image getFilteredImage(Image inImage, ImageFilter filter, Component component) {
        // Unlike the two-argument form, this blocks until the filtered image is produced, so its
        // width and height are known on return.
        MediaTracker mt = new MediaTracker(component);

        ImageProducer source = inImage.getSource();
        ImageProducer producer = new FilteredImageSource(source, filter);
        Image outImage = Toolkit.getDefaultToolkit().createImage(producer);

        mt.addImage(outImage, 0);

        try {
            // If the wait is interrupted, the image is returned possibly incomplete and the
            // thread keeps its interrupt status.
            mt.waitForAll();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (Exception e) {
        }

        return outImage;
    }
}

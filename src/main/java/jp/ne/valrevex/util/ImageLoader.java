package jp.ne.valrevex.util;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads images from a class-path resource, the applet code base, or a file. It waits for
 * completion through a MediaTracker bound to component_.
 */
public final class ImageLoader {

    //コンポーネント(画像の読み込み待ちに必要）
    private Component component_;
    //アプレット(リソースにない画像をコードベースからロードするため）
    private Applet applet_;

    /**
     * 画像ローダークラスを構築する
     * @param component 親コンポーネント
     */
    public ImageLoader(Component component){
        component_ = component;
    }

    /**
     * 画像ローダークラスを構築する
     * @param applet アプレット
     */
    public ImageLoader(Applet applet){
        this((Component)applet);
        applet_ = applet;
    }

    /**
     * 画像をロードする。
     * 最初にクラスローダーのリソースから画像を取得しにいき、ない場合にはアプレットのコードベースから、
     * それも失敗した場合にはファイルとしてロードする。リソースから読み込んだ画像は完全にロードされるまで待つ。
     * @param name リソースパス
     * @return 画像
     */
    public final Image loadImage(String name) {
        InputStream in = this.getClass().getClassLoader().getResourceAsStream(name);
        if (in == null) {
            try {
                // With the Component constructor applet_ is null, so this throws and control falls
                // through to the file attempt. An image taken from the code base is waited for too.
                Image img = applet_.getImage(applet_.getCodeBase(), name);
                try {
                    waitImageLoading(img);
                } catch (InterruptedException ie) {
                    ie.printStackTrace();
                }
                return img;
            } catch (Exception e) {
                //アプレットからのロードが失敗したらファイルとしてロードしようとする
                try {
                    in = new File(name).toURI().toURL().openStream();
                } catch (Exception ee) {
                    System.err.println("Error in MApplet.loadImage(): \"" + name + "\" " + ee.getMessage());
                    // A name that cannot be found anywhere ends the whole process.
                    System.exit(1);
                }
            }
        }
        // InputStream -> Image
        ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
        try {
            //available()が0を返してもread()が進むよう最低限の大きさを確保する
            byte[] buffer = new byte[Math.max(in.available(), 1024)];
            int n = 0;
            while ((n = in.read(buffer)) != -1) {
                byteArray.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            System.exit(1);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ioe) { }
            }
            if (byteArray != null) {
                try {
                    byteArray.close();
                } catch (IOException ioe) { }
            }
        }

        // The image is decoded from the collected bytes. A failed wait is only printed and the
        // image is still returned.
        Image img = Toolkit.getDefaultToolkit().createImage(byteArray.toByteArray());

        try {
            waitImageLoading(img);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return img;
    }

    /**
     * 画像を分割してロードする。一枚絵を分割してロードする。
     * @param fileName ファイル名
     * @param x 分割矩形座標
     * @param y 分割矩形座標
     * @param w 分割矩形大きさ
     * @param h 分割矩形大きさ
     * @return 分割した画像
     */
    public final Image loadImage(String fileName, int x, int y, int w, int h) {
        Image wholeImage = loadImage(fileName);
        // The crop is skipped when the rectangle is the entire image. The size check relies on
        // loadImage having waited.
        if(x == 0 && y == 0
                && wholeImage.getWidth(null) == w
                && wholeImage.getHeight(null) == h)
            return wholeImage;

        Image subImage = cropImage(wholeImage, x, y, w, h);
        // The whole image is flushed only after cropImage waited for the sub-image to be produced
        // from its source.
        wholeImage.flush();

        return subImage;
    }

    public final Image cropImage(Image image, int x, int y, int w, int h){
        Image subImage = Toolkit.getDefaultToolkit().createImage(
                     new FilteredImageSource(image.getSource(), new CropImageFilter(x, y, w, h)));
        try {
            waitImageLoading(subImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return subImage;
    }

    /**
     * 一括して分割を行う。分割後は順番に並んでいて完全に画像が生成されているようにする。
     * xNum、yNumに-1を指定すると画像全体から個数を求める。
     * @param x 分割矩形座標
     * @param y 分割矩形座標
     * @param w 分割矩形大きさ
     * @param h 分割矩形大きさ
     * @return 分割した画像の2次元配列
     */
    public final Image[][] loadImages(String filename, int x, int y, int w, int h,
            int xNum, int yNum, Image[][] images) {
        Image wholeImage = loadImage(filename);

        // Integer division drops any leftover strip; the count starts at the offset. For width
        // 100, x 8 and w 32 this gives 2 tiles.
        if(xNum == -1)
            xNum = (wholeImage.getWidth(component_) - x) / w;
        if(yNum == -1)
            yNum = (wholeImage.getHeight(component_) - y) / h;

        // With a caller-supplied array, tiles past its bounds are skipped and slots beyond the
        // tile count are left untouched.
        if (images == null){
            images = new Image[yNum][xNum];
        }
        for(int j = 0; j < yNum; j++){
            if(j >= images.length)
                break;
            for(int i = 0; i < xNum; i++){
                if(i >= images[j].length)
                    break;
                images[j][i] = Toolkit.getDefaultToolkit()
                .createImage(new FilteredImageSource(wholeImage.getSource(),
                      new CropImageFilter(x + i * w, y + j * h, w, h)));
            }
        }

        try {
            waitImageLoading(images);
        } catch (Exception e) {
            e.printStackTrace();
        }

        wholeImage.flush();
        return images;

    }

    public final Image[][] loadImages(String filename, int x, int y, int w, int h,
            Image[][] images) {
        return loadImages(filename, x, y, w, h, -1, -1, images);
    }

    /**
     * 画像全体を指定した大きさで分割してロードする
     * @param filename ファイル名
     * @param x 分割矩形座標
     * @param y 分割矩形座標
     * @param w 分割矩形大きさ
     * @param h 分割矩形大きさ
     * @return 分割した画像の2次元配列
     */
    public final Image[][] loadImages(String filename, int x, int y, int w, int h) {
        return loadImages(filename, x, y, w, h, -1, -1, null);
    }

    /**
     * An interruption is passed to the caller instead of being swallowed.
     */
    public final void waitImageLoading(Image image) throws InterruptedException {
        MediaTracker mt = new MediaTracker(component_);
        mt.addImage(image, 0);
        mt.waitForAll();
    }

    public final void waitImageLoading(Image[] images) throws InterruptedException {
        MediaTracker mt = new MediaTracker(component_);
        for(int i= 0; i < images.length; i++){
            mt.addImage(images[i], 0);
        }
        mt.waitForAll();
    }

    public final void waitImageLoading(Image[][] images) throws InterruptedException {
        MediaTracker mt = new MediaTracker(component_);
        for (int i = 0; i < images.length; i++) {
            for (int j = 0; j < images[i].length; j++) {
                mt.addImage(images[i][j], 0);
            }
        }
        mt.waitForAll();
    }
}

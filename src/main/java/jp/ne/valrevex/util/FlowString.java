package jp.ne.valrevex.util;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * 画面上を流れる文字列。位置の移動、色の変化、点滅、影、縦書きを扱う。
 */
public final class FlowString {
  // 画面に表示する文字列
  private final String str;
  // 文字数
  private int len;
  // 一文字ずつばらばらにして格納するchar配列
  private char[] chr;

  // 影の位置
  private int shade_xx = 2;
  private int shade_yy = 2;

  // 影の色。nullなら文字色の暗色を使う
  private Color shade_color;

  // 出力先と設定
  public int x;
  public int y;
  /**
   * This holds the fractional position, and x and y are rounded copies of it. A direct write to x
   * or y is overwritten by the next move() that moves, so use setXY to keep them in step.
   */
  private double realX;
  private double realY;
  private int R;
  private int G;
  private int B;
  // 透過色
  private int A;
  // 移動限界。-1は無限
  private int move_max;

  // 動いた回数のカウント
  public int cnt;
  // 色変化の速度。
  private int RR;
  private int GG;
  private int BB;
  // 透過色の変化。
  private int AA;

  // 色の変化限界。
  private int Rlim;
  private int Glim;
  private int Blim;
  // 透過色の限界
  private int Alim;

  private double speed_x;
  private double speed_y;

  // 表示するフォント。nullならGraphicsのフォントのまま。
  private Font font;

  // 表現のフラグ（grad_FLGはコンストラクタでtrue、他はデフォルトfalse）
  private boolean tate_FLG;
  private boolean grad_FLG;
  private boolean rainbow_FLG;
  private boolean blink_FLG;
  private boolean shade_FLG;
  private boolean alpha_FLG;

  /**
   * This is the current visibility. While blinking, paint draws only when it is true.
   */
  private boolean blinkChange_FLG;
  /**
   * This is the toggle interval in moves. It must not be 0, because move() takes cnt % blink_lim.
   */
  private int blink_lim = 1;

  
  public FlowString() {
    this(null, null,  null,  0, 0);
  }


  /**
   * flow文字のコンストラクタ<br>
   * @param ft フォント。nullでデフォルト。後付け設定もあり
   * @param str 表示文字列。
   * @param g 中心座標の計算に使用。nullなら(x, y)をそのまま座標にする。
   * @param x 表示x座標の中心。
   * @param y 表示y座標の中心。
   */
  public FlowString(Font ft, String str, Graphics g, int x, int y) {
    this.str = str;
    // The font must be set before setXYCenter below, because centering measures the string with
    // it.
    font = ft;

    // When g is given, str must be non-null, because its width is measured.
    if (g != null) {
    setXYCenter(g, x, y);
    } else {
      this.x = x;
      this.y = y;
      realX = x;
      realY = y;
    }

    // A value of -1 means move() never stops. Speeds start at 0, so nothing moves until a speed is
    // set.
    move_max = -1;

    // 変化量は0だと色が変化しないので15にしておく。
    A = 0;
    B = 0;
    G = 0;
    R = 0;
    // With these defaults and grad on, the colour fades from black to white in 17 moves (17 x 15 =
    // 255). A starts at 0, which is fully transparent once alpha_FLG is on.
    AA = 15;
    BB = 15;
    GG = 15;
    RR = 15;
    Alim = 0xff;
    Blim = 0xff;
    Glim = 0xff;
    Rlim = 0xff;

    // 色の変化フラグはデフォルトでtrue。
    grad_FLG = true;

  }

  /**
   * flow文字のフルコンストラクタ<br>
   * @param ft フォント。nullでデフォルト。後付け設定もあり
   * @param str 表示文字列。
   * @param g 中心座標の計算に使用。nullなら(x, y)をそのまま座標にする。
   * @param x 表示x座標の中心。
   * @param y 表示y座標の中心。
   * @param spd_x x速度。単位はピクセル/cnt。
   * @param spd_y y速度。
   * @param move_max 移動するカウントの限界。-1なら無限。
   */
  public FlowString(Font ft, String str, Graphics g, int x, int y,
      double spd_x, double spd_y, int move_max) {

    this(ft, str, g, x, y);

    speed_x = spd_x;
    speed_y = spd_y;
    this.move_max = move_max;
  }


  /**
   * (x, y)を中心に表示するようにx,yを設定し直します。
   * @param g
   * @param xx
   * @param yy
   */
  public void setXYCenter(Graphics g, int xx, int yy) {
    // 描画に使うフォントと同じメトリクスで計算する。
    FontMetrics fm = font != null ? g.getFontMetrics(font) : g.getFontMetrics();

    // Example: a width of 60 and xx of 100 give x 70. An ascent of 12, a descent of 4 and yy of
    // 100 give a baseline of 104.
    x = xx - (fm.stringWidth(str) / 2);
    y = yy + ((fm.getAscent() - fm.getDescent()) / 2);
    realX = x;
    realY = y;
  }

  /**
   * @param g
   * @return 現在設定されているFontでの文字列の横幅。
   */
  public int getXLength(Graphics g) {
    FontMetrics fm = font != null ? g.getFontMetrics(font) : g.getFontMetrics();
    return fm.stringWidth(str);
  }

  /**
   * @param g
   * @return 現在設定されているFontでの文字列の中心x座標。
   */
  public int getCenterX(Graphics g) {
    return x + (getXLength(g) >> 1);
  }


  /**
   * 縦書き表示の設定。
   * @param flg 縦にするか。
   */
  public void tateOK(boolean flg) {
    tate_FLG = flg;

    // 縦書きでは一文字ずつ出力するので文字配列にしておく。
    len = str.length();
    // chr and len are filled only here, so vertical painting draws nothing until tateOK has been
    // called. str must be non-null here.
    chr = new char[len];
    str.getChars(0, len, chr, 0);
  }

  /**
   * 色の変化
   * @param grad_FLG
   */
  public void gradOK(boolean grad_FLG) {
    this.grad_FLG = grad_FLG;
  }

  /**
   * 虹色表現
   * @param rainbow_FLG
   */
  public void rainbowOK(boolean rainbow_FLG) {
    this.rainbow_FLG = rainbow_FLG;
    if (rainbow_FLG) {
      // R=255 and B=64 match the first step in rainbow(), which starts the cycle on the next move.
      R = 0xff;
      B = 64;
    }
  }

  /**
   * 点滅
   * @param flg 初期値。
   * @param blink_lim 表示・非表示を切り替えるカウント間隔
   */
  public void blinkOK(boolean flg, int blink_lim) {
    blink_FLG = true;
    this.blink_lim = blink_lim;

    // The value is stored inverted because move() toggles at cnt 0 (0 % lim == 0). After the first
    // move, visibility therefore equals flg. Example: with lim 3 it toggles at cnt 0, 3 and 6.
    blinkChange_FLG = !flg;
  }

  /**
   * 点滅
   * @param flg 点滅するか。
   */
  public void blinkOK(boolean flg) {
    // This keeps blink_lim and the current phase.
    this.blink_FLG = flg;
  }

  /**
   * 影
   * @param b
   */
  public void shadeOK(boolean b) {
    shade_FLG = b;
  }

  /**
   * 影の位置設定
   * @param x　X方向の位置
   * @param y　Y方向の位置
   */
  public void setShadeLocation(int x, int y) {
    shade_xx = x;
    shade_yy = y;
  }

  /**
   * 影の色設定
   * @param c　影の色
   */
  public void setShadeColor(Color c) {
    shade_color = c;
  }

  /**
   * 座標の設定。
   * @param x
   * @param y
   */
  public void setXY(int x, int y) {
    this.x = x;
    this.y = y;
    realX = x;
    realY = y;
  }

  /**
   * 透過表現
   * @param b
   */
  public void setAlphaOK(boolean b) {
    alpha_FLG = b;
  }

  /**
   * 速度を設定します。
   * @param spd_x x速度。単位はピクセル/フレーム。move_maxは-1（無限）になります。
   * @param spd_y y速度。
   */
  public void setSpeed(double spd_x, double spd_y) {
    // This clears any movement limit. The three-argument form sets the limit afterwards.
    move_max = -1;

    speed_x = spd_x;
    speed_y = spd_y;
  }
  
  
  /**
   * 速度を設定します。指定角度から速度ベクトルを算出して設定。
   * @param spd 速さ。単位はピクセル/1フレーム。
   * @param rad 角度（ラジアン）。
   */
  public void getSpeed(double spd, double rad) {
    // Example: spd 2 and rad π/2 give (0, 2), which points down the screen because y grows
    // downward. move_max is left unchanged.
    speed_x = spd * Math.cos(rad);
    speed_y = spd * Math.sin(rad);
  }
  
  /**
   * 速度と移動量を設定します。
   * @param spd_x x速度。単位はピクセル/フレーム。
   * @param spd_y y速度。
   * @param move_max 現在のカウントから移動を続けるカウント数。0なら移動しない。
   */
  public void setSpeed(double spd_x, double spd_y, int move_max) {
    // Order matters here. setSpeed resets move_max to -1, so the limit must be set after it.
    setSpeed(spd_x, spd_y);
    setMoveMax(move_max);
  }

  /**
   * 色設定。これらはこの通り出力されるだけ。色を変化させたい場合は限界設定も行ってください。
   * @param nextColor
   */
  public void setColor(Color nextColor) {
    setRGB(nextColor.getRed(), nextColor.getGreen(), nextColor.getBlue());
  }
  
  // 透過色設定
  public void setAlphaColor(Color nextColor) {
    setRGB(nextColor.getRed(), nextColor.getGreen(), nextColor.getBlue(), nextColor.getAlpha());
  }
  
  /**
   * 色設定です。これらはこの通り出力されるだけです。色を変化させたい場合は限界設定も行って下さい。
   * @param R 指定範囲は0--0xff。0xffが最大（白）です。
   * @param G
   * @param B
   */
  public void setRGB(int R, int G, int B) {
    this.R = R;
    this.G = G;
    this.B = B;
  }

  
  /**
   * 透過色設定
   * @param R
   * @param G
   * @param B
   * @param A　透過色。0なら完全に透明。255なら透明なし。
   */
  public void setRGB(int R, int G, int B, int A) {
    setRGB(R, G, B);
    this.A = A;
  }

  
  /**
   * 色設定です。
   * @param RR R方向変化量。
   * @param GG G方向変化量。
   * @param BB B方向変化量。
   */
  public void setRGBGrad(int RR, int GG, int BB) {
    this.RR = RR;
    this.GG = GG;
    this.BB = BB;
  }
  
  
  /**
   * 色設定です。
   * @param RR R方向変化量。
   * @param GG G方向変化量。
   * @param BB B方向変化量。
   * @param AA 透過色の変化量。
   */
  public void setRGBGrad(int RR, int GG, int BB, int AA) {
    setRGBGrad(RR, GG, BB);
    this.AA = AA;
  }

  
  /**
   * 色変化の限界値設定。
   * @param nextColor
   */
  public void setColorLim(Color nextColor) {
    setRGBLim(nextColor.getRed(), nextColor.getGreen(), nextColor.getBlue());
  }
  
  /**
   * 透過色変化の限界値設定。
   * @param nextColor
   */
  public void setAlphaColorLim(Color nextColor) {
    setRGBLim(nextColor.getRed(), nextColor.getGreen(), nextColor.getBlue(), nextColor.getAlpha());
  }
  
  /**
   * 色の変化限界設定。RGB同時に設定。同時にGradも設定。
   * @param Rlim　色変化の到達限界値。0~0xff。0xffが最大（白）。
   * @param Glim　
   * @param Blim　
   */
  public void setRGBLim(int Rlim, int Glim, int Blim) {
    this.Rlim = Rlim;
    this.Glim = Glim;
    this.Blim = Blim;
    
    // RR,GG,BBの向きがlimと合って無いと到達しないので符号を合わせておく。
    if (RR * (Rlim - R) < 0) {
      RR = -RR;
    }
    if (GG * (Glim - G) < 0) {
      GG = -GG;
    }
    if (BB * (Blim - B) < 0) {
      BB = -BB;
    }

    // Gradもいるので設定しておく。
    gradOK(true);
  }

  
  /**
   * 透過色の変化限界設定。RGB同時に設定。同時にGradも設定。
   * @param Rlim　色変化の到達限界値。0~0xff。0xffが最大（白）。
   * @param Glim　
   * @param Blim　
   * @param Alim　透過色
   */
  public void setRGBLim(int Rlim, int Glim, int Blim, int Alim) {
    // Alpha is stepped only while alpha_FLG is set, and this call does not set it.
    setRGBLim(Rlim, Glim, Blim);
    this.Alim = Alim;
    
    // AAの向きがAlimと合って無いと到達しないので符号を合わせておく。
    if (AA * (Alim - A) < 0) {
      AA = -AA;
    }
  }

  /**
   * 色変化情報を一括で設定。
   * @param R
   * @param G
   * @param B
   * @param Rlim
   * @param Glim
   * @param Blim
   * @param RR
   * @param GG
   * @param BB
   */
  public void setRGBs(int R, int G, int B,
      int Rlim, int Glim, int Blim,
      int RR, int GG, int BB) {

    // Order matters here. The limit call flips the step signs against the current colour, so the
    // colour and the steps must already be in place.
    setRGB(R, G, B);
    setRGBGrad(RR, GG, BB);
    setRGBLim(Rlim, Glim, Blim);
  }

  
  /**
   * 色変化情報を一括で設定。
   * @param R
   * @param G
   * @param B
   * @param A　透過
   * @param Rlim
   * @param Glim
   * @param Blim
   * @param Alim　透過
   * @param RR
   * @param GG
   * @param BB
   * @param AA　透過
   */
  public void setRGBs(int R, int G, int B, int A,
      int Rlim, int Glim, int Blim, int Alim,
      int RR, int GG, int BB, int AA) {

    setRGB(R, G, B, A);
    setRGBGrad(RR, GG, BB, AA);
    setRGBLim(Rlim, Glim, Blim, Alim);
  }

  
  
  /**
   * フォント変化
   * @param font
   */
  public void setFont(Font font) {
    this.font = font;
  }

  
  /**
   * 移動量の設定。現在のカウントに移動量を加えたところで止まります。
   * @param a
   */
  public void setMoveMax(int a) {
    // Example: with cnt 10 and a 5, it moves on cnt 10 to 14 and then stops. An a of 0 means no
    // movement.
    move_max = cnt + a;
  }

  
  /**
   * getColor
   * @return R,G,Bから作ったばかりのColorです。
   */
  public Color getColor() {
    return new Color(R, G, B);
  }

  
  /**
   * 現在のR,G,B,Aから作ったばかりのColorです。
   * @return
   */
  public Color getAlphaColor() {
    return new Color(R, G, B, A);
  }
  
  // 位置の移動と、色変化。カウンター。
  public void move() {
    // Once cnt reaches move_max the position freezes, but blinking, colour and cnt keep going.
    if (move_max < 0 || cnt < move_max) {
      realX += speed_x;
      realY += speed_y;
      // 位置は整数化して保存
      x = (int) _round(realX);
      y = (int) _round(realY);
    }

    if (blink_FLG) {
      // blink_limカウントごとに表示・非表示を切り替える
      if (cnt % blink_lim == 0) {
        blinkChange_FLG = !blinkChange_FLG;
      }
    }

    // This runs before gradColor, so a limit reached on the previous move switches the target
    // before the next step.
    if (rainbow_FLG) {
      rainbow();
    }
    gradColor();

    cnt++;
  }

  private double _round(double d) {
    return (long) _floor(d + 0.5);
  }

  /**
   * For negatives, (int) truncates toward zero, so non-integers take one off. Example: -2.5 gives
   * -3, -2.0 stays -2, and _round(-1.5) is -1.
   */
  private double _floor(double d) {
    if (d >= 0.0)
      return (int) d;
    return (d * 10.0 % 10.0 == 0.0) ? (int) d : (int) (d - 1.0);
  }


  /**
   * RGBの変化を行う。
   */
  public void gradColor() {
    if (!grad_FLG) {
      return;
    }

    // グレード変化
    R += RR;
    G += GG;
    B += BB;

    // An overshoot snaps to the limit. Example: with R 250, RR 15 and Rlim 255, the step to 265
    // clamps to 255. Later steps clamp back too, so the channel holds there.
    if (RR * (Rlim - R) < 0) {
      R = Rlim;
    }
    if (GG * (Glim - G) < 0) {
      G = Glim;
    }
    if (BB * (Blim - B) < 0) {
      B = Blim;
    }

    if (alpha_FLG) {
      A += AA;
      if (AA * (Alim - A) < 0) {
        A = Alim;
      }
    }
  }

  
  /**
   * 限界値に達するごとに次の色へ限界値を切り替えて虹色に変化させる。
   */
  public void rainbow() {
    // Exact matches work because gradColor snaps to the limit. Each hit re-targets the limits, and
    // setRGBLim flips the step signs toward the new colour.
    if ((R == 255) && (B == 64)) {
      setRGBLim(255, 255, 0);
    }
    if ((R == 255) && (G == 255)) {
      setRGBLim(64, 255, 0);
    }
    if ((R == 64) && (G == 255)) {
      setRGBLim(0, 255, 128);
    }
    if ((G == 255) && (B == 128)) {
      setRGBLim(0, 64, 255);
    }
    if ((G == 64) && (B == 255)) {
      setRGBLim(255, 0, 255);
    }
    if ((R == 255) && (B == 255)) {
      setRGBLim(255, 0, 64);
    }
  }

  
  // 位置移動と色変化、描画
  public void moveAndPaint(Graphics g) {
    move();
    paint(g);
  }

  
  // 描画。
  public void paint(Graphics g) {
    if (blink_FLG) {
      if (!blinkChange_FLG) {
        return;
      }
    }

    // フォント指定
    if (font != null) {
      g.setFont(font);
    }

    // 色を0～255に収めておく
    if (R > 255) {
      R = 255;
    } else if (R < 0) {
      R = 0;
    }
    if (G > 255) {
      G = 255;
    } else if (G < 0) {
      G = 0;
    }
    if (B > 255) {
      B = 255;
    } else if (B < 0) {
      B = 0;
    }

    // 透過色
    if (alpha_FLG) {
      if (A > 255) {
        A = 255;
      } else if (A < 0) {
        A = 0;
      }
    }

    Color c;
    if (alpha_FLG) {
      c = new Color(R, G, B, A); 
    } else {
      c = new Color(R, G, B);
    }

    // 影なしならここで文字色を設定
    if (!shade_FLG) {
      g.setColor(c);
    }

    if (tate_FLG) {
      // 縦表現時は文字毎に出力するのに必要な行の移動値を計算しておく。
      int height = g.getFontMetrics().getHeight();
      for (int i = 0; i < len; i++) {
        if (shade_FLG) {
          // 影色指定。無ければ実行時色の暗色を作って表示。
          if (shade_color != null) {
            g.setColor(shade_color);
          } else {
            g.setColor(c.darker().darker());
          }
          // The shadow is drawn first so the text covers it, and then the text colour is restored.
          g.drawChars(chr, i, 1, x + shade_xx, y + (height * i) + shade_yy);
          g.setColor(c);
        }
        g.drawChars(chr, i, 1, x, y + (height * i));
      }

    } else {
      // 横書き表示。
      if (shade_FLG) {
        // 影色指定。無ければ実行時色の暗色を作って表示。
        if (shade_color != null) {
          g.setColor(shade_color);
        } else {
          g.setColor(c.darker().darker());
        }
        g.drawString(str, x + shade_xx, y + shade_yy);
        g.setColor(c);
      }
      g.drawString(str, x, y);
    }

  }
}

/*
 * Static AWT drawing helpers for rounded, bevelled frames and for strings placed by their centre,
 * with a drop shadow or an outline. drawFrame turns a color id into the flags that paintFrame uses
 * to pick dimmed gray, gray or yellow. paintFrame draws straight edges as line bands and corners
 * as stacked quarter discs with the same brightness gradient. Centring methods get a baseline from
 * getStringPosition and pass it on, and frameCount is the one shared state, driving every blinking
 * frame's pulse.
 */
package jp.ne.valrevex.util;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

public abstract class GraphicsFuncs {
    /**
     * Color ids for drawFrame: GRAY draws at half brightness, WHITE at full gray brightness,
     * YELLOW in yellow, pulsing when blinking.
     */
    public static final int GRAY = 0;
    public static final int WHITE = 1;
    public static final int YELLOW = 2;
    /**
     * Advanced by one on each paintFrame call with isBlink set, from any caller, so several
     * blinking frames per repaint share one faster pulse.
     */
    private static int frameCount;

    public static final void drawFrame(Graphics g, int x, int y, int w, int h, int frameWeight, int colorId) {
        GraphicsFuncs.drawFrame(g, x, y, w, h, frameWeight, colorId, false);
    }

    public static final void drawFrame(Graphics g, int x, int y, int w, int h, int frameWeight, int colorId, boolean isBlink) {
        // An id other than the three constants keeps both flags false and draws like GRAY.
        boolean isSelected = false;
        boolean isCursorMarked = false;
        if (colorId == GRAY) {
            isSelected = false;
            isCursorMarked = false;
        } else if (colorId == WHITE) {
            isSelected = true;
            isCursorMarked = false;
        } else if (colorId == YELLOW) {
            isSelected = false;
            isCursorMarked = true;
        }
        GraphicsFuncs.paintFrame(g, x, y, w, h, frameWeight, isSelected, isCursorMarked, isBlink);
    }

    public static final void paintFrame(Graphics g, int x, int y, int w, int h, int frameWeight, boolean isSelected, boolean isCursorMarked, boolean isBlink) {
        // colorD swings between -30 and 30 over 180 blinking calls, as each call adds 2 degrees;
        // without blinking it stays 30, so a yellow frame is 30 brighter.
        int colorD = (int) (30.0 * (isBlink ? Math.sin(2 * frameCount++ * Math.PI / 180.0) : 1.0));
        int frameWidth = w - 2 * frameWeight;
        int frameHeight = h - 2 * frameWeight;
        // Each straight edge is a band of lines at frameWeight/2 ± i from the outer side; with
        // frameWeight 4 the top band covers rows y to y+4, its centre row y+2 drawn twice.
        int xOffset = frameWeight / 2;
        int yOffset = frameWeight / 2;
        int i = frameWeight / 2;
        while (i >= 0) {
            int lineY;
            int lineX;
            // Brightness drops 30 per step away from the band centre, e.g. 255, 225, 195; it stays
            // non-negative only while i is at most 8, so frameWeight below 18.
            int c = 255 - i * 30;
            if (!isSelected && !isCursorMarked) {
                c /= 2;
            }
            // Yellow needs cursor marking without selection; a selected frame stays gray even if
            // marked, and only yellow gets the colorD shift, clamped to 0–255.
            if (!isSelected && isCursorMarked) {
                if ((c += colorD) > 255) {
                    c = 255;
                }
                if (c < 0) {
                    c = 0;
                }
                g.setColor(new Color(c, c, 0));
            } else {
                g.setColor(new Color(c, c, c));
            }
            // Horizontal lines span x+frameWeight to x+w-frameWeight, and vertical ones likewise,
            // leaving corner squares to the arcs.
            g.drawLine(lineX = x + frameWeight, lineY = y + yOffset + i, lineX + frameWidth, lineY);
            g.drawLine(lineX, lineY = y + yOffset - i, lineX + frameWidth, lineY);
            g.drawLine(lineX, lineY = y + h - yOffset + i, lineX + frameWidth, lineY);
            g.drawLine(lineX, lineY = y + h - yOffset - i, lineX + frameWidth, lineY);
            g.drawLine(lineX = x + xOffset + i, lineY = y + frameWeight, lineX, lineY + frameHeight);
            // lineY still holds y+frameWeight from the line above, so all four vertical lines
            // start on that row.
            g.drawLine(lineX = x + xOffset - i, lineY, lineX, lineY + frameHeight);
            g.drawLine(lineX = x + w - xOffset + i, lineY, lineX, lineY + frameHeight);
            g.drawLine(lineX = x + w - xOffset - i, lineY, lineX, lineY + frameHeight);
            --i;
        }
        i = frameWeight / 2;
        while (i >= 0) {
            int arcWidth;
            int c = 255 - i * 30;
            if (!isSelected && !isCursorMarked) {
                c /= 2;
            }
            if (!isSelected && isCursorMarked) {
                if ((c += colorD) > 255) {
                    c = 255;
                }
                if (c < 0) {
                    c = 0;
                }
                g.setColor(new Color(c, c, 0));
            } else {
                g.setColor(new Color(c, c, c));
            }
            // Corner arcs are concentric quarter discs centred frameWeight in from each corner,
            // radius frameWeight-offset; this loop goes from radius frameWeight to frameWeight/2,
            // darkest first, each smaller brighter disc overpainting the last.
            int offset = frameWeight / 2 - i;
            g.fillArc(x + offset, y + offset, arcWidth = 2 * (frameWeight - offset), arcWidth, 90, 90);
            g.fillArc(x + offset, y + h - 2 * frameWeight + offset, arcWidth, arcWidth, 180, 90);
            g.fillArc(x + w - 2 * frameWeight + offset, y + offset, arcWidth, arcWidth, 0, 90);
            g.fillArc(x + w - 2 * frameWeight + offset, y + h - 2 * frameWeight + offset, arcWidth, arcWidth, 270, 90);
            --i;
        }
        i = frameWeight / 2;
        while (i >= 0) {
            // This loop continues inward from radius frameWeight/2 to 0 as brightness falls again;
            // with frameWeight 4 the radii run 4, 3, 2, 2, 1, 0 at 195, 225, 255, 255, 225, 195.
            int c = 255 - (frameWeight / 2 - i) * 30;
            if (!isSelected && !isCursorMarked) {
                c /= 2;
            }
            if (!isSelected && isCursorMarked) {
                if ((c += colorD) > 255) {
                    c = 255;
                }
                if (c < 0) {
                    c = 0;
                }
                g.setColor(new Color(c, c, 0));
            } else {
                g.setColor(new Color(c, c, c));
            }
            int offset = frameWeight - i;
            int arcWidth = 2 * (frameWeight - offset);
            g.fillArc(x + offset, y + offset, arcWidth, arcWidth, 90, 90);
            g.fillArc(x + offset, y + h - 2 * frameWeight + offset, arcWidth, arcWidth, 180, 90);
            g.fillArc(x + w - 2 * frameWeight + offset, y + offset, arcWidth, arcWidth, 0, 90);
            g.fillArc(x + w - 2 * frameWeight + offset, y + h - 2 * frameWeight + offset, arcWidth, arcWidth, 270, 90);
            --i;
        }
    }

    public static final Point getStringPosition(Graphics g, String string, int centerX, int centerY) {
        // Uses g's current font; the baseline sits half of ascent minus descent below centerY,
        // e.g. ascent 12 and descent 4 put it 4 pixels lower.
        FontMetrics fm = g.getFontMetrics();
        int x = centerX - fm.stringWidth(string) / 2;
        int y = centerY + (fm.getAscent() - fm.getDescent()) / 2;
        return new Point(x, y);
    }

    public static final void drawCenteringString(Graphics g, String string, int centerX, int centerY) {
        Point xy = GraphicsFuncs.getStringPosition(g, string, centerX, centerY);
        g.drawString(string, xy.x, xy.y);
    }

    public static final void drawShadedString(Graphics g, String string, int x, int y, Color color, Color roundColor, int shadeOffset) {
        // The shadow goes first so the main text covers it; g is left set to color.
        g.setColor(roundColor);
        g.drawString(string, x + shadeOffset, y + shadeOffset);
        g.setColor(color);
        g.drawString(string, x, y);
    }

    public static final void drawCenteringShadedString(Graphics g, String string, int centerX, int centerY, Color color, Color roundColor, int shadeOffset) {
        Point xy = GraphicsFuncs.getStringPosition(g, string, centerX, centerY);
        GraphicsFuncs.drawShadedString(g, string, xy.x, xy.y, color, roundColor, shadeOffset);
    }

    public static final void drawCenteringShadedString(Graphics g, String string, int centerX, int centerY, Color color, Color roundColor) {
        // Default offset grows with font size: size 12 gives 2, 14 gives 3, 28 gives 4.
        GraphicsFuncs.drawCenteringShadedString(g, string, centerX, centerY, color, roundColor, g.getFont().getSize() / 14 + 2);
    }

    public static final void drawCenteringRoundedString(Graphics g, String string, int centerX, int centerY, Color color, Color roundColor) {
        GraphicsFuncs.drawCenteringRoundedString(g, string, centerX, centerY, color, roundColor, 1);
    }

    public static final void drawCenteringRoundedString(Graphics g, String string, int centerX, int centerY, Color color, Color roundColor, int roundOffset) {
        Point xy = GraphicsFuncs.getStringPosition(g, string, centerX, centerY);
        GraphicsFuncs.drawRoundedString(g, string, xy.x, xy.y, color, roundColor, roundOffset);
    }

    public static final void drawRoundedString(Graphics g, String string, int x, int y, Color color, Color roundColor) {
        GraphicsFuncs.drawRoundedString(g, string, x, y, color, roundColor, 1);
    }

    public static final void drawRoundedString(Graphics g, String string, int x, int y, Color color, Color roundColor, int roundOffset) {
        // The outline comes from roundColor copies shifted diagonally by roundOffset, drawn before
        // the main text that overlays them.
        g.setColor(roundColor);
        g.drawString(string, x + roundOffset, y + roundOffset);
        g.drawString(string, x + roundOffset, y - roundOffset);
        g.drawString(string, x - roundOffset, y + roundOffset);
        g.drawString(string, x - roundOffset, y - roundOffset);
        // Offsets above 1 add the four straight shifts too, eight copies in all.
        if (roundOffset > 1) {
            g.drawString(string, x, y + roundOffset);
            g.drawString(string, x, y - roundOffset);
            g.drawString(string, x + roundOffset, y);
            g.drawString(string, x - roundOffset, y);
        }
        g.setColor(color);
        g.drawString(string, x, y);
    }

    public static String getColorHex(int color) {
        // Only the low 24 bits are read, alpha is dropped, and each channel becomes two lowercase
        // hex digits, e.g. 0x1A0BFF gives "1a0bff".
        String red = Integer.toHexString((color & 0xff0000) >>> 16);
        String green = Integer.toHexString((color & 0xff00) >>> 8);
        String blue = Integer.toHexString(color & 0xff);
        if (red.length() == 1) {
            red = "0" + red;
        }
        if (green.length() == 1) {
            green = "0" + green;
        }
        if (blue.length() == 1) {
            blue = "0" + blue;
        }
        return red + green + blue;
    }

    private GraphicsFuncs() {
    }

}

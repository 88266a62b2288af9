// Stand-in for the game's Font: texts measured and drawn in a small Java2D font.
package net.minecraft.client.gui;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

public class Font {
    private static final Graphics2D MEASURE = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();

    public int width(Component text) {
        return MEASURE.getFontMetrics(awtFont(text)).stringWidth(text.getString());
    }

    public java.awt.Font awtFont(Component text) {
        boolean bold = text.getFormatting().contains(ChatFormatting.BOLD);
        return new java.awt.Font(java.awt.Font.SANS_SERIF, bold ? java.awt.Font.BOLD : java.awt.Font.PLAIN, 8);
    }
}

// Stand-in for the game's Font: texts measured and drawn in a small Java2D font.
package net.minecraft.client.gui;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

public class Font {
    private static final Graphics2D MEASURE = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
    private static final java.awt.Font PLAIN = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 8);
    private static final java.awt.Font BOLD = PLAIN.deriveFont(java.awt.Font.BOLD);

    public int width(Component text) {
        // Widths come from a Java2D sans-serif font, so they differ from the game font's pixel
        // widths.
        return MEASURE.getFontMetrics(awtFont(text)).stringWidth(text.getString());
    }

    public java.awt.Font awtFont(Component text) {
        return text.getFormatting().contains(ChatFormatting.BOLD) ? BOLD : PLAIN;
    }
}

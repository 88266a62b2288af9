// Stand-in for the game's GuiGraphicsExtractor: fills, texts, scissors and item icons (a blank 16x16 placeholder), drawn with Java2D into an image.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {
    public final BufferedImage image;
    private final Graphics2D graphics;

    public GuiGraphicsExtractor(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        graphics = image.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        graphics.setColor(new Color(color, true));
        graphics.fillRect(x1, y1, x2 - x1, y2 - y1);
    }

    /**
     * The shadow flag is ignored in this stub; the game draws a drop shadow under the text when it
     * is true.
     */
    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        Integer styleColor = text.getFormatting().stream().map(ChatFormatting::getColor)
                .filter(c -> c != null).findFirst().orElse(null);
        graphics.setColor(new Color(styleColor != null ? 0xFF000000 | styleColor : color, true));
        graphics.setFont(font.awtFont(text));
        graphics.drawString(text.getString(), x, y + graphics.getFontMetrics().getAscent());
    }

    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        text(font, Component.literal(text), x, y, color, shadow);
    }

    /**
     * This stub fills a grey square where the game draws the item's model.
     */
    public void item(ItemStack stack, int x, int y) {
        fill(x, y, x + 16, y + 16, 0xFF8B8B8B);
    }

    public void enableScissor(int x1, int y1, int x2, int y2) {
        graphics.setClip(x1, y1, x2 - x1, y2 - y1);
    }

    public void disableScissor() {
        graphics.setClip(null);
    }
}

// Stand-in for the game's AbstractWidget: bounds, visibility and focus of a widget, drawn and clicked by its screen.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public abstract class AbstractWidget {
    public boolean visible = true;
    public boolean focused;
    protected final int x;
    protected final int y;
    protected final int width;
    protected final int height;

    protected AbstractWidget(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return visible && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public void onClick() {
    }

    public abstract void extractRenderState(GuiGraphicsExtractor graphics, Font font);
}

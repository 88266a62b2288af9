// Stand-in for the game's Screen: its size, font and widgets, its background, clicks, and closing.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;
    private final List<AbstractWidget> widgets = new ArrayList<>();

    protected Screen(Component title) {
        this.title = title;
    }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        widgets.clear();
        init();
    }

    protected void init() {
    }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        widgets.add(widget);
        return widget;
    }

    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        graphics.fill(0, 0, width, height, 0xFF3A3F4A);
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        for (AbstractWidget widget : widgets) {
            if (widget.visible) widget.extractRenderState(graphics, font);
        }
    }

    /** Presses the visible button under the mouse, and focuses the visible edit box under it. */
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        AbstractWidget clicked = widgets.stream().filter(w -> w.isMouseOver(event.x(), event.y())).findFirst().orElse(null);
        // Only an edit box takes focus in this stub, while the game focuses whichever child
        // handles the click, buttons included.
        widgets.forEach(widget -> widget.focused = widget == clicked && widget instanceof EditBox);
        if (clicked != null) clicked.onClick();
        return clicked != null;
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // This stub always returns false, while the game passes the scroll to the child under the
        // mouse.
        return false;
    }

    public EditBox getFocused() {
        return (EditBox) widgets.stream().filter(widget -> widget.focused).findFirst().orElse(null);
    }

    public void onClose() {
        minecraft.gui.setScreen(null);
    }
}

// Stand-in for the game's EditBox: a text field with a hint; setting its value runs its responder.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private Component hint;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height);
    }

    public String getValue() {
        return value;
    }

    /**
     * This stub stores the value whole, while the game first cuts it to the box's max length, 32
     * unless set.
     */
    public void setValue(String value) {
        this.value = value;
        if (responder != null) responder.accept(value);
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    public void setHint(Component hint) {
        this.hint = hint;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, Font font) {
        graphics.fill(x, y, x + width, y + height, focused ? 0xFFFFFFFF : 0xFFA0A0A0);
        graphics.fill(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF000000);
        if (value.isEmpty() && hint != null) {
            graphics.text(font, hint, x + 4, y + (height - 8) / 2, 0xFF808080, true);
        } else {
            graphics.text(font, value + (focused ? "_" : ""), x + 4, y + (height - 8) / 2, 0xFFE0E0E0, true);
        }
    }
}

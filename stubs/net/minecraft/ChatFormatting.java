// Stand-in for the game's ChatFormatting: the styles and colours that the mod's texts use.
package net.minecraft;

public enum ChatFormatting {
    BOLD(null),
    YELLOW(0xFFFF55);

    private final Integer color;

    ChatFormatting(Integer color) {
        this.color = color;
    }

    public Integer getColor() {
        return color;
    }
}

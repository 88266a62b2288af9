// Stand-in for the game's MouseButtonEvent: where the mouse was clicked.
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y) {
}

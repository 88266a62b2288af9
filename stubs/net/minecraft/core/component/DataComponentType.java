// Stand-in for the game's DataComponentType: the kind of a value that an item carries.
package net.minecraft.core.component;

public final class DataComponentType<T> {
}

// Stand-in for the game's DataComponents: the item components that stack sizes rest on.
package net.minecraft.core.component;

public final class DataComponents {
    public static final DataComponentType<Integer> MAX_STACK_SIZE = new DataComponentType<>();
    public static final DataComponentType<Integer> MAX_DAMAGE = new DataComponentType<>();
}

// Stand-in for the game's ItemInstance: what tags an item in hand or in a stack is in.
package net.minecraft.world.item;

import net.minecraft.tags.TagKey;

public interface ItemInstance {
    boolean is(TagKey<Item> tag);
}

// Stand-in for the game's ItemStack: a stack of one item, which reads the item's components and asks it its stack size.
package net.minecraft.world.item;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.tags.TagKey;

public class ItemStack implements ItemInstance {
    private final Item item;

    public ItemStack(Item item) {
        this.item = item;
    }

    public boolean isEmpty() {
        return typeHolder().getRegisteredName().equals("minecraft:air");
    }

    public Holder<Item> typeHolder() {
        return item.builtInRegistryHolder();
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        return (T) item.components().get(type);
    }

    public int getMaxStackSize() {
        return item.getMaxStackSize(this);
    }

    @Override
    public boolean is(TagKey<Item> tag) {
        return item.builtInRegistryHolder().tags().anyMatch(tag::equals);
    }
}

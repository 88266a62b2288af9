// Stand-in for the game's Item (as NeoForge patches it, implementing IItemExtension): its components, holder and name.
package net.minecraft.world.item;

import java.util.Map;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.neoforged.neoforge.common.extensions.IItemExtension;

public class Item implements IItemExtension {
    private final Map<DataComponentType<?>, Object> components;
    private final Holder.Reference<Item> holder;

    /**
     * Unlike the game's Item, built from Item.Properties, this one takes its id, components and
     * fixed tags directly.
     */
    public Item(Identifier id, Map<DataComponentType<?>, Object> components, Set<TagKey<Item>> tags) {
        this.components = components;
        this.holder = new Holder.Reference<>(id, this, tags);
    }

    public Map<DataComponentType<?>, Object> components() {
        return components;
    }

    public Holder.Reference<Item> builtInRegistryHolder() {
        return holder;
    }

    public Component getName(ItemStack stack) {
        return Component.translatable("item." + holder.id().namespace() + "." + holder.id().path());
    }
}

// Stand-in for the game's BuiltInRegistries: a few vanilla items with their own stack sizes, damage and tags.
package net.minecraft.core.registries;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public final class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>();

    static {
        // Only these seven items are registered in this stub, while the game registers every
        // vanilla item.
        item("air", 64, null);
        item("stone", 64, null);
        item("ender_pearl", 16, null);
        item("diamond_sword", 1, 1561);
        item("bundle", 1, null, "bundles");
        item("shulker_box", 1, null, "shulker_boxes");
        item("white_wool", 64, null, "wool");
    }

    private static void item(String name, int maxStackSize, Integer maxDamage, String... tags) {
        Map<DataComponentType<?>, Object> components = new HashMap<>();
        components.put(DataComponents.MAX_STACK_SIZE, maxStackSize);
        if (maxDamage != null) components.put(DataComponents.MAX_DAMAGE, maxDamage);
        Item item = new Item(Identifier.withDefaultNamespace(name), components, Arrays.stream(tags)
                .map(tag -> TagKey.create(Registries.ITEM, Identifier.withDefaultNamespace(tag)))
                .collect(Collectors.toSet()));
        ITEM.register(item.builtInRegistryHolder());
    }
}

// Stand-in for the game's ServerPlayer: the server it plays on, its permissions and the item in its main hand.
package net.minecraft.server.level;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.item.ItemStack;

public class ServerPlayer {
    public final MinecraftServer server;
    private final PermissionSet permissions;
    private ItemStack mainHand = new ItemStack(
            BuiltInRegistries.ITEM.get(Identifier.withDefaultNamespace("air")).orElseThrow().value());

    public ServerPlayer(MinecraftServer server, PermissionSet permissions) {
        this.server = server;
        this.permissions = permissions;
    }

    public PermissionSet permissions() {
        return permissions;
    }

    public ItemStack getMainHandItem() {
        return mainHand;
    }

    public void setItemInHand(ItemStack stack) {
        mainHand = stack;
    }
}

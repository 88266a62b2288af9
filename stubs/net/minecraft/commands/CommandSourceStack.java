// Stand-in for the game's CommandSourceStack: a player running a command, its permissions, and where its messages go.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionSet;

public class CommandSourceStack {
    private final ServerPlayer player;
    private final PermissionSet permissions;
    private final Consumer<String> messages;

    public CommandSourceStack(ServerPlayer player, PermissionSet permissions, Consumer<String> messages) {
        this.player = player;
        this.permissions = permissions;
        this.messages = messages;
    }

    public ServerPlayer getPlayerOrException() {
        return player;
    }

    public PermissionSet permissions() {
        return permissions;
    }

    public MinecraftServer getServer() {
        return player.server;
    }

    /**
     * The broadcastToAdmins flag is ignored in this stub, while the game also tells other
     * operators when it is true.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        messages.accept(message.get().getString());
    }

    public void sendFailure(Component message) {
        messages.accept("[failure] " + message.getString());
    }
}

/*
 * Sets up the server side of a mod that keeps one shared configuration: a maximum stack size, an
 * item blacklist and a tag blacklist. On start it touches the Config singleton, registers the
 * three payload types and hooks in the command tree. It then wires two network paths. Each joining
 * player receives the current config. An edit sent from a game master's client is written into
 * Config, saved, and rebroadcast to every online player. Config.getInstance is the state that both
 * handlers read and write.
 */
package com.syletro;

import com.syletro.morestacking.command.ModCommands;
import com.syletro.morestacking.config.Config;
import com.syletro.morestacking.network.ClientboundConfigPayload;
import com.syletro.morestacking.network.OpenConfigPayload;
import com.syletro.morestacking.network.SyncConfigPayload;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.resources.Identifier;
import net.minecraft.server.permissions.Permissions;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MoreStacking implements ModInitializer {
    public static final String MOD_ID = "more-stacking";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        // 加载配置文件
        Config.getInstance();

        // 注册网络包（游戏流）
        PayloadTypeRegistry.clientboundPlay().register(OpenConfigPayload.TYPE, OpenConfigPayload.CODEC);
        // Payload types are registered here, before the join and receive handlers below can send
        // or decode them.
        PayloadTypeRegistry.clientboundPlay().register(ClientboundConfigPayload.TYPE, ClientboundConfigPayload.CODEC);
        // SyncConfigPayload is the only client-to-server type; the other two go from server to
        // client.
        PayloadTypeRegistry.serverboundPlay().register(SyncConfigPayload.TYPE, SyncConfigPayload.CODEC);

        // 注册指令
        CommandRegistrationCallback.EVENT.register(
            (dispatcher, buildContext, selection) -> ModCommands.register(dispatcher));

        // 玩家加入时发送配置
        ServerPlayConnectionEvents.JOIN.register((serverPlayNetworkHandler, sender, server) -> {
            // Built on each join from the live singleton, so a player who joins after an edit gets
            // the edited values.
            Config cfg = Config.getInstance();
            ClientboundConfigPayload payload = new ClientboundConfigPayload(
                cfg.getMaxStackSize(), cfg.getBlacklistItems(), cfg.getBlacklistTags());
            sender.sendPacket(payload);
        });

        // 接收客户端发来的配置更新
        ServerPlayNetworking.registerGlobalReceiver(SyncConfigPayload.TYPE, (payload, context) -> {
            // Senders without game master permission are dropped silently: nothing is changed,
            // saved or broadcast.
            if (!context.player().permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER)) return;
            Config config = Config.getInstance();
            config.setMaxStackSize(payload.maxStackSize());
            config.setBlacklistItems(payload.blacklist());
            config.setBlacklistTags(payload.blacklistTags());
            Config.save(config);
            // 广播给所有玩家
            ClientboundConfigPayload broadcast = new ClientboundConfigPayload(
                payload.maxStackSize(), payload.blacklist(), payload.blacklistTags());
            // The broadcast also goes back to the sender, whose client then overwrites its own
            // Config with the same values.
            context.server().getPlayerList().getPlayers().forEach(player ->
                ServerPlayNetworking.send(player, broadcast));
        });
    }

    /**
     * Builds an identifier in this mod's namespace; for example, id("x") gives more-stacking:x.
     */
    public static Identifier id(String name) {
        return Identifier.fromNamespaceAndPath(MOD_ID, name);
    }
}

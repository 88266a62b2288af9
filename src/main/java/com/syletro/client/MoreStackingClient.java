/*
 * Registers the client's handlers for two server messages. Config payloads overwrite the local
 * Config singleton one field at a time, and open requests show the editing screen filled with the
 * values the server sent.
 */
package com.syletro.client;

import com.syletro.client.morestacking.gui.ConfigScreen;
import com.syletro.morestacking.config.Config;
import com.syletro.morestacking.network.ClientboundConfigPayload;
import com.syletro.morestacking.network.OpenConfigPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;

public class MoreStackingClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // 接收服务器的配置同步
        ClientPlayNetworking.registerGlobalReceiver(ClientboundConfigPayload.TYPE, (payload, context) -> {
            // The values are only set in memory here; the client never calls Config.save.
            Config cfg = Config.getInstance();
            cfg.setMaxStackSize(payload.maxStackSize());
            cfg.setBlacklistItems(payload.blacklist());
            cfg.setBlacklistTags(payload.blacklistTags());
        });

        // 接收服务器打开配置界面的通知
        ClientPlayNetworking.registerGlobalReceiver(OpenConfigPayload.TYPE, (payload, context) -> {
            // The screen change is handed to the client thread through execute. The screen gets a
            // null parent, so closing it leaves no screen open.
            context.client().execute(() ->
                Minecraft.getInstance().gui.setScreen(
                    new ConfigScreen(null, payload.maxStackSize(), payload.blacklist(), payload.blacklistTags())));
        });
    }
}

/*
 * Registers the operator-only `/morestacking` command tree and runs its subcommands against the
 * shared `Config` singleton. `config` sends the current settings to the calling player as an
 * `OpenConfigPayload`. The `blacklist add` and `blacklist remove` subcommands change the item id
 * the player holds in the main hand. Their `tag` variants also add or remove every registry tag of
 * that item. After a change, `broadcastConfig` pushes a fresh `ClientboundConfigPayload` to all
 * online players, so clients pick up the edited lists.
 */
package com.syletro.morestacking.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.syletro.morestacking.config.Config;
import com.syletro.morestacking.network.ClientboundConfigPayload;
import com.syletro.morestacking.network.OpenConfigPayload;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ModCommands {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The `requires` predicate hides and rejects the whole tree for sources without
        // gamemaster-level permission, so no subcommand runs for them.
        dispatcher.register(Commands.literal("morestacking")
                .requires(source -> source.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER))
                .then(Commands.literal("config")
                        .executes(context -> {
                            // `getPlayerOrException` throws a `CommandSyntaxException` when the
                            // source is not a player, such as the server console, so this
                            // subcommand only works in game.
                            ServerPlayer player = context.getSource().getPlayerOrException();
                            Config cfg = Config.getInstance();
                            // Only the executing player receives this payload, unlike
                            // `broadcastConfig`. The getters return copies, so the payload does
                            // not share the config's live lists.
                            ServerPlayNetworking.send(player, new OpenConfigPayload(
                                    cfg.getMaxStackSize(),
                                    cfg.getBlacklistItems(),
                                    cfg.getBlacklistTags()
                            ));
                            return 1;
                        }))
                .then(Commands.literal("blacklist")
                        .then(Commands.literal("add")
                                .executes(ctx -> addHeldItem(ctx, false))
                                .then(Commands.literal("tag")
                                        .executes(ctx -> addHeldItemWithTags(ctx))))
                        .then(Commands.literal("remove")
                                .executes(ctx -> removeHeldItem(ctx, false))
                                .then(Commands.literal("tag")
                                        .executes(ctx -> removeHeldItemWithTags(ctx))))
                )
        );
    }

    /**
     * Shared body of `blacklist add` and `blacklist add tag`. The return value is the Brigadier
     * result: 1 when the item id was newly added, 0 otherwise, even if tags were added.
     */
    private static int addHeldItem(CommandContext<CommandSourceStack> ctx, boolean autoTags) throws CommandSyntaxException {
        CommandSourceStack source = ctx.getSource();
        ServerPlayer player = source.getPlayerOrException();
        ItemStack held = player.getMainHandItem();

        // An empty main hand stops here with an error, before any config write or broadcast.
        if (held.isEmpty()) {
            source.sendFailure(Component.translatable("command.more-stacking.hold_item"));
            return 0;
        }

        // This is the registry id string of the held item, in the same form as the default entry
        // "minecraft:bundle".
        String itemId = held.typeHolder().getRegisteredName();

        // `addBlacklistItem` returns false for an id already in the list and only writes the
        // config file when it adds one.
        boolean added = Config.getInstance().addBlacklistItem(itemId);
        if (added) {
            source.sendSuccess(() -> Component.translatable("command.more-stacking.added", itemId), true);
        } else {
            source.sendFailure(Component.translatable("command.more-stacking.already_in_blacklist", itemId));
        }

        // Tags are handled whether or not the item itself was new. So `add tag` on an item that is
        // already blacklisted still adds its missing tags.
        if (autoTags) {
            addItemTagsFromRegistry(held, source);
        }
        broadcastConfig(source.getServer());
        return added ? 1 : 0;
    }

    private static int addHeldItemWithTags(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        return addHeldItem(ctx, true);
    }

    /**
     * Mirror of `addHeldItem` for the remove subcommands: 1 when the item id was in the list and
     * got removed, 0 otherwise.
     */
    private static int removeHeldItem(CommandContext<CommandSourceStack> ctx, boolean autoTags) throws CommandSyntaxException {
        CommandSourceStack source = ctx.getSource();
        ServerPlayer player = source.getPlayerOrException();
        ItemStack held = player.getMainHandItem();

        if (held.isEmpty()) {
            source.sendFailure(Component.translatable("command.more-stacking.hold_item"));
            return 0;
        }

        String itemId = held.typeHolder().getRegisteredName();

        boolean removed = Config.getInstance().removeBlacklistItem(itemId);
        if (removed) {
            source.sendSuccess(() -> Component.translatable("command.more-stacking.removed", itemId), true);
        } else {
            source.sendFailure(Component.translatable("command.more-stacking.not_in_blacklist", itemId));
        }

        if (autoTags) {
            removeItemTagsFromRegistry(held, source);
        }

        // Tag removals can change the config even when the item id was not listed, so the `tag`
        // variant broadcasts regardless of `removed`.
        if (removed || autoTags) broadcastConfig(source.getServer());
        return removed ? 1 : 0;
    }

    private static int removeHeldItemWithTags(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        return removeHeldItem(ctx, true);
    }

    /**
     * Looks the held item up again in the item registry to read its tags. A string that does not
     * parse, or an id missing from the registry, ends the method silently.
     */
    private static void addItemTagsFromRegistry(ItemStack held, CommandSourceStack source) {
        String itemId = held.typeHolder().getRegisteredName();
        Identifier id = Identifier.tryParse(itemId);
        if (id == null) return;
        Optional<Holder.Reference<Item>> holderOpt = BuiltInRegistries.ITEM.get(id);
        if (holderOpt.isEmpty()) return;

        List<String> addedTags = new ArrayList<>();
        // Each tag is added through its own `addBlacklistTag` call, which saves the file on every
        // success. Example: an item in three tags, one of them already listed, causes two saves
        // and reports two tags.
        holderOpt.get().tags().forEach(tagKey -> {
            String tagStr = tagKey.location().toString();
            if (Config.getInstance().addBlacklistTag(tagStr)) {
                addedTags.add(tagStr);
            }
        });

        // Tags that were already present are left out of the message, and no message is sent when
        // none were new.
        if (!addedTags.isEmpty()) {
            source.sendSuccess(() -> Component.translatable("command.more-stacking.auto_added_tags",
                    String.join(", ", addedTags)), true);
        }
    }

    private static void removeItemTagsFromRegistry(ItemStack held, CommandSourceStack source) {
        String itemId = held.typeHolder().getRegisteredName();
        Identifier id = Identifier.tryParse(itemId);
        if (id == null) return;
        Optional<Holder.Reference<Item>> holderOpt = BuiltInRegistries.ITEM.get(id);
        if (holderOpt.isEmpty()) return;

        List<String> removedTags = new ArrayList<>();
        // Only tags actually present in the list are removed and reported, each removal saving the
        // file once.
        holderOpt.get().tags().forEach(tagKey -> {
            String tagStr = tagKey.location().toString();
            if (Config.getInstance().removeBlacklistTag(tagStr)) {
                removedTags.add(tagStr);
            }
        });

        if (!removedTags.isEmpty()) {
            source.sendSuccess(() -> Component.translatable("command.more-stacking.auto_removed_tags",
                    String.join(", ", removedTags)), true);
        }
    }

    /**
     * One payload snapshot is built and sent to every player currently on the server's player
     * list.
     */
    private static void broadcastConfig(MinecraftServer server) {
        Config cfg = Config.getInstance();
        ClientboundConfigPayload payload = new ClientboundConfigPayload(
                cfg.getMaxStackSize(),
                cfg.getBlacklistItems(),
                cfg.getBlacklistTags()
        );
        server.getPlayerList().getPlayers().forEach(player -> ServerPlayNetworking.send(player, payload));
    }
}

/*
 * Runs the /morestacking commands through the launcher as the test player and compares every
 * printed line, then the lists loaded from the config. Each hold line prints the held item's stack
 * size, which shows whether the blacklist keeps an item at its own size. The last test checks
 * which config a joining client ends with.
 */
package com.syletro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.syletro.morestacking.config.Config;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ModCommandsTest {
    private Main game;

    @BeforeEach
    void start() throws Exception {
        game = TestGame.start();
    }

    @Test
    void addListsTheHeldItemOnceAndNeedsAnItem() throws Exception {
        // The ender pearl is raised to 64 until it is blacklisted, then drops back to 16. A second
        // add fails without creating a duplicate entry, and air counts as an empty hand.
        assertEquals(List.of("minecraft:ender_pearl stacks to 64", "Added minecraft:ender_pearl to the blacklist",
                        "minecraft:ender_pearl stacks to 16", "[failure] minecraft:ender_pearl is already in the blacklist",
                        "minecraft:air stacks to 64", "[failure] Hold an item in your main hand first"),
                TestGame.run("hold minecraft:ender_pearl", "/morestacking blacklist add", "hold minecraft:ender_pearl",
                        "/morestacking blacklist add", "hold minecraft:air", "/morestacking blacklist add"));
        assertEquals(List.of("minecraft:bundle", "minecraft:ender_pearl"), Config.load().getBlacklistItems());
    }

    @Test
    void tagVariantsAddAndRemoveTheItemsTags() throws Exception {
        // A size of 32 sets white_wool apart from its own 64. "add tag" adds the item and its wool
        // tag. After a plain remove, the tag still holds the item at 64, and "remove tag" fails on
        // the item yet still removes the tag.
        Config.getInstance().setMaxStackSize(32);
        assertEquals(List.of("minecraft:white_wool stacks to 32",
                        "Added minecraft:white_wool to the blacklist", "Added tags to the blacklist: minecraft:wool",
                        "Removed minecraft:white_wool from the blacklist", "minecraft:white_wool stacks to 64",
                        "[failure] minecraft:white_wool is not in the blacklist", "Removed tags from the blacklist: minecraft:wool",
                        "minecraft:white_wool stacks to 32"),
                TestGame.run("hold minecraft:white_wool", "/morestacking blacklist add tag", "/morestacking blacklist remove",
                        "hold minecraft:white_wool", "/morestacking blacklist remove tag", "hold minecraft:white_wool"));
        assertEquals(List.of("minecraft:shulker_boxes", "minecraft:bundles"), Config.load().getBlacklistTags());
    }

    @Test
    void onlyOperatorsRunTheCommands() {
        CommandSourceStack player = new CommandSourceStack(game.player, permission -> false, message -> { });
        // The stub dispatcher treats a word whose requirement rejects the source like an unknown
        // word, so the throw shows that the command refused a non-operator.
        assertThrows(CommandSyntaxException.class, () -> game.dispatcher.execute("morestacking config", player));
    }

    @Test
    void joiningPlayerIsSentTheServersConfig() throws Exception {
        Config.getInstance().setMaxStackSize(42);
        ServerPlayer joined = game.join();
        // the client's own config, before its thread handles what the server sent
        Files.writeString(TestGame.CONFIG, "{\"maxStackSize\": 7, \"blacklist\": [], \"blacklistTags\": []}");
        // The reload sets the instance to the file's 7. The server's 42 was queued on the client
        // thread by the join, so it is applied only at runTasks and wins.
        Config.reload();
        game.client.runTasks();
        // Takes the joined player out again so that later tests see the same player list.
        game.server.getPlayerList().getPlayers().remove(joined);
        assertEquals(42, Config.getInstance().getMaxStackSize());
        assertEquals(List.of("minecraft:bundle"), Config.getInstance().getBlacklistItems());
        assertEquals(List.of("minecraft:shulker_boxes", "minecraft:bundles"), Config.getInstance().getBlacklistTags());
    }
}

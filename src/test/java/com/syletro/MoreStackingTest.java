/*
 * Checks the config file life cycle: defaults written when the file is missing, values read on
 * reload, and defaults on unreadable JSON. Also checks which items the stack rule raises to the
 * configured size.
 */
package com.syletro;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syletro.morestacking.config.Config;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MoreStackingTest {
    @BeforeEach
    void start() throws Exception {
        TestGame.start();
    }

    @Test
    void missingConfigIsWrittenWithDefaultsAndReloadReadsTheFile() throws Exception {
        // TestGame.start deleted the file and reloaded, so the file being present here shows that
        // a reload writes the defaults.
        JsonObject json = JsonParser.parseString(Files.readString(TestGame.CONFIG)).getAsJsonObject();
        assertEquals(64, json.get("maxStackSize").getAsInt());
        assertEquals("[\"minecraft:bundle\"]", json.get("blacklist").toString());
        assertEquals("[\"minecraft:shulker_boxes\",\"minecraft:bundles\"]", json.get("blacklistTags").toString());

        Files.writeString(TestGame.CONFIG, "{\"maxStackSize\": 99, \"blacklist\": [], \"blacklistTags\": [\"minecraft:bundles\"]}");
        Config.reload();
        // The bundle is listed only through the bundles tag, and it still stays at 1.
        assertEquals(List.of("minecraft:stone stacks to 99", "minecraft:bundle stacks to 1"),
                TestGame.run("hold minecraft:stone", "hold minecraft:bundle"));

        Files.writeString(TestGame.CONFIG, "{\"maxStackSize\": 0, \"blacklist\": [], \"blacklistTags\": []}");
        Config.reload();
        // A size of 0 is not used as is: stone stacks to 1.
        assertEquals(List.of("minecraft:stone stacks to 1"), TestGame.run("hold minecraft:stone"));
        Files.writeString(TestGame.CONFIG, "{\"maxStackSize\": 32,");
        Config.reload();
        // Truncated JSON gives the default 64, not the 32 it names nor the 0 loaded before.
        assertEquals(64, Config.getInstance().getMaxStackSize());
    }

    @Test
    void stackRuleKeepsDamageableAndBlacklistedItemsAtTheirOwnSize() throws Exception {
        // The ender pearl is raised to 64. The damageable sword, the listed bundle, and the
        // shulker box, which the shulker_boxes tag catches, keep 1.
        assertEquals(List.of("minecraft:ender_pearl stacks to 64", "minecraft:stone stacks to 64",
                        "minecraft:diamond_sword stacks to 1", "minecraft:bundle stacks to 1", "minecraft:shulker_box stacks to 1"),
                TestGame.run("hold minecraft:ender_pearl", "hold minecraft:stone", "hold minecraft:diamond_sword",
                        "hold minecraft:bundle", "hold minecraft:shulker_box"));
    }
}

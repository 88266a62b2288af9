/*
 * Drives the config screen with launcher lines (the command, clicks at fixed points, typing,
 * scrolling, esc) and checks the text of the field that a click focuses, then the config loaded
 * afterwards. Saved lists and held stack sizes are checked only after esc, because the tests
 * expect closing the screen to send the edits on.
 */
package com.syletro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.syletro.client.morestacking.gui.ConfigScreen;
import com.syletro.morestacking.config.Config;
import com.syletro.morestacking.network.SyncConfigPayload;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Clicks where the screen draws its controls at 427x240. */
class ConfigScreenTest {
    private static final String ITEM_TAB = "click 213 28";
    private static final String TAG_TAB = "click 342 28";
    private static final String SIZE_INPUT = "click 150 59";
    private static final String APPLY = "click 220 59";
    private static final String INPUT = "click 50 59";
    private static final String ADD = "click 210 59";
    private static final String YES = "click 160 160";
    private static final String NO = "click 260 160";
    /**
     * The delete control of the top visible list row.
     */
    private static final String DELETE_FIRST = "click 400 88";

    private Main game;

    @BeforeEach
    void start() throws Exception {
        // TestGame.start restores the default config before each test, so sizes and lists saved by
        // an earlier test do not carry over.
        game = TestGame.start();
    }

    private String focusedValue() {
        return game.client.gui.screen.getFocused().getValue();
    }

    @Test
    void configCommandOpensTheScreenWithTheServersValues() throws Exception {
        // This is set directly on the config instance, and the screen is expected to show it in
        // place of the default 64.
        Config.getInstance().setMaxStackSize(50);
        TestGame.run("/morestacking config", SIZE_INPUT);
        assertInstanceOf(ConfigScreen.class, game.client.gui.screen);
        assertEquals("50", focusedValue());
    }

    @Test
    void applyTakesSizesFrom1To99AndClosingSyncsThem() throws Exception {
        // 0 is below the range and 100 is above it, so each Apply leaves the field at 64. The
        // accepted sizes are 1 to 99.
        TestGame.run("/morestacking config", SIZE_INPUT, "type 0", APPLY, SIZE_INPUT);
        assertEquals("64", focusedValue());
        TestGame.run("type 100", APPLY, SIZE_INPUT);
        assertEquals("64", focusedValue());
        // The x is dropped and the old 64 does not stay, so typing "3x2" leaves "32".
        TestGame.run("type 3x2");
        assertEquals("32", focusedValue());
        assertEquals(List.of("minecraft:stone stacks to 32"), TestGame.run(APPLY, "esc", "hold minecraft:stone"));
        assertEquals(32, Config.load().getMaxStackSize());
        // A player whose every permission check fails sends size 5. The stub hands it straight to
        // the server's receiver, and the saved size stays 32.
        ServerPlayer notOperator = new ServerPlayer(game.server, permission -> false);
        ServerPlayNetworking.receive(notOperator, new SyncConfigPayload(5, List.of(), List.of()));
        assertEquals(32, Config.load().getMaxStackSize());
    }

    @Test
    void listsAddItemsWithOrWithoutTheirTagsTagsAndDelete() throws Exception {
        // "type " adds nothing, NO adds white_wool without its tags, and DELETE_FIRST then removes
        // bundle. The items [bundle, white_wool] become [white_wool], and the tags are untouched.
        TestGame.run("/morestacking config", ITEM_TAB, INPUT, "type ", ADD,
                INPUT, "type minecraft:white_wool", ADD, NO, DELETE_FIRST, "esc");
        assertEquals(List.of("minecraft:white_wool"), Config.load().getBlacklistItems());
        assertEquals(List.of("minecraft:shulker_boxes", "minecraft:bundles"), Config.load().getBlacklistTags());

        // DELETE_FIRST empties the item list, and YES adds white_wool together with its wool tag.
        // A second add of white_wool changes neither list, and logs is appended after wool.
        TestGame.run("/morestacking config", ITEM_TAB, DELETE_FIRST, INPUT, "type minecraft:white_wool", ADD, YES,
                INPUT, "type minecraft:white_wool", ADD, TAG_TAB, INPUT, "type minecraft:logs", ADD, "esc");
        assertEquals(List.of("minecraft:white_wool"), Config.load().getBlacklistItems());
        assertEquals(List.of("minecraft:shulker_boxes", "minecraft:bundles", "minecraft:wool", "minecraft:logs"),
                Config.load().getBlacklistTags());
    }

    @Test
    void scrolledListDeletesTheRowUnderTheMouse() throws Exception {
        List<String> lines = new ArrayList<>(List.of("/morestacking config", TAG_TAB));
        List<String> tags = new ArrayList<>(List.of("minecraft:shulker_boxes"));
        for (int i = 0; i < 7; i++) {
            lines.addAll(List.of(INPUT, "type minecraft:tag" + i, ADD));
            tags.add("minecraft:tag" + i);
        }
        // There are nine rows: shulker_boxes, bundles, and tag0 to tag6. One scroll step puts
        // bundles in the top visible row, so the click there removes bundles and keeps the rest in
        // order.
        lines.addAll(List.of("scroll -1", "click 400 90", "esc"));
        TestGame.run(lines.toArray(String[]::new));
        assertEquals(tags, Config.load().getBlacklistTags());
    }
}

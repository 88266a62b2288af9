// Stand-in for the game's start in single player: loads the mods as Fabric Loader does, starts a server whose one operator player joins from this process's client, then reads input lines: /commands, hold <item id>, and click <x> <y>, type <text>, scroll <amount>, esc for the open screen, which is then drawn to run/screen.png.
package net.minecraft.client.main;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Main {
    public final MinecraftServer server = new MinecraftServer();
    public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    public final ServerPlayer player;
    public final Minecraft client = Minecraft.getInstance();
    private final Consumer<String> out;
    private int mouseX;
    private int mouseY;

    private Main(Consumer<String> out) {
        this.out = out;
        // A null build context is passed in this stub, while Fabric passes the game's real one.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, Commands.CommandSelection.INTEGRATED);
        player = join();
        ClientPlayNetworking.connect(player);
    }

    /**
     * The args are ignored in this stub, while the game's main parses its launch options from
     * them.
     */
    public static void main(String[] args) throws Exception {
        Main game = start(System.out::println);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) game.handle(line.trim());
    }

    /** Loads the mods and starts the game; what it prints goes to out. Once a process. */
    public static Main start(Consumer<String> out) throws Exception {
        System.setProperty("java.awt.headless", "true");
        FabricLoader.getInstance().load();
        return new Main(out);
    }

    /** A player joins the server, which is told so; the client gets what is sent. */
    public ServerPlayer join() {
        ServerPlayer joining = new ServerPlayer(server, Set.of(Permissions.COMMANDS_GAMEMASTER)::contains);
        server.getPlayerList().getPlayers().add(joining);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new ServerGamePacketListenerImpl(joining),
                payload -> ServerPlayNetworking.send(joining, payload), server);
        return joining;
    }

    public CommandSourceStack operatorSource() {
        return new CommandSourceStack(player, player.permissions(), out);
    }

    public void handle(String line) throws IOException {
        String[] words = line.split(" ", 2);
        String arg = words.length > 1 ? words[1].trim() : "";
        Screen screen = client.gui.screen;
        if (line.startsWith("/")) {
            try {
                dispatcher.execute(line.substring(1), operatorSource());
            } catch (CommandSyntaxException e) {
                out.accept("[error] " + e.getMessage());
            }
        } else if (words[0].equals("hold")) {
            hold(arg);
        } else if (Set.of("click", "type", "scroll", "esc").contains(words[0]) && screen == null) {
            out.accept("No screen is open");
        } else if (words[0].equals("click")) {
            String[] xy = arg.split(" +");
            mouseX = Integer.parseInt(xy[0]);
            mouseY = Integer.parseInt(xy[1]);
            screen.mouseClicked(new MouseButtonEvent(mouseX, mouseY), false);
        } else if (words[0].equals("type")) {
            EditBox focused = screen.getFocused();
            if (focused == null) out.accept("No text field is focused");
            else focused.setValue(arg);
        } else if (words[0].equals("scroll")) {
            screen.mouseScrolled(mouseX, mouseY, 0, Double.parseDouble(arg));
        } else if (words[0].equals("esc")) {
            screen.onClose();
        } else if (!line.isEmpty()) {
            out.accept("Unknown input: " + line);
        }
        client.runTasks();
        draw();
    }

    private void hold(String id) {
        Identifier parsed = Identifier.tryParse(id);
        Optional<Holder.Reference<Item>> item = parsed == null ? Optional.empty() : BuiltInRegistries.ITEM.get(parsed);
        if (item.isEmpty()) {
            out.accept("Unknown item: " + id);
            return;
        }
        player.setItemInHand(new ItemStack(item.get().value()));
        out.accept(item.get().getRegisteredName() + " stacks to " + player.getMainHandItem().getMaxStackSize());
    }

    private void draw() throws IOException {
        Screen screen = client.gui.screen;
        if (screen == null) return;
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(screen.width, screen.height);
        screen.extractBackground(graphics, mouseX, mouseY, 0);
        screen.extractRenderState(graphics, mouseX, mouseY, 0);
        ImageIO.write(graphics.image, "png", FabricLoader.getInstance().getGameDir().resolve("screen.png").toFile());
    }
}

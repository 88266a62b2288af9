// Stand-in for the game's text Component: a literal text, or a key translated by the en_us.json files of the mods' assets with %s filled in (an unknown key shows itself), and its formatting.
package net.minecraft.network.chat;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonObject;

import net.minecraft.ChatFormatting;

public class Component {
    private static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String key;
    private final Object[] args;
    private final Set<ChatFormatting> formatting = EnumSet.noneOf(ChatFormatting.class);

    private Component(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public static void loadLanguage(JsonObject texts) {
        texts.entrySet().forEach(text -> LANGUAGE.put(text.getKey(), text.getValue().getAsString()));
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args);
    }

    public static Component literal(String text) {
        return new Component(null, new Object[] {text});
    }

    public static Component empty() {
        return literal("");
    }

    public Component withStyle(ChatFormatting format) {
        formatting.add(format);
        return this;
    }

    public Set<ChatFormatting> getFormatting() {
        return formatting;
    }

    public String getString() {
        return key == null ? (String) args[0] : String.format(LANGUAGE.getOrDefault(key, key), args);
    }
}

// Stand-in for the game's Registry: holders by id.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.Identifier;

public class Registry<T> {
    private final Map<Identifier, Holder.Reference<T>> entries = new HashMap<>();

    public void register(Holder.Reference<T> holder) {
        // A repeated id replaces the holder in this stub, while the game throws.
        entries.put(holder.id(), holder);
    }

    public Optional<Holder.Reference<T>> get(Identifier id) {
        return Optional.ofNullable(entries.get(id));
    }
}

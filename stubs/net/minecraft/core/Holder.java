// Stand-in for the game's Holder: a registered value with its id and tags.
package net.minecraft.core;

import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    String getRegisteredName();

    record Reference<T>(Identifier id, T value, Set<TagKey<T>> tagKeys) implements Holder<T> {
        public Stream<TagKey<T>> tags() {
            return tagKeys.stream();
        }

        @Override
        public String getRegisteredName() {
            return id.toString();
        }
    }
}

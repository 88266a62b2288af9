// Stand-in for the game's Identifier: a namespace (minecraft by default) and a path, parsed as the game does.
package net.minecraft.resources;

public record Identifier(String namespace, String path) {
    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        return new Identifier(namespace, path);
    }

    public static Identifier withDefaultNamespace(String path) {
        return new Identifier("minecraft", path);
    }

    /** Null when the id has a character that the game does not allow. */
    public static Identifier tryParse(String id) {
        int colon = id.indexOf(':');
        String namespace = colon > 0 ? id.substring(0, colon) : "minecraft";
        String path = id.substring(colon + 1);
        return namespace.matches("[a-z0-9_.-]+") && path.matches("[a-z0-9_./-]*") ? new Identifier(namespace, path) : null;
    }

    public static Identifier parse(String id) {
        Identifier parsed = tryParse(id);
        if (parsed == null) throw new IllegalArgumentException("Non [a-z0-9_.-] character in identifier: " + id);
        return parsed;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}

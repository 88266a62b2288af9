// Stand-in for the Mixin transformer that Fabric Loader runs over the game: each @Inject(at = @At("HEAD")) handler of a listed mixin is called at the head of the stand-in method that its method string names.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public final class MixinInjector {
    private static final String MIXIN = "Lorg/spongepowered/asm/mixin/Mixin;";
    private static final String INJECT = "Lorg/spongepowered/asm/mixin/injection/Inject;";
    private static final Map<String, List<Handler>> HEAD = new HashMap<>();

    private record Handler(Method method, Object mixin) {
    }

    public static void applyConfig(String config) throws Exception {
        ClassLoader loader = MixinInjector.class.getClassLoader();
        JsonObject json = FabricLoader.readJson(loader.getResource(config));
        String mixinPackage = json.get("package").getAsString();
        for (String side : List.of("mixins", "client")) {
            if (!json.has(side)) continue;
            for (JsonElement name : json.getAsJsonArray(side)) apply(loader, mixinPackage + "." + name.getAsString());
        }
    }

    @SuppressWarnings("unchecked")
    private static void apply(ClassLoader loader, String mixinName) throws Exception {
        // @Mixin is kept only in the class file, so the class is read as bytes.
        ClassNode node = new ClassNode();
        try (InputStream in = loader.getResourceAsStream(mixinName.replace('.', '/') + ".class")) {
            new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
        }
        Class<?> mixinClass = Class.forName(mixinName, true, loader);
        Object mixin = Proxy.newProxyInstance(loader, new Class<?>[] {mixinClass}, (proxy, method, args) -> null);
        // Only the value element of @Mixin is read. Targets named as strings through its targets
        // element get no handlers, unlike in Mixin.
        List<Type> targets = (List<Type>) values(node.invisibleAnnotations, MIXIN).get("value");
        for (MethodNode method : node.methods) {
            Map<String, Object> inject = values(method.visibleAnnotations, INJECT);
            if (inject == null) continue;
            AnnotationNode at = ((List<AnnotationNode>) inject.get("at")).get(0);
            // Injections at any point other than HEAD are skipped, whereas Mixin would apply them.
            if (!"HEAD".equals(values(List.of(at), at.desc).get("value"))) continue;
            Method handler = Arrays.stream(mixinClass.getDeclaredMethods())
                    .filter(m -> m.getName().equals(method.name) && Type.getMethodDescriptor(m).equals(method.desc))
                    .findFirst().orElseThrow();
            handler.setAccessible(true);
            for (Type target : targets) {
                for (String name : (List<String>) inject.get("method")) {
                    HEAD.computeIfAbsent(target.getClassName() + "." + name, key -> new ArrayList<>())
                            .add(new Handler(handler, mixin));
                }
            }
        }
    }

    private static Map<String, Object> values(List<AnnotationNode> annotations, String desc) {
        for (AnnotationNode annotation : annotations == null ? List.<AnnotationNode>of() : annotations) {
            if (!annotation.desc.equals(desc)) continue;
            Map<String, Object> values = new HashMap<>();
            for (int i = 0; i < annotation.values.size(); i += 2) {
                values.put((String) annotation.values.get(i), annotation.values.get(i + 1));
            }
            return values;
        }
        return null;
    }

    /** Runs the handlers injected at the head of a method; the method returns their value when one sets it. */
    public static <R> CallbackInfoReturnable<R> head(Class<?> target, String method, Object... args) {
        // Every callback is made cancellable, so a handler may cancel even when its @Inject does
        // not set cancellable; Mixin throws in that case.
        CallbackInfoReturnable<R> cir = new CallbackInfoReturnable<>(method, true);
        for (Handler handler : HEAD.getOrDefault(target.getName() + "." + method, List.of())) {
            Object[] handlerArgs = Arrays.copyOf(args, args.length + 1);
            handlerArgs[args.length] = cir;
            try {
                handler.method().invoke(handler.mixin(), handlerArgs);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Mixin handler " + handler.method() + " failed", e);
            }
            if (cir.isCancelled()) break;
        }
        return cir;
    }
}

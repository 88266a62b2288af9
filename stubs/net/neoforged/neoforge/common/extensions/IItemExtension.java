// Stand-in for NeoForge's IItemExtension, which its patched Item implements: the stack size of a stack of the item.
package net.neoforged.neoforge.common.extensions;

import net.fabricmc.loader.impl.MixinInjector;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public interface IItemExtension {
    default int getMaxStackSize(ItemStack stack) {
        CallbackInfoReturnable<Integer> cir = MixinInjector.head(IItemExtension.class,
                "getMaxStackSize(Lnet/minecraft/world/item/ItemStack;)I", stack);
        if (cir.isCancelled()) return cir.getReturnValue();
        return stack.get(DataComponents.MAX_STACK_SIZE);
    }
}

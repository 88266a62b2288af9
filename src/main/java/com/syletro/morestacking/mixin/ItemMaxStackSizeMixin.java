/*
 * Overrides the stack-size limit NeoForge reports for an item, returning the configured maximum
 * unless the stack is damageable or blacklisted by registered name or tag.
 */
package com.syletro.morestacking.mixin;

import com.syletro.morestacking.config.Config;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.extensions.IItemExtension;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(IItemExtension.class)
public interface ItemMaxStackSizeMixin {

    /**
     * Injecting at HEAD with cancellable lets setReturnValue skip the original method, while each
     * early return falls through to the normal limit.
     */
    @Inject(method = "getMaxStackSize(Lnet/minecraft/world/item/ItemStack;)I",
            at = @At("HEAD"), cancellable = true)
    private void onGetMaxStackSize(ItemStack stack, CallbackInfoReturnable<Integer> cir) {
        // Don't touch damageable items (e.g., tools)
        if (stack.get(DataComponents.MAX_DAMAGE) != null) return;

        // Blacklist check
        if (Config.getInstance().isBlacklisted(stack.typeHolder().getRegisteredName())) return;
        if (Config.getInstance().isBlacklistedByTag(stack)) return;

        // The configuration is fetched on each call rather than cached here.
        cir.setReturnValue(Config.getInstance().getMaxStackSize());
    }
}

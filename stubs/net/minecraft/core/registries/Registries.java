// Stand-in for Minecraft's Registries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class Registries {
	public static final ResourceKey<Registry<Block>> BLOCK = new ResourceKey<>(ResourceLocation.fromNamespaceAndPath("minecraft", "block"));
}

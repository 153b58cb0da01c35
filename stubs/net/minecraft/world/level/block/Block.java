// Stand-in for Minecraft's Block.
package net.minecraft.world.level.block;

import java.util.HashSet;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Block {
	private final Holder<Block> holder;

	public Block(ResourceLocation id) {
		this.holder = new Holder<>(new ResourceKey<>(id), new HashSet<>());
	}

	public Holder<Block> builtInRegistryHolder() {
		return holder;
	}
}

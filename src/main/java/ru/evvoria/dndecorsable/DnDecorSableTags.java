/*
 * Holds a block tag key for the dndecor large_fans tag; the class has only a private constructor.
 */
package ru.evvoria.dndecorsable;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public final class DnDecorSableTags {
	public static final TagKey<Block> DND_LARGE_FANS = TagKey.create(
			Registries.BLOCK,
			ResourceLocation.fromNamespaceAndPath("dndecor", "large_fans")
	);

	private DnDecorSableTags() {
	}
}

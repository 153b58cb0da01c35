// Stand-in for Minecraft's BlockState.
package net.minecraft.world.level.block.state;

import java.util.Map;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public class BlockState {
	private final Block block;
	private final Map<Property<?>, ?> values;

	public BlockState(Block block, Map<Property<?>, ?> values) {
		this.block = block;
		this.values = values;
	}

	public Block getBlock() {
		return block;
	}

	public boolean is(TagKey<Block> tag) {
		return block.builtInRegistryHolder().tags().contains(tag);
	}

	public boolean hasProperty(Property<?> property) {
		return values.containsKey(property);
	}

	@SuppressWarnings("unchecked")
	public <T> T getValue(Property<T> property) {
		// A missing property gives null here; Minecraft throws IllegalArgumentException.
		return (T) values.get(property);
	}
}

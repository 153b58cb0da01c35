// Stand-in for Minecraft's Registry.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
	private final Map<ResourceLocation, T> entries = new HashMap<>();

	public <V extends T> V register(ResourceLocation id, V value) {
		// Duplicate ids overwrite here; Minecraft's registries reject them.
		entries.put(id, value);
		return value;
	}

	public Optional<T> getOptional(ResourceLocation id) {
		return Optional.ofNullable(entries.get(id));
	}
}

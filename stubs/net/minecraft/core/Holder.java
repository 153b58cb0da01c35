// Stand-in for Minecraft's Holder.Reference: a registry entry's key and the tags bound to it.
package net.minecraft.core;

import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public record Holder<T>(ResourceKey<T> key, Set<TagKey<T>> tags) {
}

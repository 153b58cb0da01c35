// Stand-in for Minecraft's Item: its default components.
package net.minecraft.world.item;

import java.util.Map;

import net.minecraft.core.component.DataComponentType;

public record Item(Map<DataComponentType<?>, Object> components) {
}

// Stand-in for Minecraft's DataComponentPatch.
package net.minecraft.core.component;

import java.util.HashMap;
import java.util.Map;

public record DataComponentPatch(Map<DataComponentType<?>, Object> changes) {
	public static class Builder {
		/**
		 * Values are stored bare in this stub; Minecraft's builder wraps each in Optional, so a
		 * patch can also remove a component.
		 */
		private final Map<DataComponentType<?>, Object> changes = new HashMap<>();

		public <T> Builder set(DataComponentType<T> type, T value) {
			changes.put(type, value);
			return this;
		}

		public DataComponentPatch build() {
			return new DataComponentPatch(Map.copyOf(changes));
		}
	}
}

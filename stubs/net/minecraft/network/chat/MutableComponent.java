// Stand-in for Minecraft's MutableComponent; styles only matter to the renderer, which is not here.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record MutableComponent(String text) implements Component {
	public MutableComponent withStyle(ChatFormatting style) {
		return this;
	}

	@Override
	public String getString() {
		return text;
	}
}

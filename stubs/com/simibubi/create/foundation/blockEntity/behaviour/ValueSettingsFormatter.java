// Stand-in for Create's ValueSettingsFormatter.
package com.simibubi.create.foundation.blockEntity.behaviour;

import java.util.function.Function;

import net.minecraft.network.chat.MutableComponent;

public record ValueSettingsFormatter(Function<ValueSettingsBehaviour.ValueSettings, MutableComponent> format) {
}

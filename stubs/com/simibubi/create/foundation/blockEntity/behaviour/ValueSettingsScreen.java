// Stand-in for Create's ValueSettingsScreen: it holds what it was opened with, and draws nothing.
package com.simibubi.create.foundation.blockEntity.behaviour;

import java.util.function.Consumer;

import net.minecraft.core.BlockPos;

public class ValueSettingsScreen {
	public final BlockPos pos;
	public final ValueSettingsBoard board;
	public final ValueSettingsBehaviour.ValueSettings settings;
	public final int netId;

	public ValueSettingsScreen(BlockPos pos, ValueSettingsBoard board, ValueSettingsBehaviour.ValueSettings settings, Consumer<ValueSettingsBehaviour.ValueSettings> onHover, int netId) {
		this.pos = pos;
		this.board = board;
		this.settings = settings;
		this.netId = netId;
	}
}

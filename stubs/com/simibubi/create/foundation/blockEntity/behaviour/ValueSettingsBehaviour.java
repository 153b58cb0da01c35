// Stand-in for Create's ValueSettingsBehaviour.
package com.simibubi.create.foundation.blockEntity.behaviour;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.BlockHitResult;

public interface ValueSettingsBehaviour {
	record ValueSettings(int row, int value) {
	}

	ValueSettingsBoard createBoard(Player player, BlockHitResult hitResult);

	void setValueSettings(Player player, ValueSettings settings, boolean ctrlDown);

	ValueSettings getValueSettings();

	boolean mayInteract(Player player);

	default void newSettingHovered(ValueSettings settings) {
	}

	default int netId() {
		return 0;
	}

	/**
	 * Plays nothing, where Create's default plays a feedback sound.
	 */
	default void playFeedbackSound(BlockEntityBehaviour origin) {
	}
}

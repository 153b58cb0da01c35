/*
 * A scroll value behaviour that stores a maximum thrust from 0 to 512 and edits it on a two-row
 * value board. Each row covers half the range: row 0 holds 0 to 256 and row 1 adds 256, with
 * dndecorsable$toThrust turning a row and in-row value into a thrust and getValueSettings doing
 * the reverse. Reads from NBT clamp a saved value into range and fall back to 512 when none is
 * saved. Interaction is allowed only for a non-null player who is sneaking.
 */
package ru.evvoria.dndecorsable;

import com.google.common.collect.ImmutableList;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueBoxTransform;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueSettingsBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueSettingsBoard;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueSettingsFormatter;
import com.simibubi.create.foundation.blockEntity.behaviour.scrollValue.ScrollValueBehaviour;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.BlockHitResult;

public class DnDecorSableThrustLimitBehaviour extends ScrollValueBehaviour {
	/**
	 * 64 * 8 = 512, both the upper bound and the default.
	 */
	public static final int DEFAULT_MAX_THRUST_PN = 64 * 8;

	public DnDecorSableThrustLimitBehaviour(SmartBlockEntity blockEntity, ValueBoxTransform transform) {
		super(Component.literal("Maximum Thrust"), blockEntity, transform);
		between(0, DEFAULT_MAX_THRUST_PN);
		value = DEFAULT_MAX_THRUST_PN;
		withFormatter(thrust -> thrust + " pN");
	}

	@Override
	public void read(CompoundTag nbt, HolderLookup.Provider registries, boolean clientPacket) {
		// Clamping after the base read keeps a saved value outside 0..512 inside the range.
		if (nbt.contains("ScrollValue")) {
			super.read(nbt, registries, clientPacket);
			value = Mth.clamp(value, 0, DEFAULT_MAX_THRUST_PN);
			return;
		}

		// With no saved value, the default is set both before and after the base read, so the
		// value ends at 512 whatever that read does.
		value = DEFAULT_MAX_THRUST_PN;
		super.read(nbt, registries, clientPacket);
		value = DEFAULT_MAX_THRUST_PN;
	}

	@Override
	public ValueSettingsBoard createBoard(Player player, BlockHitResult hitResult) {
		ValueSettingsFormatter formatter = new ValueSettingsFormatter(settings -> Component.literal(dndecorsable$toThrust(settings) + " pN")
				.withStyle(ChatFormatting.BOLD));

		List<Component> rows = ImmutableList.of(
				Component.literal("0-" + DEFAULT_MAX_THRUST_PN / 2 + " pN").withStyle(ChatFormatting.BOLD),
				Component.literal(DEFAULT_MAX_THRUST_PN / 2 + "-" + DEFAULT_MAX_THRUST_PN + " pN").withStyle(ChatFormatting.BOLD)
		);

		return new ValueSettingsBoard(label, DEFAULT_MAX_THRUST_PN / 2, 32, rows, formatter);
	}

	@Override
	public void setValueSettings(Player player, ValueSettingsBehaviour.ValueSettings settings, boolean ctrlDown) {
		setValue(dndecorsable$toThrust(settings));
		playFeedbackSound(this);
	}

	@Override
	public ValueSettingsBehaviour.ValueSettings getValueSettings() {
		int thrust = Mth.clamp(value, 0, DEFAULT_MAX_THRUST_PN);
		// Example: thrust 300 gives row 1, value 44; exactly 256 stays on row 0 with value 256.
		if (thrust > DEFAULT_MAX_THRUST_PN / 2) {
			return new ValueSettingsBehaviour.ValueSettings(1, thrust - DEFAULT_MAX_THRUST_PN / 2);
		}

		return new ValueSettingsBehaviour.ValueSettings(0, thrust);
	}

	@Override
	public boolean mayInteract(Player player) {
		return player != null && player.isShiftKeyDown();
	}

	@Override
	public String getClipboardKey() {
		return "Maximum Thrust";
	}

	private static int dndecorsable$toThrust(ValueSettingsBehaviour.ValueSettings settings) {
		// Row and value are clamped first, so the result stays within 0..512. Example: row 1,
		// value 44 gives 1 * 256 + 44 = 300.
		int row = Mth.clamp(settings.row(), 0, 1);
		int value = Mth.clamp(settings.value(), 0, DEFAULT_MAX_THRUST_PN / 2);
		return row * (DEFAULT_MAX_THRUST_PN / 2) + value;
	}
}

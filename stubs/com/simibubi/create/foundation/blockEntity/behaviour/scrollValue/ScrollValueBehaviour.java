// Stand-in for Create's ScrollValueBehaviour.
package com.simibubi.create.foundation.blockEntity.behaviour.scrollValue;

import java.util.function.Consumer;
import java.util.function.Function;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueBoxTransform;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueSettingsBehaviour;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

/**
 * Abstract here, so subclasses must supply the board, the settings and the clipboard key, which
 * Create's class implements itself.
 */
public abstract class ScrollValueBehaviour extends BlockEntityBehaviour implements ValueSettingsBehaviour {
	public static final BehaviourType<ScrollValueBehaviour> TYPE = new BehaviourType<>();
	protected final Component label;
	protected int value;
	private int min;
	private int max;
	private Consumer<Integer> callback = value -> {
	};
	private Function<Integer, String> formatter = String::valueOf;

	public ScrollValueBehaviour(Component label, SmartBlockEntity blockEntity, ValueBoxTransform slot) {
		super(blockEntity);
		this.label = label;
	}

	public ScrollValueBehaviour between(int min, int max) {
		this.min = min;
		this.max = max;
		return this;
	}

	public ScrollValueBehaviour withCallback(Consumer<Integer> callback) {
		this.callback = callback;
		return this;
	}

	public ScrollValueBehaviour withFormatter(Function<Integer, String> formatter) {
		this.formatter = formatter;
		return this;
	}

	/**
	 * Calls back even when the value is unchanged, and neither marks nor syncs the block entity,
	 * unlike Create.
	 */
	public void setValue(int value) {
		this.value = Mth.clamp(value, min, max);
		callback.accept(this.value);
	}

	public int getValue() {
		return value;
	}

	public String formatValue() {
		return formatter.apply(value);
	}

	public abstract String getClipboardKey();

	@Override
	public BehaviourType<?> getType() {
		return TYPE;
	}

	@Override
	public void read(CompoundTag nbt, HolderLookup.Provider registries, boolean clientPacket) {
		value = nbt.getInt("ScrollValue");
	}

	@Override
	public void write(CompoundTag nbt, HolderLookup.Provider registries, boolean clientPacket) {
		nbt.putInt("ScrollValue", value);
	}
}

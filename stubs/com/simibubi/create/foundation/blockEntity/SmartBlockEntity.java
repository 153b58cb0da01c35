// Stand-in for Create's SmartBlockEntity.
package com.simibubi.create.foundation.blockEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public abstract class SmartBlockEntity extends BlockEntity {
	private final Map<BehaviourType<?>, BlockEntityBehaviour> behaviours = new LinkedHashMap<>();

	public SmartBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
		List<BlockEntityBehaviour> list = new ArrayList<>();
		addBehaviours(list);
		list.forEach(behaviour -> behaviours.put(behaviour.getType(), behaviour));
	}

	/**
	 * Optional here, but abstract in Create.
	 */
	public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
	}

	@SuppressWarnings("unchecked")
	public <T extends BlockEntityBehaviour> T getBehaviour(BehaviourType<T> type) {
		return (T) behaviours.get(type);
	}

	public Collection<BlockEntityBehaviour> getAllBehaviours() {
		return behaviours.values();
	}

	/**
	 * Does nothing, where Create's tick initialises and ticks each behaviour.
	 */
	public void tick() {
	}

	public void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
		behaviours.values().forEach(behaviour -> behaviour.read(tag, registries, clientPacket));
	}

	public void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
		behaviours.values().forEach(behaviour -> behaviour.write(tag, registries, clientPacket));
	}

	/**
	 * Sends nothing, where Create syncs the block entity to clients.
	 */
	public void sendData() {
	}
}

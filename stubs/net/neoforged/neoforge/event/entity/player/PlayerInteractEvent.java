// Stand-in for NeoForge's PlayerInteractEvent.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.fml.LogicalSide;

public abstract class PlayerInteractEvent extends Event {
	public static class RightClickBlock extends PlayerInteractEvent implements ICancellableEvent {
		private final Player player;
		private final Level level;
		private final BlockHitResult hitVec;
		private InteractionResult cancellationResult = InteractionResult.PASS;

		public RightClickBlock(Player player, Level level, BlockHitResult hitVec) {
			this.player = player;
			this.level = level;
			this.hitVec = hitVec;
		}

		public Player getEntity() {
			return player;
		}

		public Level getLevel() {
			return level;
		}

		public BlockPos getPos() {
			return hitVec.blockPos();
		}

		public LogicalSide getSide() {
			return level.isClientSide ? LogicalSide.CLIENT : LogicalSide.SERVER;
		}

		public BlockHitResult getHitVec() {
			return hitVec;
		}

		public InteractionResult getCancellationResult() {
			return cancellationResult;
		}

		public void setCancellationResult(InteractionResult result) {
			this.cancellationResult = result;
		}
	}
}

/*
 * Before each physics tick, walks every sub-level of the level, every loaded chunk of its plot and
 * every block entity in those chunks. Each block entity that implements the large fan hook is
 * called with its owning sub-level and the tick's time step.
 */
package ru.evvoria.dndecorsable;

import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.neoforge.event.ForgeSablePrePhysicsTickEvent;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.plot.PlotChunkHolder;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;

@EventBusSubscriber(modid = DnDecorSableMod.MOD_ID, bus = EventBusSubscriber.Bus.GAME)
public final class SablePhysicsEvents {
	private SablePhysicsEvents() {
	}

	@SubscribeEvent
	public static void onSablePrePhysicsTick(ForgeSablePrePhysicsTickEvent event) {
		ServerLevel level = event.getPhysicsSystem().getLevel();
		for (ServerSubLevel subLevel : SubLevelContainer.getContainer(level).getAllSubLevels()) {
			for (PlotChunkHolder holder : subLevel.getPlot().getLoadedChunks()) {
				LevelChunk chunk = holder.getChunk();
				for (BlockEntity blockEntity : chunk.getBlockEntities().values()) {
					// The scan visits all block entities in loaded plot chunks, not only fans, so
					// its cost grows with all of them.
					if (blockEntity instanceof LargeFanPhysicsAccess accessor) {
						accessor.dndecorsable$applyLargeFanForce(subLevel, event.getTimeStep());
					}
				}
			}
		}
	}
}

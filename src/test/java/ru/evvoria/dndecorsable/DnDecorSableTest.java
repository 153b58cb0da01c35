/*
 * Drives the woven flywheel block entity through the example Host and checks what the mod does:
 * the mixin config, the boiler tire components, Sable propulsion forces, rpm easing, client
 * particles, the sneak-click limit board and the saved thrust limit. Each test builds fans with
 * fan(), puts them in a server sub-level with Host.subLevel, and steps physics through push().
 * push() reads back the first force recorded in the last tick. JUnit creates a new instance per
 * test method, so every test gets its own Host, levels and player.
 */
package ru.evvoria.dndecorsable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.serialization.DataResult;
import com.simibubi.create.content.kinetics.KineticNetwork;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueSettingsBehaviour.ValueSettings;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueSettingsScreen;
import com.simibubi.create.foundation.blockEntity.behaviour.scrollValue.ScrollValueBehaviour;

import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import example.Host;
import example.WovenFlywheel;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.createmod.catnip.gui.ScreenOpener;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent.RightClickBlock;

import org.joml.Vector3d;
import org.junit.jupiter.api.Test;

import ru.evvoria.dndecorsable.mixin.FlywheelBlockEntitySablePropellerMixin;

class DnDecorSableTest {
	private static final BlockPos POS = new BlockPos(0, 64, 0);
	private final Host host = new Host();
	private final ServerLevel server = new ServerLevel();
	private final Level client = new Level(true);
	private final Player player = new Player();

	/**
	 * Declared because the Host field initialiser can throw a checked Exception, and Java makes
	 * every constructor declare it.
	 */
	DnDecorSableTest() throws Exception {
	}

	/**
	 * Places a dndecor large_fan block entity on the given axis at POS in the given level, already
	 * set to the given speed.
	 */
	private static WovenFlywheel fan(Level level, Direction.Axis axis, float rpm) {
		return Host.flywheel(level, Host.block("dndecor", "large_fan"), axis, POS, rpm);
	}

	/**
	 * Returns null when the last tick recorded no propulsion force, because Host.physicsTicks
	 * clears the recorded forces before each tick. Otherwise it returns the first force.
	 */
	private Vector3d push(ServerSubLevel subLevel, int ticks) {
		host.physicsTicks(server, subLevel, ticks);
		return Host.propulsion(subLevel).isEmpty() ? null : Host.propulsion(subLevel).get(0).force();
	}

	@Test
	void mixinConfigListsTheFlywheelMixin() throws Exception {
		assertEquals(List.of(FlywheelBlockEntitySablePropellerMixin.class), Host.mixins());
	}

	@Test
	void registeredBoilersGetTheSmallTireAndTheMissingOneIsSkipped() {
		Map<ResourceLocation, Object> tires = host.boilerTires(Host.TIRE_CODEC);
		// The gold boiler is the one item Host leaves unregistered, so it gets the skip marker.
		// Removing it leaves the seven registered boilers, which must all carry the same tire.
		assertEquals("not registered, skipped", tires.remove(Host.id("dndecor", "gold_boiler")));
		assertEquals(Collections.nCopies(7, new Host.Tire(0.96875F, List.of(0F, 0F, 0F), List.of(0F, 0F, 0F))), List.copyOf(tires.values()));
	}

	@Test
	void aTireValueTheCodecRejectsLeavesTheBoilersUntouched() {
		// A codec that rejects every input leaves each registered boiler with no tire component.
		assertEquals(Set.of("no tire", "not registered, skipped"), Set.copyOf(host.boilerTires((ops, input) -> DataResult.error()).values()));
	}

	@Test
	void physicsTicksPushTheFansSubLevelAgainstItsAirflowAsTheRpmEasesIn() {
		WovenFlywheel fan = fan(server, Direction.Axis.Y, 128);
		ServerSubLevel subLevel = Host.subLevel(server, fan, Host.flywheel(server, Host.block("create", "flywheel"), Direction.Axis.Y, new BlockPos(8, 64, 0), 128));
		// The second tick's y force equals −getThrust() × 0.05, the same factor as the time step
		// Host posts. The first tick's force lies between that and zero, because the thrust is
		// still rising with the eased rpm.
		double first = push(subLevel, 1).y;
		assertEquals(push(subLevel, 1).y, -fan.getThrust() * 0.05);
		assertTrue(fan.getThrust() * -0.05 < first && first < 0);
		// Only the large fan's block centre gets a force. The plain Create flywheel at x 8 in the
		// same sub-level gets none.
		assertEquals(List.of(new Vector3d(0.5, 64.5, 0.5)), Host.propulsion(subLevel).stream().map(force -> force.position()).toList());
	}

	@Test
	void theForceIsAgainstTheAirflowForEachAxisAndSpinAndThrustCapsAt256Rpm() {
		for (Direction airflow : Direction.values()) {
			Vec3i normal = airflow.getNormal();
			// The rpm sign follows the normal: 64 for EAST, UP and SOUTH, and −64 for WEST, DOWN
			// and NORTH. Dividing by −thrust × 0.05 must give that normal, so each force points
			// opposite it.
			WovenFlywheel fan = fan(server, airflow.getAxis(), 64 * (normal.getX() + normal.getY() + normal.getZ()));
			Vector3d force = push(Host.subLevel(server, fan), 1).div(fan.getThrust() * -0.05);
			assertEquals(0, force.distance(normal.getX(), normal.getY(), normal.getZ()), 1e-12, airflow.name());
		}
		// At 1024 rpm the thrust stops at 512, the default limit, because thrust is limit × min(1,
		// rpm / 256).
		WovenFlywheel fast = fan(server, Direction.Axis.Z, 1024);
		push(Host.subLevel(server, fast), 100);
		assertEquals(512, fast.getThrust());
	}

	@Test
	void rpmSpinsUpAndDownAtItsRatesAndSnapsToRestUnderPointZeroFive() {
		WovenFlywheel fan = fan(server, Direction.Axis.X, 128);
		ServerSubLevel subLevel = Host.subLevel(server, fan);
		// One physics tick and one block-entity tick ease the rpm to 128 × (1 − e^−0.0375) ≈
		// 4.711. A further tick at speed 0 scales it by e^−0.025, to ≈ 4.595.
		push(subLevel, 1);
		fan.tick();
		assertEquals(128 * (1 - Math.exp(-0.0375)), fan.getAirflow(), 1e-9);
		fan.setSpeed(0);
		push(subLevel, 1);
		assertEquals(128 * (1 - Math.exp(-0.0375)) * Math.exp(-0.025), fan.getAirflow(), 1e-9);
		// After 400 more ticks no force is recorded and the rpm is exactly 0.
		assertNull(push(subLevel, 400));
		assertEquals(0, fan.getAirflow());
	}

	@Test
	void activeFansBlowPoofParticlesOnTheClientAndStoppedOnesNone() {
		// A separate client level keeps the stopped fan's particles apart from the running fan's.
		Level quiet = new Level(true);
		WovenFlywheel fan = fan(client, Direction.Axis.Y, 256);
		WovenFlywheel stopped = fan(quiet, Direction.Axis.Y, 0);
		for (int tick = 0; tick < 40; tick++) {
			fan.tick();
			stopped.tick();
		}
		assertFalse(client.particles.isEmpty());
		assertTrue(client.particles.stream().allMatch(particle -> particle == ParticleTypes.POOF) && quiet.particles.isEmpty());
	}

	@Test
	void aSneakClickOnTheClientOpensTheBoardAndTheChosenSettingReachesTheServerFanAndItsStress() {
		KineticNetwork network = new KineticNetwork();
		WovenFlywheel serverFan = fan(server, Direction.Axis.Y, 128);
		network.add(serverFan);
		// 16 is the stress at the default limit of 512. Once the limit becomes 300, it falls to 16
		// × 300 / 512 = 9.375.
		assertEquals(16F, network.members.get(serverFan));
		fan(client, Direction.Axis.Y, 128);
		// Clears any leftover screen, so the null check below sees only what these clicks open.
		ScreenOpener.open(null);
		// A standing click on the client and a sneaking click on the server both pass uncancelled.
		// Only the sneaking client click is cancelled with SUCCESS.
		assertFalse(host.click(player, client, POS).isCanceled());
		player.setShiftKeyDown(true);
		assertFalse(host.click(player, server, POS).isCanceled());
		assertNull(ScreenOpener.current());
		RightClickBlock click = host.click(player, client, POS);
		assertTrue(click.isCanceled() && click.getCancellationResult() == InteractionResult.SUCCESS);
		ValueSettingsScreen screen = (ValueSettingsScreen) ScreenOpener.current();
		// The default limit of 512 shows as row 1, value 256.
		assertEquals(new ValueSettings(1, 256), screen.settings);
		// Row 1, value 44 gives 256 + 44 = 300. The later choice from a different Player object
		// leaves the limit at 300.
		Host.chooseSetting(server, screen, player, 1, 44);
		Host.chooseSetting(server, screen, new Player(), 0, 10);
		assertEquals(300, serverFan.getBehaviour(ScrollValueBehaviour.TYPE).getValue());
		assertEquals(9.375F, network.members.get(serverFan));
	}

	@Test
	void settingsAndSavedValuesGiveALimitClampedTo512AndReadsJumpTheEasedLimit() {
		ScrollValueBehaviour limit = fan(server, Direction.Axis.Y, 0).getBehaviour(ScrollValueBehaviour.TYPE);
		// Each row is {row, value, expected limit}, read as row × 256 + value. 5 × 256 + 999
		// clamps to 512, and −256 − 5 clamps to 0.
		for (int[] row : new int[][] {{5, 999, 512}, {-1, -5, 0}, {0, 256, 256}}) {
			limit.setValueSettings(player, new ValueSettings(row[0], row[1]), false);
			assertEquals(row[2], limit.getValue());
		}
		// A limit of 256 reads back as row 0, value 256, not as row 1, value 0.
		assertEquals(new ValueSettings(0, 256), limit.getValueSettings());
		// −1 stands for a tag with no ScrollValue. It reads as 512, the same as 9000 clamped,
		// while 300 is kept.
		for (int saved : new int[] {-1, 9000, 300}) {
			CompoundTag tag = new CompoundTag();
			if (saved >= 0) {
				tag.putInt("ScrollValue", saved);
			}
			WovenFlywheel fan = fan(server, Direction.Axis.Y, 128);
			fan.read(tag, null, false);
			int expected = saved == 300 ? 300 : 512;
			assertEquals(expected, fan.getBehaviour(ScrollValueBehaviour.TYPE).getValue());
			push(Host.subLevel(server, fan), 1);
			// After one tick the rpm is still under 256, so the thrust is limit × rpm / 256.
			assertEquals(expected * fan.getAirflow() / 256, fan.getThrust(), 1e-9);
		}
	}
}

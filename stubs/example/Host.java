// The example host and start: plays NeoForge, Mixin, Offroad and the game, then drives each job.
package example;

import static java.lang.System.out;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.simibubi.create.content.kinetics.KineticNetwork;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueSettingsBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueSettingsScreen;
import com.simibubi.create.foundation.blockEntity.behaviour.scrollValue.ScrollValueBehaviour;

import dev.ryanhcode.sable.api.physics.PhysicsSystem;
import dev.ryanhcode.sable.api.physics.force.ForceGroups;
import dev.ryanhcode.sable.api.physics.force.QueuedForceGroup;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.neoforge.event.ForgeSablePrePhysicsTickEvent;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.plot.PlotChunkHolder;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Stream;

import net.createmod.catnip.gui.ScreenOpener;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.event.ModifyDefaultComponentsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.spongepowered.asm.mixin.Mixin;

import ru.evvoria.dndecorsable.DnDecorSableMod;
import ru.evvoria.dndecorsable.DnDecorSableTags;
import ru.evvoria.dndecorsable.mixin.FlywheelBlockEntitySablePropellerMixin;

public final class Host {
	public final IEventBus modBus = BusBuilder.builder().build();
	public final IEventBus gameBus = BusBuilder.builder().build();

	public Host() throws Exception {
		if (!mixins().contains(FlywheelBlockEntitySablePropellerMixin.class)) {
			throw new IllegalStateException("the flywheel mixin is not listed, so not woven");
		}
		Path classes = Path.of(DnDecorSableMod.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		try (Stream<Path> files = Files.walk(classes.resolve("ru/evvoria/dndecorsable"))) {
			for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
				Class<?> type = Class.forName(classes.relativize(file).toString().replace(".class", "").replace('/', '.'));
				if (type.isAnnotationPresent(Mod.class)) {
					type.getDeclaredConstructor().newInstance();
				}
				EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
				if (subscriber != null && List.of(subscriber.value()).contains(Dist.CLIENT)) {
					(subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : gameBus).register(type);
				}
			}
		}
	}

	// The mixins listed in dndecorsable.mixins.json; one missing or without @Mixin fails.
	public static List<Class<?>> mixins() throws Exception {
		// Reads only the config's mixins array and checks each class file for the @Mixin
		// descriptor. Nothing is applied here, whereas Mixin weaves the listed classes into their
		// targets.
		JsonObject config = JsonParser.parseReader(new InputStreamReader(Host.class.getResourceAsStream("/dndecorsable.mixins.json"))).getAsJsonObject();
		List<Class<?>> mixins = new ArrayList<>();
		for (JsonElement name : config.getAsJsonArray("mixins")) {
			String className = config.get("package").getAsString() + "." + name.getAsString();
			try (InputStream in = Objects.requireNonNull(Host.class.getResourceAsStream("/" + className.replace('.', '/') + ".class"), className + " is missing")) {
				if (!new String(in.readAllBytes(), StandardCharsets.ISO_8859_1).contains("L" + Mixin.class.getName().replace('.', '/') + ";")) {
					throw new IllegalStateException(className + " carries no @Mixin");
				}
			}
			mixins.add(Class.forName(className));
		}
		return mixins;
	}

	public static ResourceLocation id(String namespace, String path) {
		return ResourceLocation.fromNamespaceAndPath(namespace, path);
	}

	public static Block block(String namespace, String path) {
		return new Block(id(namespace, path));
	}

	public static WovenFlywheel flywheel(Level level, Block block, Direction.Axis axis, BlockPos pos, float rpm) {
		WovenFlywheel flywheel = new WovenFlywheel(pos, new BlockState(block, Map.of(BlockStateProperties.AXIS, axis)));
		flywheel.setSpeed(rpm);
		level.setBlockEntity(flywheel);
		return flywheel;
	}

	public static ServerSubLevel subLevel(ServerLevel level, WovenFlywheel... flywheels) {
		LevelChunk chunk = new LevelChunk();
		for (WovenFlywheel flywheel : flywheels) {
			chunk.getBlockEntities().put(flywheel.getBlockPos(), flywheel);
		}
		ServerSubLevel subLevel = new ServerSubLevel();
		subLevel.getPlot().getLoadedChunks().add(new PlotChunkHolder(chunk));
		SubLevelContainer.getContainer(level).getAllSubLevels().add(subLevel);
		return subLevel;
	}

	// Each Sable physics step spends the queued forces first.
	public void physicsTicks(ServerLevel level, ServerSubLevel subLevel, int count) {
		for (int tick = 0; tick < count; tick++) {
			propulsion(subLevel).clear();
			gameBus.post(new ForgeSablePrePhysicsTickEvent(new PhysicsSystem(level), 0.05));
		}
	}

	public static List<QueuedForceGroup.PointForce> propulsion(ServerSubLevel subLevel) {
		return subLevel.getOrCreateQueuedForceGroup(ForceGroups.PROPULSION.get()).getRecordedPointForces();
	}

	// Create's packet for a chosen setting.
	public static void chooseSetting(ServerLevel level, ValueSettingsScreen screen, Player player, int row, int value) {
		// Always passes ctrlDown as false, whatever the player holds.
		if (level.getBlockEntity(screen.pos) instanceof SmartBlockEntity blockEntity) {
			for (BlockEntityBehaviour behaviour : blockEntity.getAllBehaviours()) {
				if (behaviour instanceof ValueSettingsBehaviour settings && settings.netId() == screen.netId && settings.mayInteract(player)) {
					settings.setValueSettings(player, new ValueSettingsBehaviour.ValueSettings(row, value), false);
				}
			}
		}
	}

	// Offroad's tire: {radius, rotation: [x, y, z], offset: [x, y, z]}.
	public record Tire(float radius, List<Float> rotation, List<Float> offset) {
	}

	/**
	 * Ignores ops. Gson fills the record, and only an object with exactly radius, rotation and
	 * offset, each a list of three, passes.
	 */
	public static final Codec<Tire> TIRE_CODEC = (ops, input) -> {
		try {
			Tire tire = new Gson().fromJson(input, Tire.class);
			if (input.getAsJsonObject().keySet().equals(Set.of("radius", "rotation", "offset")) && tire.rotation().size() == 3 && tire.offset().size() == 3) {
				return DataResult.success(tire);
			}
		} catch (RuntimeException invalid) {
			// another shape
		}
		return DataResult.error();
	};

	// Offroad's tire type, seven of the eight boilers, the event; each boiler's tire.
	public Map<ResourceLocation, Object> boilerTires(Codec<Tire> codec) {
		// Registers the tire type and seven boiler items, leaving gold_boiler out. It then fires
		// ModifyDefaultComponentsEvent itself, on each call, where NeoForge fires it during
		// loading.
		DataComponentType<Tire> tire = BuiltInRegistries.DATA_COMPONENT_TYPE.register(id("offroad", "tire"), new DataComponentType<>(codec));
		List<ResourceLocation> boilers = Stream.of("iron", "netherite", "brass", "andesite", "zinc", "copper", "industrial", "gold").map(name -> id("dndecor", name + "_boiler")).toList();
		boilers.subList(0, 7).forEach(boiler -> BuiltInRegistries.ITEM.register(boiler, new Item(new HashMap<>())));
		modBus.post(new ModifyDefaultComponentsEvent());
		Map<ResourceLocation, Object> tires = new LinkedHashMap<>();
		boilers.forEach(boiler -> tires.put(boiler, BuiltInRegistries.ITEM.getOptional(boiler).map(item -> item.components().getOrDefault(tire, "no tire")).orElse("not registered, skipped")));
		return tires;
	}

	public PlayerInteractEvent.RightClickBlock click(Player player, Level level, BlockPos pos) {
		// The event carries only the player, the level and a hit at the block centre, while
		// NeoForge's event also takes the hand.
		return gameBus.post(new PlayerInteractEvent.RightClickBlock(player, level, new BlockHitResult(Vec3.atCenterOf(pos), pos)));
	}

	public static void main(String[] args) throws Exception {
		Host host = new Host();
		out.println("Loaded as Dist.CLIENT; woven: " + mixins() + "\n\n== Boilers as Offroad tires ==");
		host.boilerTires(TIRE_CODEC).forEach((boiler, tire) -> out.println(boiler + ": " + tire));

		out.println("\n== Large fans push a Sable sub-level: rpm, thrust, last PROPULSION force; stress ==");
		ServerLevel server = new ServerLevel();
		Block largeFan = block("dndecor", "large_fan");
		Block taggedFan = block("dndecor", "propeller_fan");
		// Adds the tag to the block directly, where the game binds block tags from data packs.
		taggedFan.builtInRegistryHolder().tags().add(DnDecorSableTags.DND_LARGE_FANS);
		BlockPos fanPos = new BlockPos(0, 64, 0);
		WovenFlywheel up = flywheel(server, largeFan, Direction.Axis.Y, fanPos, 128);
		WovenFlywheel[] flywheels = {up, flywheel(server, taggedFan, Direction.Axis.X, new BlockPos(4, 64, 0), -64), flywheel(server, block("create", "flywheel"), Direction.Axis.Y, new BlockPos(8, 64, 0), 128)};
		ServerSubLevel subLevel = subLevel(server, flywheels);
		KineticNetwork network = new KineticNetwork();
		host.physicsTicks(server, subLevel, 100);
		for (WovenFlywheel flywheel : flywheels) {
			network.add(flywheel);
			out.println(describe(flywheel, subLevel) + "; stress " + network.members.get(flywheel));
		}
		up.setSpeed(0);
		for (int ticks = 100; ticks <= 400; ticks += 100) {
			host.physicsTicks(server, subLevel, 100);
			out.println(ticks + " ticks after its speed is set to 0, " + describe(up, subLevel));
		}

		out.println("\n== Airflow particles on the client, over 40 ticks ==");
		for (float rpm : new float[] {128, 0}) {
			Level client = new Level(true);
			WovenFlywheel clientFan = flywheel(client, largeFan, Direction.Axis.Y, fanPos, rpm);
			for (int tick = 0; tick < 40; tick++) {
				clientFan.tick();
			}
			out.println("Fan at " + rpm + " rpm: " + client.particles.size() + " particles of " + Set.copyOf(client.particles));
		}

		out.println("\n== Thrust limit ==");
		Level client = new Level(true);
		flywheel(client, largeFan, Direction.Axis.Y, fanPos, 128);
		Player player = new Player();
		for (Level level : List.of(client, server, client)) {
			PlayerInteractEvent.RightClickBlock click = host.click(player, level, fanPos);
			out.println((player.isShiftKeyDown() ? "Sneaking" : "Standing") + " click, client " + level.isClientSide + ": cancelled " + click.isCanceled() + " with " + click.getCancellationResult()
					+ (ScreenOpener.current() instanceof ValueSettingsScreen screen ? ", screen at y " + screen.pos.getY() + ": " + screen.board.title().getString() + ", per row "
							+ screen.board.maxValue() + ", milestones " + screen.board.milestoneInterval() + ", rows " + screen.board.rows().stream().map(row -> row.getString()).toList()
							+ ", " + screen.settings + ", netId " + screen.netId : ", no screen"));
			player.setShiftKeyDown(true);
		}
		up.setSpeed(128);
		for (int[] choice : new int[][] {{0, 200}, {1, 44}}) {
			chooseSetting(server, (ValueSettingsScreen) ScreenOpener.current(), player, choice[0], choice[1]);
			out.println("Chose row " + choice[0] + ", value " + choice[1] + ": limit " + up.getBehaviour(ScrollValueBehaviour.TYPE).formatValue() + ", stress " + network.members.get(up));
			host.physicsTicks(server, subLevel, 60);
			out.println("  60 ticks on, " + describe(up, subLevel));
		}

		out.println("\n== Save and sync ==");
		String[] sources = {"a save", "a client packet", "no ScrollValue", "ScrollValue 9000"};
		CompoundTag[] tags = {new CompoundTag(), new CompoundTag(), new CompoundTag(), new CompoundTag()};
		up.write(tags[0], null, false);
		up.write(tags[1], null, true);
		tags[3].putInt("ScrollValue", 9000);
		for (int i = 0; i < tags.length; i++) {
			WovenFlywheel copy = flywheel(server, largeFan, Direction.Axis.Y, fanPos, 128);
			ServerSubLevel freshSubLevel = subLevel(server, copy);
			copy.read(tags[i], null, i == 1);
			host.physicsTicks(server, freshSubLevel, 1);
			int limit = copy.getBehaviour(ScrollValueBehaviour.TYPE).getValue();
			out.printf("Read %s: limit %d; first physics tick, %s; limit x min(1, rpm/256) = %.3f%n", sources[i], limit, describe(copy, freshSubLevel), limit * Math.min(1, copy.getAirflow() / 256));
		}
	}

	private static String describe(WovenFlywheel flywheel, ServerSubLevel subLevel) {
		BlockPos pos = flywheel.getBlockPos();
		return String.format("%s: rpm %.3f, thrust %.3f, force %s", flywheel.getBlockState().getBlock().builtInRegistryHolder().key().location(), flywheel.getAirflow(), flywheel.getThrust(),
				propulsion(subLevel).stream().filter(point -> point.position().equals(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5)).findFirst()
						.map(point -> String.format("(%.3f, %.3f, %.3f)", point.force().x + 0.0, point.force().y + 0.0, point.force().z + 0.0)).orElse("none"));
	}
}

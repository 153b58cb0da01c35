/*
 * Turns Create flywheel block entities that count as large fans into Sable propellers that push
 * the sub-level they sit on. Each large fan keeps an eased rpm and an eased thrust cap, both moved
 * toward their targets by one step routine. The client runs that step every game tick for
 * particles, and the server runs it from the physics callback with the physics time step. Thrust
 * is the eased cap scaled by rpm, applied at the block centre against the blowing direction. A
 * thrust limit behaviour exists only on large fans, and changing it updates Create stress and
 * syncs the block.
 */
package ru.evvoria.dndecorsable.mixin;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.kinetics.flywheel.FlywheelBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import dev.ryanhcode.sable.api.block.propeller.BlockEntityPropeller;
import dev.ryanhcode.sable.api.physics.force.ForceGroups;
import dev.ryanhcode.sable.api.physics.force.QueuedForceGroup;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import java.lang.reflect.Constructor;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3d;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ru.evvoria.dndecorsable.DnDecorSableTags;
import ru.evvoria.dndecorsable.DnDecorSableThrustLimitBehaviour;
import ru.evvoria.dndecorsable.DnDecorSableWholeBlockValueBox;
import ru.evvoria.dndecorsable.LargeFanPhysicsAccess;

@Mixin(FlywheelBlockEntity.class)
public abstract class FlywheelBlockEntitySablePropellerMixin extends KineticBlockEntity implements BlockEntityPropeller, LargeFanPhysicsAccess {
    /**
     * Rpm at which thrust reaches the full eased cap; faster spin gives no extra thrust because
     * the rpm factor is capped at 1.
     */
    private static final double MAX_THRUST_RPM = 256.0;
    /**
     * Divided by MAX_THRUST_RPM in calculateStressApplied, giving a per-rpm impact of 16 at the
     * default thrust limit.
     */
    private static final float MAX_STRESS_AT_MAX_THRUST = 4096.0F;
    /**
     * Below this magnitude the fan counts as stopped: isActive is false, spin-down easing is used
     * and the eased rpm snaps to zero.
     */
    private static final double STOP_EPSILON_RPM = 0.05;
    /**
     * Per-second rates for exponential easing; at 0.75 over a 0.05 s tick, blend is 1 - e^-0.0375,
     * about 0.037 of the remaining gap.
     */
    private static final double SPIN_UP_PER_SECOND = 0.75;
    private static final double SPIN_DOWN_PER_SECOND = 0.5;
    private static final double PARTICLE_RPM_SCALE = 256.0;
    private static final double PARTICLE_RADIUS = 1.18;
    /**
     * Reflective constructor cached across all instances; the failure flag stops the class lookup
     * from being retried.
     */
    private static volatile Constructor<?> dndecorsable$propellerParticleConstructor;
    private static volatile boolean dndecorsable$propellerParticleLookupFailed;
    /**
     * Eased rpm read by getThrust, getBlockDirection and isActive; its sign picks the blowing
     * face.
     */
    private volatile double dndecorsable$effectiveRpm;
    /**
     * Eased thrust cap, starting at the default and moved toward the configured limit by
     * stepThrustLimit.
     */
    private volatile double dndecorsable$effectiveMaxThrust = DnDecorSableThrustLimitBehaviour.DEFAULT_MAX_THRUST_PN;
    /**
     * Stays null for blocks that are not large fans, so the configured limit falls back to the
     * default.
     */
    private DnDecorSableThrustLimitBehaviour dndecorsable$thrustLimit;

    public FlywheelBlockEntitySablePropellerMixin(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
        super.addBehaviours(behaviours);
        // Only large fans get the thrust limit setting; other flywheels keep their plain
        // behaviours.
        if (!this.dndecorsable$isLargeFan()) {
            return;
        }
        this.dndecorsable$thrustLimit = new DnDecorSableThrustLimitBehaviour(this, new DnDecorSableWholeBlockValueBox());
        // On every value change, stress is recomputed on the server, the block is marked dirty and
        // its data is sent to clients.
        this.dndecorsable$thrustLimit.withCallback(value -> {
            this.dndecorsable$updateCreateStressImpact();
            this.setChanged();
            this.sendData();
        });
        behaviours.add(this.dndecorsable$thrustLimit);
    }

    @Inject(method={"tick"}, at={@At(value="TAIL")})
    private void dndecorsable$tickFlywheelEffects(CallbackInfo ci) {
        Level currentLevel = this.getLevel();
        // Zeroing here keeps a non-fan flywheel from holding a stale rpm.
        if (!this.dndecorsable$isLargeFan()) {
            this.dndecorsable$effectiveRpm = 0.0;
            return;
        }
        // One game tick is 0.05 seconds; the server eases in the physics callback.
        if (currentLevel != null && currentLevel.isClientSide) {
            this.dndecorsable$stepInertia(0.05);
        }
        if (currentLevel != null && currentLevel.isClientSide && this.isActive()) {
            this.dndecorsable$spawnPropellerParticles(currentLevel);
        }
    }

    @Inject(method={"read"}, at={@At(value="TAIL")})
    private void dndecorsable$syncConfiguredThrustLimit(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket, CallbackInfo ci) {
        // Jumps the eased cap straight to the loaded limit, so a freshly read block does not ease
        // in from the default.
        this.dndecorsable$effectiveMaxThrust = this.dndecorsable$getConfiguredMaxThrust();
    }

    @Override
    public void dndecorsable$applyLargeFanForce(ServerSubLevel subLevel, double timeStep) {
        if (!this.dndecorsable$isLargeFan()) {
            this.dndecorsable$effectiveRpm = 0.0;
            return;
        }
        // Inertia is stepped before the active check so a stopped fan can still spin up toward its
        // kinetic speed.
        this.dndecorsable$stepInertia(timeStep);
        if (!this.isActive()) {
            return;
        }
        Direction direction = this.getBlockDirection();
        Vec3 thrustDirection = Vec3.atLowerCornerOf(direction.getNormal());
        this.applyForces(subLevel, thrustDirection, timeStep);
    }

    public void applyForces(ServerSubLevel subLevel, Vec3 thrustDirection, double timeStep) {
        // Thrust times the physics time step; for example a thrust of 1000 over 0.05 s gives 50.
        double impulseMagnitude = this.getThrust() * timeStep;
        if (Math.abs(impulseMagnitude) <= 0.0) {
            return;
        }
        // Negated so the sub-level is pushed opposite to the direction air is blown.
        Vec3 force = thrustDirection.scale(-impulseMagnitude);
        // The block centre is used as the point where the force acts.
        Vector3d localPosition = new Vector3d(this.worldPosition.getX() + 0.5, this.worldPosition.getY() + 0.5, this.worldPosition.getZ() + 0.5);
        Vector3d localForce = new Vector3d(force.x, force.y, force.z);
        QueuedForceGroup group = subLevel.getOrCreateQueuedForceGroup(ForceGroups.PROPULSION.get());
        group.applyAndRecordPointForce(localPosition, localForce);
    }

    public Direction getBlockDirection() {
        // A state without an AXIS property is treated as vertical; zero rpm counts as the positive
        // face.
        Direction.Axis axis = this.getBlockState().hasProperty(BlockStateProperties.AXIS) ? this.getBlockState().getValue(BlockStateProperties.AXIS) : Direction.Axis.Y;
        return switch (axis) {
            case X -> this.dndecorsable$effectiveRpm >= 0.0 ? Direction.EAST : Direction.WEST;
            case Y -> this.dndecorsable$effectiveRpm >= 0.0 ? Direction.UP : Direction.DOWN;
            case Z -> this.dndecorsable$effectiveRpm >= 0.0 ? Direction.SOUTH : Direction.NORTH;
        };
    }

    @Override
    public Level getLevel() {
        return super.getLevel();
    }

    public double getAirflow() {
        return Math.abs(this.dndecorsable$effectiveRpm);
    }

    public double getThrust() {
        // For example 128 rpm gives a factor of 0.5; a negative eased cap is clamped to zero
        // thrust.
        double rpmFactor = Math.min(1.0, Math.abs(this.dndecorsable$effectiveRpm) / MAX_THRUST_RPM);
        return Math.max(0.0, this.dndecorsable$effectiveMaxThrust) * rpmFactor;
    }

    @Override
    public float calculateStressApplied() {
        if (!this.dndecorsable$isLargeFan()) {
            return super.calculateStressApplied();
        }
        // The configured limit is clamped to 0..default, so thrustFactor lies in 0..1; half the
        // default limit gives 8 per rpm.
        float thrustFactor = (float)this.dndecorsable$getConfiguredMaxThrust() / DnDecorSableThrustLimitBehaviour.DEFAULT_MAX_THRUST_PN;
        float impact = (float)(MAX_STRESS_AT_MAX_THRUST * thrustFactor / MAX_THRUST_RPM);
        // Stored so the kinetic base class sees the same impact this method reports.
        this.lastStressApplied = impact;
        return impact;
    }

    public boolean isActive() {
        return this.dndecorsable$isLargeFan() && Math.abs(this.dndecorsable$effectiveRpm) > STOP_EPSILON_RPM;
    }

    private boolean dndecorsable$isLargeFan() {
        BlockState state = this.getBlockState();
        // The tag is checked first; the fallback matches registry names in the dndecor namespace
        // whose path is large_fan or ends in _large_fan.
        if (state.is(DnDecorSableTags.DND_LARGE_FANS)) {
            return true;
        }
        String namespace = state.getBlock().builtInRegistryHolder().key().location().getNamespace();
        String path = state.getBlock().builtInRegistryHolder().key().location().getPath();
        return "dndecor".equals(namespace) && (path.equals("large_fan") || path.endsWith("_large_fan"));
    }

    // Exponentially eases the effective rpm towards the kinetic speed, spinning up faster than down
    private void dndecorsable$stepInertia(double timeStep) {
        double targetRpm = this.getSpeed();
        double effective = this.dndecorsable$effectiveRpm;
        // Spin-up rate applies whenever the target is moving, including a reversal of direction.
        double rate = Math.abs(targetRpm) > STOP_EPSILON_RPM ? SPIN_UP_PER_SECOND : SPIN_DOWN_PER_SECOND;
        double blend = 1.0 - Math.exp(-rate * Math.max(0.0, timeStep));
        effective += (targetRpm - effective) * blend;
        // Snaps to zero only when both target and current are near zero; otherwise the exponential
        // tail would never reach zero.
        if (Math.abs(targetRpm) <= STOP_EPSILON_RPM && Math.abs(effective) <= STOP_EPSILON_RPM) {
            effective = 0.0;
        }
        this.dndecorsable$effectiveRpm = effective;
        // The thrust cap eases on the same time step, so the server eases it only in physics steps
        // and the client each tick.
        this.dndecorsable$stepThrustLimit(timeStep);
    }

    private void dndecorsable$stepThrustLimit(double timeStep) {
        double target = this.dndecorsable$getConfiguredMaxThrust();
        double effective = this.dndecorsable$effectiveMaxThrust;
        // Rising toward a higher limit uses the faster rate, and lowering uses the slower one.
        double rate = target > effective ? SPIN_UP_PER_SECOND : SPIN_DOWN_PER_SECOND;
        double blend = 1.0 - Math.exp(-rate * Math.max(0.0, timeStep));
        this.dndecorsable$effectiveMaxThrust = effective + (target - effective) * blend;
    }

    private int dndecorsable$getConfiguredMaxThrust() {
        if (this.dndecorsable$thrustLimit == null) {
            return DnDecorSableThrustLimitBehaviour.DEFAULT_MAX_THRUST_PN;
        }
        // Keeps player-set values within zero and the default thrust.
        return Mth.clamp(this.dndecorsable$thrustLimit.getValue(), 0, DnDecorSableThrustLimitBehaviour.DEFAULT_MAX_THRUST_PN);
    }

    private void dndecorsable$updateCreateStressImpact() {
        // Stress is pushed only on the server and only when the fan is part of a kinetic network.
        if (this.getLevel() == null || this.getLevel().isClientSide || !this.hasNetwork()) {
            return;
        }
        this.getOrCreateNetwork().updateStressFor(this, this.calculateStressApplied());
    }

    private void dndecorsable$spawnPropellerParticles(Level currentLevel) {
        RandomSource random = currentLevel.random;
        double rpmFactor = Math.min(1.0, Math.abs(this.dndecorsable$effectiveRpm) / PARTICLE_RPM_SCALE);
        // Near stop this yields 0 or 1 particles; at 256 rpm or more it yields 5 or 6.
        int count = Math.min(7, (int)Math.floor(rpmFactor * 5.0 + random.nextDouble() * 2.0));
        if (count <= 0) {
            return;
        }
        Direction direction = this.getBlockDirection();
        Vec3 normal = Vec3.atLowerCornerOf(direction.getNormal());
        Vec3 basisA = dndecorsable$basisA(direction.getAxis());
        // basisA is chosen perpendicular to the fan axis, so the cross product gives a second
        // in-plane unit vector.
        Vec3 basisB = normal.cross(basisA).normalize();
        // Particles start 0.62 blocks out from the block centre on the blowing face.
        Vec3 center = Vec3.atCenterOf(this.worldPosition).add(normal.scale(0.62));
        for (int i = 0; i < count; ++i) {
            double angle = random.nextDouble() * Math.PI * 2;
            // Square root of the random value spreads points evenly over the disc instead of
            // crowding the centre.
            double radius = Math.sqrt(random.nextDouble()) * PARTICLE_RADIUS;
            Vec3 radial = basisA.scale(Math.cos(angle) * radius).add(basisB.scale(Math.sin(angle) * radius));
            double streamDistance = 0.25 + random.nextDouble() * 2.75;
            Vec3 position = center.add(radial).add(normal.scale(streamDistance));
            // Speed grows from 0.08 to 0.30 with rpm, jittered by a factor of 0.75 to 1.25, plus a
            // small outward drift.
            double speed = (0.08 + 0.22 * rpmFactor) * (0.75 + random.nextDouble() * 0.5);
            Vec3 velocity = normal.scale(speed).add(radial.normalize().scale(0.015 * random.nextDouble()));
            currentLevel.addParticle(dndecorsable$propellerParticleOptions(), position.x, position.y, position.z, velocity.x, velocity.y, velocity.z);
        }
    }

    // Uses the Aeronautics propeller air particle when that mod is present, otherwise falls back to poof
    private static ParticleOptions dndecorsable$propellerParticleOptions() {
        Constructor<?> constructor = dndecorsable$propellerParticleConstructor;
        // The class lookup runs at most once until it succeeds, and never again after a failure.
        if (constructor == null && !dndecorsable$propellerParticleLookupFailed) {
            try {
                Class<?> particleData = Class.forName("dev.eriksonn.aeronautics.content.particle.PropellerAirParticleData");
                constructor = particleData.getConstructor(boolean.class, boolean.class);
                dndecorsable$propellerParticleConstructor = constructor;
            }
            catch (ReflectiveOperationException | LinkageError ignored) {
                dndecorsable$propellerParticleLookupFailed = true;
            }
        }
        if (constructor != null) {
            try {
                Object particle = constructor.newInstance(true, false);
                if (particle instanceof ParticleOptions options) {
                    return options;
                }
            }
            catch (ReflectiveOperationException | LinkageError ignored) {
                // A failed instantiation also sets the flag, though the cached constructor is
                // still tried on later calls.
                dndecorsable$propellerParticleLookupFailed = true;
            }
        }
        return ParticleTypes.POOF;
    }

    /**
     * Y for the X axis and X otherwise, which is perpendicular to the fan axis in every case.
     */
    private static Vec3 dndecorsable$basisA(Direction.Axis axis) {
        return switch (axis) {
            case X -> new Vec3(0.0, 1.0, 0.0);
            default -> new Vec3(1.0, 0.0, 0.0);
        };
    }

    /**
     * Returns the same position that applyForces uses as the force point.
     */
    public BlockPos getBlockPos() {
        return this.worldPosition;
    }

}

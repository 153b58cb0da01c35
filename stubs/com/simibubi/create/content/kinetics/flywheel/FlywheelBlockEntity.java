// Stand-in for Create's FlywheelBlockEntity, the mixin's target; example.WovenFlywheel plays it with the mixin woven in.
package com.simibubi.create.content.kinetics.flywheel;

public class FlywheelBlockEntity {
}

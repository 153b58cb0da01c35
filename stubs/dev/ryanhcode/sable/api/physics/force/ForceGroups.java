// Stand-in for Sable's ForceGroups.
package dev.ryanhcode.sable.api.physics.force;

import java.util.function.Supplier;

import com.google.common.base.Suppliers;

public final class ForceGroups {
	public static final Supplier<ForceGroup> PROPULSION = Suppliers.ofInstance(new ForceGroup("propulsion"));
}

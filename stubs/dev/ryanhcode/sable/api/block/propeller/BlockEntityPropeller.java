// Stand-in for Sable's BlockEntityPropeller.
package dev.ryanhcode.sable.api.block.propeller;

public interface BlockEntityPropeller {
}

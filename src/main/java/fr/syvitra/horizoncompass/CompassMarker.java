package fr.syvitra.horizoncompass;

import net.minecraft.network.chat.Component;

/** One thing to point at on the compass bar, at world coordinates. */
public record CompassMarker(Kind kind, double x, double y, double z, int color, Component name) {

  /**
   * Kind picks the icon drawn on the bar and decides the distance filter exemption.
   */
  public enum Kind {
    /** Where a death happened; not limited by the maximum distance setting. */
    DEATH,
    WAYPOINT,
    /** A waystone from Waystones ({@link fr.syvitra.horizoncompass.compat.WaystonesCompat}). */
    WAYSTONE
  }
}

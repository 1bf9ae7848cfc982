// Stand-in for Waystones' PersonalizedWaystone (not the real one): a waystone as one player sees it.
package net.blay09.mods.waystones.api;

public interface PersonalizedWaystone extends Waystone {
    boolean isHidden();
}

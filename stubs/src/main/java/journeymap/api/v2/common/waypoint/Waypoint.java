// Stand-in for JourneyMap's Waypoint (not the real one): a named, colored point in a dimension, in a group or none.
package journeymap.api.v2.common.waypoint;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class Waypoint {
    private final String modId;
    private final String name;
    private final ResourceKey<Level> dimension;
    private final BlockPos pos;
    private int color = 0xFFFFFF;
    private boolean enabled = true;
    private String groupId;

    Waypoint(String modId, BlockPos pos, String name, ResourceKey<Level> dimension) {
        this.modId = modId;
        this.pos = pos;
        this.name = name;
        this.dimension = dimension;
    }

    public String getModId() {
        return modId;
    }

    public String getName() {
        return name;
    }

    public ResourceKey<Level> getDimension() {
        return dimension;
    }

    public int getX() {
        return pos.getX();
    }

    public int getY() {
        return pos.getY();
    }

    public int getZ() {
        return pos.getZ();
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}

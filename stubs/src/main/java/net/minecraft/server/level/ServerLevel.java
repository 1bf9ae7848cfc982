// Stand-in for Minecraft's ServerLevel (not the real one): a dimension's time and weather on the server.
package net.minecraft.server.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private long dayTime;
    private int clearWeatherTime;
    private int weatherTime;
    private boolean raining;
    private boolean thundering;

    public ServerLevel(ResourceKey<Level> dimension) {
        super(dimension);
    }

    public long getDayTime() {
        return dayTime;
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    /**
     * Only stores the values; nothing here counts them down or turns rain and thunder on or off,
     * as Minecraft's level does.
     */
    public void setWeatherParameters(int clearTime, int weatherTime, boolean raining, boolean thundering) {
        this.clearWeatherTime = clearTime;
        this.weatherTime = weatherTime;
        this.raining = raining;
        this.thundering = thundering;
    }
}

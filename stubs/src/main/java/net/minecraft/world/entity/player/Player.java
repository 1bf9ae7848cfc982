// Stand-in for Minecraft's Player with its Entity and LivingEntity parts (not the real one): position, rotation, inventory and last death.
package net.minecraft.world.entity.player;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * This stub keeps only position, rotation, inventory and last death, and a rotation setter stores
 * any float, while Minecraft ignores rotations that are not finite.
 */
public abstract class Player {
    public double xo;
    public double yo;
    public double zo;
    public float yRotO;
    public float xRotO;
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    private final Level level;
    private final UUID uuid;
    private final Inventory inventory;
    private Optional<GlobalPos> lastDeathLocation = Optional.empty();

    protected Player(Level level, UUID uuid, Inventory inventory, double x, double y, double z) {
        this.level = level;
        this.uuid = uuid;
        this.inventory = inventory;
        this.x = this.xo = x;
        this.y = this.yo = y;
        this.z = this.zo = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public float getViewYRot(float partialTick) {
        return (float) Mth.lerp(partialTick, yRotO, yRot);
    }

    /** Start of a tick: the current position and rotation become the previous ones. */
    public void setOldPosAndRot() {
        xo = x;
        yo = y;
        zo = z;
        yRotO = yRot;
        xRotO = xRot;
    }

    public Level level() {
        return level;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public UUID getUUID() {
        return uuid;
    }

    public Optional<GlobalPos> getLastDeathLocation() {
        return lastDeathLocation;
    }

    public void setLastDeathLocation(Optional<GlobalPos> location) {
        lastDeathLocation = location;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getOffhandItem() {
        return inventory.equipment.getOrDefault(EquipmentSlot.OFFHAND, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        inventory.equipment.put(slot, stack);
    }

    /**
     * Always right here, while Minecraft takes the main hand from the player's settings.
     */
    public HumanoidArm getMainArm() {
        return HumanoidArm.RIGHT;
    }
}

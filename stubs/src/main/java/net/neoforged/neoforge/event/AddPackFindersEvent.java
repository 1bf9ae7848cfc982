// Stand-in for NeoForge's AddPackFindersEvent (not the real one): offers packs made of a mod's own files.
package net.neoforged.neoforge.event;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.server.packs.repository.PackSource;
import net.neoforged.bus.api.Event;

public class AddPackFindersEvent extends Event {
    private final PackType packType;
    private final PackRepository repository;

    public AddPackFindersEvent(PackType packType, PackRepository repository) {
        this.packType = packType;
        this.repository = repository;
    }

    public PackType getPackType() {
        return packType;
    }

    /** Adds the pack "mod/" + location, made of the mod's files under the location's path. */
    public void addPackFinders(ResourceLocation location, PackType type, Component title, PackSource source,
                               boolean alwaysActive, Pack.Position position) {
        if (type == packType) {
            repository.addPack(new Pack("mod/" + location, title, location.path() + "/", alwaysActive));
        }
    }
}

// Stand-in for Minecraft's ResourceManagerReloadListener (not the real one): told of each resource reload.
package net.minecraft.server.packs.resources;

@FunctionalInterface
public interface ResourceManagerReloadListener {
    void onResourceManagerReload(ResourceManager manager);
}

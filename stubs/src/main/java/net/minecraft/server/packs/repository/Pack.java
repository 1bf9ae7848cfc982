// Stand-in for Minecraft's Pack (not the real one): a resource pack whose files lie on the classpath under a folder.
package net.minecraft.server.packs.repository;

import java.net.URL;

import net.minecraft.network.chat.Component;

public class Pack {
    public enum Position {
        TOP
    }

    private final String id;
    private final String root;
    private final boolean required;

    /** A pack of the files under {@code root} ("" for the mods' own resources); a required one is always selected. */
    public Pack(String id, Component title, String root, boolean required) {
        this.id = id;
        this.root = root;
        this.required = required;
    }

    public String getId() {
        return id;
    }

    public boolean isRequired() {
        return required;
    }

    /** The pack's file at the given path, or null. */
    public URL find(String path) {
        return Thread.currentThread().getContextClassLoader().getResource(root + path);
    }
}

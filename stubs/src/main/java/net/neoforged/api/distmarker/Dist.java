// Stand-in for NeoForge's Dist (not the real one): the physical side, here always the client.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT
}

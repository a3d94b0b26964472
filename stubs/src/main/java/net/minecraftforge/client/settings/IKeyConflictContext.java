// Stand-in for Forge's IKeyConflictContext (not the real interface): when a key mapping is active.
package net.minecraftforge.client.settings;

public interface IKeyConflictContext {
}

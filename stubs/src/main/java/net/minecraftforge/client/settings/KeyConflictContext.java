// Stand-in for Forge's KeyConflictContext (not the real enum): the contexts a key mapping can be given.
package net.minecraftforge.client.settings;

public enum KeyConflictContext implements IKeyConflictContext {
    UNIVERSAL, GUI, IN_GAME;
}

// Stand-in for Palladium's SyncType (not the real class): who sees a property on the client side.
package net.threetag.palladium.util.property;

public enum SyncType {
    NONE, SELF, EVERYONE
}

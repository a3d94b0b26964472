/*
 * Non-instantiable holder that declares no members beyond its private constructor.
 */
package com.torvero.nexus.client;

final class MenuKeys {
    private MenuKeys() {}
}

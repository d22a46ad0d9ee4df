/*
 * Empty final class: it declares no members, and nothing here creates it.
 */
package com.quarovik.oblebex;

public final class MainApplication_ComponentTreeDeps {
}

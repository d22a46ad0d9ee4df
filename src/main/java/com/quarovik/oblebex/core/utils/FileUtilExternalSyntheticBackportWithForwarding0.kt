/*
 * Declares an empty final class with no members.
 */
package com.quarovik.oblebex.core.utils

public final class FileUtilExternalSyntheticBackportWithForwarding0 {
}

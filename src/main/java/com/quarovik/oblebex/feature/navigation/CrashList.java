/*
 * Defines a single-instance navigation destination that kotlinx.serialization can encode. Its
 * serializer is an ObjectSerializer built once, on first request, and cached in a lazy value. That
 * serializer always returns INSTANCE.
 */
package com.quarovik.oblebex.feature.navigation;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import java.lang.annotation.Annotation;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.ObjectSerializer;

import org.jetbrains.annotations.NotNull;

@kotlinx.serialization.Serializable
public final class CrashList {
    public static final int $stable = 0;

    @NotNull
    public static final CrashList INSTANCE = new CrashList();
    @NotNull
    private static final Lazy<KSerializer<Object>> cachedSerializer = LazyKt.lazy(
            LazyThreadSafetyMode.PUBLICATION, () -> createSerializer());

    private CrashList() {
    }

    private static final KSerializer createSerializer() {
        // The serial name is the fully qualified class name, and the empty array means no extra
        // annotations are attached to the descriptor.
        return new ObjectSerializer<>("com.quarovik.oblebex.feature.navigation.CrashList", INSTANCE, new Annotation[0]);
    }

    private final KSerializer getCachedSerializer() {
        return cachedSerializer.getValue();
    }

    @NotNull
    public final KSerializer<CrashList> serializer() {
        return getCachedSerializer();
    }
}

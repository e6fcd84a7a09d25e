package com.evsanor.dravino.android.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import kotlin.Pair;

import org.junit.Test;

/** The load-state rules view models rely on: joining states, keeping data, reporting errors. */
public class ResourceTest {

    @Test
    public void mergeIsLoadedOnlyWhenBothAre() {
        Resource<Pair<String, Integer>> merged = ResourceKt.merge(new Resource.Loaded<>("a"), new Resource.Loaded<>(1));
        assertTrue(ResourceKt.isLoaded(merged));
        assertEquals(new Pair<>("a", 1), merged.data());
    }

    @Test
    public void mergeWaitsForUninitializedBeforeLoadingAndLoadingBeforeErrors() {
        assertTrue(ResourceKt.isUninitialized(ResourceKt.merge(new Resource.Error<String>("x", true), new Resource.Uninitialized<Integer>())));
        assertTrue(ResourceKt.isLoading(ResourceKt.merge(new Resource.Error<String>("x", true), new Resource.Loading<Integer>())));
        Resource<Pair<String, Integer>> failed = ResourceKt.merge(new Resource.Loaded<>("a"), new Resource.Error<Integer>("no network", true));
        assertTrue(ResourceKt.isError(failed));
        assertEquals("no network", ((Resource.Error<?>) failed).getMessage());
        assertTrue(((Resource.Error<?>) failed).isGlobalError());
    }

    @Test
    public void loadingAndErrorKeepTheDataAlreadyLoaded() {
        Resource<String> loaded = new Resource.Loaded<>("issues");
        Resource<String> loading = ResourceKt.toLoading(loaded, true);
        assertEquals("issues", loading.data());
        assertTrue(((Resource.Loading<String>) loading).isExtra());
        Resource<String> error = loading.toError("failed", false);
        assertEquals("issues", error.data());
        assertFalse(((Resource.Error<String>) error).isGlobalError());
    }

    @Test
    public void emptinessAndNullReceivers() {
        assertTrue(ResourceKt.isLoadedAndEmpty(new Resource.Loaded<>(Collections.emptyList())));
        assertTrue(ResourceKt.isLoadedAndNotEmpty(new Resource.Loaded<>(Arrays.asList(1, 2))));
        assertTrue(ResourceKt.isUninitialized(null));
        assertTrue(ResourceKt.isNotLoadedAndNotLoading(null));
        assertNull(ResourceKt.data((Resource<String>) null));
    }
}

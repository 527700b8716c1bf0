/*
 * Walks every category of the EffectRegistry. For each listed effect it checks that the name and
 * metadata listings agree in size, that the metadata carries its category, and that newEffect
 * builds an effect reporting the same name and category. Effects are grouped by root category to
 * pin the total count, the set of roots and the members of two roots. Lookups of an unregistered
 * effect name or category are checked to give nothing.
 */
package com.briravio.evvivik.graphics.implementation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.briravio.evvivik.graphics.implementation.effects.Effect;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric supplies the Application that the registry is built from.
 */
@RunWith(RobolectricTestRunner.class)
public class EffectRegistryTest {

    @Test
    public void everyRegisteredEffectIsListedByCategoryAndRootAndCreatedByName() {
        EffectRegistry registry = EffectRegistry.getInstance(RuntimeEnvironment.getApplication());
        Map<String, Set<String>> byRoot = new TreeMap<>();
        int count = 0;
        for (String category : registry.getCategories()) {
            // Both listings of a category must have one entry per effect.
            assertEquals(registry.getEffectsInCategory(category).size(), registry.getEffectsMetadataInCategory(category).size());
            for (EffectMetadata metadata : registry.getEffectsMetadataInCategory(category)) {
                assertEquals(category, metadata.category());
                Effect effect = registry.newEffect(metadata.name());
                assertEquals(metadata.name(), effect.getName());
                assertEquals(category, effect.getCategory());
                // TreeSets make the comparisons below independent of listing order.
                byRoot.computeIfAbsent(metadata.rootCategory(), k -> new TreeSet<>()).add(metadata.name());
                count++;
            }
        }
        assertEquals(68, count);
        assertEquals(new HashSet<>(Arrays.asList("General", "Basic", "Effects", "Frames", "Touchups", "Pro")), byRoot.keySet());
        assertEquals(new TreeSet<>(Arrays.asList("Border", "Mirrored Frame", "Museum Matte", "Polaroid", "Postage Stamp",
                "Reflection", "Round Edges")), byRoot.get("Frames"));
        assertEquals(new TreeSet<>(Arrays.asList("Clone", "Curves")), byRoot.get("Pro"));
        // A category can list an effect with the category's own name.
        assertTrue(registry.getEffectsInCategory("Colors").contains("Colors"));

        // Sub-effects of Colors/Exposure/Sharpness are not registered; unknown names give nothing.
        assertNull(registry.newEffect("Brightness"));
        assertTrue(registry.getEffectsInCategory("No such category").isEmpty());
    }
}

/*
 * Lazily built singleton that turns the scanner's effect classes into a name-to-class map and a
 * category-to-names index. It then answers category queries and creates effect instances by name
 * through each class's public no-argument constructor. Both maps are filled once in the
 * constructor and only read afterwards.
 */
package com.briravio.evvivik.graphics.implementation;

import android.content.Context;

import com.briravio.evvivik.graphics.implementation.effects.Effect;

import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EffectRegistry {
    private static EffectRegistry instance = null;

    public static final String EFFECTS_PACKAGE = "com.briravio.evvivik.graphics.implementation.effects";

    private Map<String, Class<? extends Effect>> effects = new HashMap<>();

    //Category name -> Set of effect Names in the category
    private Map<String, Set<String>> categories = new HashMap<>();

    private Map<Integer, Effect> effectsCache = new HashMap<Integer, Effect>();

    private EffectRegistry(Context context) {

        try {

            EffectPackageScanner packgeScanner = new EffectPackageScanner(EFFECTS_PACKAGE);
            List<Class<? extends Effect>> classes = packgeScanner.scan(context);

            for (Class<?> clazz : classes) {

                // Never null here, since the scanner keeps only classes carrying EffectMetadata.
                final EffectMetadata effectMetadata = extractEffectMetadata(clazz);

                // Uniqueness:
                //  Map - for instantiating of effects later on
                effects.put(effectMetadata.name(), (Class<? extends Effect>) clazz);

                // Uniqueness:
                //  Category > Effect

                if (!categories.containsKey(effectMetadata.category())) {
                    // The first effect seen in a category creates that category's name set.
                    categories.put(effectMetadata.category(), new HashSet<String>());
                }

                Set<String> effectsForCategory = categories.get(effectMetadata.category());
                // A repeated name in one category collapses in the set, while in the effects map
                // the later class replaces the earlier one.
                effectsForCategory.add(effectMetadata.name());

            }

        } catch (Exception e) {
            // The exception is printed and swallowed, leaving the registry with whatever was
            // indexed before the failure, possibly nothing.
            e.printStackTrace();
        }
    }

    /**
     * Returns singleton of the EffectRegistry, which is lazy initialized
     *
     * @return EffectRegistry instance
     */
    public static EffectRegistry getInstance(Context context) {
        // Only the first call's context is used; later calls return the same instance and ignore
        // theirs.
        if (instance == null) {
            instance = new EffectRegistry(context);
        }
        return instance;
    }

    /**
     * Key set view of the internal map, not a copy.
     */
    public Set<String> getCategories() {
        return categories.keySet();
    }

    public Set<String> getEffectsInCategory(final String category) {
        if (!categories.containsKey(category)) {
            // Unknown categories yield an empty immutable set instead of null.
            return Collections.emptySet();
        }
        return categories.get(category);
    }

    public Set<EffectMetadata> getEffectsMetadataInCategory(final String category) {
        final Set<String> effectNames = getEffectsInCategory(category);
        final Set<EffectMetadata> effectsMetadata = new HashSet<EffectMetadata>();

        for (String effectName : effectNames) {
            // Each name is resolved to its class and that class's annotation is read again.
            effectsMetadata.add(extractEffectMetadata(effects.get(effectName)));
        }
        return effectsMetadata;
    }

    public Effect newEffect(final String name) {
        Effect result = null;
        Class<? extends Effect> effectClass = effects.get(name);
        if (effectClass != null) {
            try {
                result = effectClass.getConstructor().newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        // Null when the name is unknown or reflective construction fails, so callers must check.
        return result;
    }

    public static EffectMetadata extractEffectMetadata(Class<?> clazz) {
        if (clazz.isAnnotationPresent(EffectMetadata.class)) {
            return clazz.getAnnotation(EffectMetadata.class);
        }
        // Null for classes without the annotation.
        return null;
    }

    public void clearEffectCache() {
        effectsCache.clear();
    }
}

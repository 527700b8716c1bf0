/*
 * Value object built from an effect's EffectMetadata annotation that carries its category, root
 * category and name, plus a mutable order slot kept out of serialization.
 */
package com.briravio.evvivik.graphics.implementation;

public class EffectInfo {

    // Transient since we don't want to serialize it
    private transient int order;
    private final String category;

    private final String rootCategory;
    private final String name;

    /**
     * Copies the three annotation values; order stays 0 until setOrder is called.
     */
    public static EffectInfo from(EffectMetadata effectMetadata) {
        return new EffectInfo(effectMetadata.category(), effectMetadata.rootCategory(), effectMetadata.name());
    }

    private EffectInfo(String category, String rootCategories, String name){
        this.category = category;
        this.rootCategory =rootCategories;
        this.name = name;
    }

    /**
     * Identity is category plus name only, so two infos that differ just in root category or order
     * are equal.
     */
    public boolean equals(Object other){
        EffectInfo otherEffectInfo = (EffectInfo)other;
        return this.category.equals(otherEffectInfo.category) && this.name.equals(otherEffectInfo.name);
    }

    public int hashCode(){
        return this.category.hashCode() + this.name.hashCode();
    }

    public String getCategory(){
        return category;
    }

    public String getName() {
        return name;
    }

    public String getRootCategory() {
        return rootCategory;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}

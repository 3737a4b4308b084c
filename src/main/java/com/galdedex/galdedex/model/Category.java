package com.galdedex.galdedex.model;

import java.io.Serializable;

/**
 * A store category. Serializable, as the list travels in the "categoryList" extra and in Paper.
 */
public class Category implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

/*
 * Wraps the JSON items array; getItems returns null when the reply lacks that key.
 */
package com.dorvalia.lora.models;

import java.util.List;

public class TempDataResponse {

    private List<TempData> items;

    public List<TempData> getItems() {
        return items;
    }
}

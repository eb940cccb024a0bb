// Stand-in for the Play billing helper's inventory: the purchases owned and not yet consumed.
package com.google.android.trivialdrive.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    private final Map<String, Purchase> purchases;

    Inventory(Map<String, Purchase> purchases) {
        this.purchases = new HashMap<String, Purchase>(purchases);
    }

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}

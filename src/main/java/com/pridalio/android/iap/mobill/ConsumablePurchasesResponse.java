/*
 * Parses the consumable-purchases reply. getPurchases reads result.purchases and wraps each
 * element in a MobillPurchase, in server order.
 */
package com.pridalio.android.iap.mobill;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

class ConsumablePurchasesResponse extends MobillResponse {

    ConsumablePurchasesResponse(final String body) throws JSONException {
        super(body);
    }

    /**
     * Throws JSONException when "result" has no "purchases" array.
     */
    List<MobillPurchase> getPurchases() throws JSONException {
        final JSONArray array = getJSONObject().getJSONObject("result").getJSONArray("purchases");
        final List<MobillPurchase> purchases = new ArrayList<MobillPurchase>();
        for (int i = 0; i < array.length(); i++) {
            // getJSONObject throws if an element is not an object, so one bad entry fails the
            // whole list.
            purchases.add(new MobillPurchase(array.getJSONObject(i)));
        }
        return purchases;
    }
}

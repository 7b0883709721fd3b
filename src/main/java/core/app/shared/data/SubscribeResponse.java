/*
 * Adds nothing to PurchasedSingleResponse; replies are delivered exactly as there.
 */
package core.app.shared.data;

import ir.almelix.mpapp.dataproviders.OnlineDAO;

public class SubscribeResponse extends PurchasedSingleResponse {
    public SubscribeResponse(OnlineDAO onlineDao) {
        super(onlineDao);
    }
}

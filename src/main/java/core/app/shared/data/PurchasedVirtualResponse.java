/*
 * Adds nothing to PurchasedSingleResponse; replies go to dao.postListListener exactly as there.
 */
package core.app.shared.data;

import ir.almelix.mpapp.dataproviders.OnlineDAO;

public class PurchasedVirtualResponse extends PurchasedSingleResponse {
    public PurchasedVirtualResponse(OnlineDAO onlineDao) {
        super(onlineDao);
    }
}

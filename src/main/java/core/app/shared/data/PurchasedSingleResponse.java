/*
 * Parses a post list reply body into PrimaryItem objects and hands them, or the load error, to the
 * post list listener the OnlineDAO holds.
 */
package core.app.shared.data;

import java.util.List;

import app.cart.data.DaoCallback;
import app.shared.core.models.LoadError;
import app.shared.core.models.PrimaryItem;
import ir.almelix.mpapp.dataproviders.OnlineDAO;

/**
 * A post list reply for the request a screen sent itself, handled as OnlineDAO handles its own list
 * replies and handed to dao.postListListener.
 */
public class PurchasedSingleResponse extends DaoCallback {

    public PurchasedSingleResponse(OnlineDAO onlineDao) {
        super(onlineDao);
    }

    @Override
    public void success(String body) {
        List<PrimaryItem> items = PrimaryItem.listFromJson(body);
        // The listener is read when the reply arrives, so whichever one was set last gets it; with
        // none set, the result is dropped.
        if (dao.postListListener != null) {
            dao.postListListener.onSuccess(items);
        }
    }

    @Override
    public void failure(LoadError error) {
        if (dao.postListListener != null) {
            dao.postListListener.onError(error);
        }
    }
}

/*
 * Forwards a post list result to PostListByTypeActivity's static handlers: the posts, with the
 * list type this listener was made for, or else the error.
 */
package core.app.shared.listeners;

import java.util.List;

import app.shared.core.models.LoadError;
import app.shared.core.models.PrimaryItem;
import ir.almelix.mpapp.activities.PostListByTypeActivity;
import ir.almelix.mpapp.dataproviders.OnlineDAO;

/** Hands a post list reply of one list type to PostListByTypeActivity. */
public class AmazingDiscountListener implements OnlineDAO.PostListListener {
    public final PostListByTypeActivity activity;
    /**
     * The type is fixed at construction and passed with every success, so each list type needs its
     * own listener instance.
     */
    public final String type;

    public AmazingDiscountListener(PostListByTypeActivity activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onSuccess(List<PrimaryItem> posts) {
        PostListByTypeActivity.populateList(activity, posts, type);
    }

    @Override
    public void onError(LoadError error) {
        PostListByTypeActivity.handleLoadResult(activity, error);
    }
}

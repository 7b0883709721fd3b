/*
 * Parses and delivers replies exactly as OrderCallback does, since nothing is overridden; order
 * actions enqueue this type.
 */
package app.core.common.data;

import ir.almelix.mpapp.dataproviders.OnlineDAO;

/** The order-cart (pay) reply: the order, handed to the DAO's accountListener as Order/get's is. */
public class UpdateCartCallback extends OrderCallback {

    public UpdateCartCallback(OnlineDAO dao) {
        super(dao);
    }
}

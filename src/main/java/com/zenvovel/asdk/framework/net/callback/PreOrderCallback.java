/*
 * Delivers the pre-order result that IPayAdapter.pay needs, or an error code.
 */
package com.zenvovel.asdk.framework.net.callback;

import com.zenvovel.asdk.framework.net.entity.PreOrderResult;

public interface PreOrderCallback {
    void onSuccess(PreOrderResult preOrderResult);

    void onFail(int code, String msg);
}

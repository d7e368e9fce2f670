/*
 * Loads the user's addresses for a view, serving them from the shared address cache when present
 * and otherwise fetching them by user id and caching the result. Results and errors both go back
 * through the view passed to the constructor.
 */
package com.telnoren.finance.wallet.presenter;

import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.telnoren.finance.wallet.cache.AddressCache;
import com.telnoren.finance.wallet.cache.UserInfoCache;
import com.telnoren.finance.wallet.view.AddressView;
import com.telnoren.finance.wallet.http.request.AddressRequest;
import com.telnoren.finance.wallet.http.response.AddressResponse;
import com.telnoren.finance.wallet.model.Address;
import com.telnoren.finance.wallet.model.UserInfo;

import java.util.List;

public class AddressPresenter extends BasePresenter implements AddressContract {

    private AddressView view = null;
    private AddressCache addressCache = null;

    public AddressPresenter(AddressView view) {
        this.view = view;
        this.addressCache = AddressCache.getInstance();
    }

    @Override
    public void loadAddresses() {
        List<Address> addressList = addressCache.getAddresses();
        // Any non-null list, even an empty one, counts as cached, so no request is sent.
        if (addressList != null) {
            view.onAddressesLoaded(addressList);
        } else {
            UserInfo userInfo = UserInfoCache.getInstance().getUserInfo();
            AddressRequest request = new AddressRequest();
            request.setUserId(userInfo.getUserId());

            // The reply arrives later through the callback, and the view hears nothing until then.
            sendRequest(10009, request, new TinaSingleCallBack() {
                @Override
                public void onSuccess(Object o) {
                    handleAddresses((AddressResponse) o);
                }

                public void handleAddresses(AddressResponse response) {
                    if (response.checkResponse()) {
                        List<Address> addresses = response.getData();
                        // Caching only on success lets the next call skip the network, while a
                        // failed request leaves the cache null so the next call tries again.
                        addressCache.setAddresses(addresses);
                        view.onAddressesLoaded(addresses);
                    } else {
                        view.onError(response.getErrMsg());
                    }
                }

                @Override
                public void onFail(TinaException e) {
                    view.onError(e.getErrorMsg());
                }
            });
        }
    }
}

/*
 * Supplies province, city and address lists for the bank card form and shows them through an
 * AddBankCardMoreView. Provinces and cities are fetched from the server on every call, with cities
 * keyed by the chosen province's id. The address list is served from LocationCache when present
 * and stored there after its first successful fetch. Each request carries the user id from
 * UserCache, and any failed check or transport error goes to requestFailed.
 */
package com.telnoren.finance.wallet.presenter;

import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.telnoren.finance.wallet.cache.LocationCache;
import com.telnoren.finance.wallet.cache.UserCache;
import com.telnoren.finance.wallet.http.request.AddressRequest;
import com.telnoren.finance.wallet.http.request.CityRequest;
import com.telnoren.finance.wallet.http.request.ProvinceRequest;
import com.telnoren.finance.wallet.http.response.AddressResponse;
import com.telnoren.finance.wallet.http.response.CityResponse;
import com.telnoren.finance.wallet.http.response.ProvinceResponse;
import com.telnoren.finance.wallet.model.Address;
import com.telnoren.finance.wallet.model.City;
import com.telnoren.finance.wallet.model.Province;
import com.telnoren.finance.wallet.model.UserInfo;
import com.telnoren.finance.wallet.view.AddBankCardMoreView;

import java.util.List;

public class LocationPresenterImpl extends BasePresenter implements LocationPresenter {
    private AddBankCardMoreView view = null;
    /**
     * LocationCache instance taken at construction; only doGetAllAddress reads or writes it.
     */
    private LocationCache cache = null;

    public LocationPresenterImpl(AddBankCardMoreView addBankCardMoreView) {
        view = addBankCardMoreView;
        this.cache = LocationCache.getInstance();
    }

    @Override
    public void doGetProvince() {
        UserInfo user = UserCache.getInstance().getUserInfo();
        ProvinceRequest request = new ProvinceRequest();
        request.setUserId(user.getUserId());

        request(10009, request, new TinaSingleCallBack<ProvinceResponse>() {

            @Override
            public void onSuccess(ProvinceResponse response) {
                if (response.checkResponse()) {
                    List<Province> list = response.getData();
                    view.updateProvinceDialog(list);

                } else {
                    view.requestFailed(response.getErrMsg());
                }

            }

            @Override
            public void onFail(TinaException e) {
                view.requestFailed(e.getErrorMsg());
            }
        });
    }

    @Override
    public void doGetCity(Province province) {
        UserInfo user = UserCache.getInstance().getUserInfo();
        CityRequest request = new CityRequest();
        request.setUserId(user.getUserId());
        // The province id is converted with toString, so neither the province nor its id may be
        // null; e.g. an id of 11 is sent as "11".
        request.setProvId(province.getProvId().toString());

        request(10009, request, new TinaSingleCallBack<CityResponse>() {

            @Override
            public void onSuccess(CityResponse response) {
                if (response.checkResponse()) {
                    List<City> list = response.getData();
                    view.updateCityDialog(list);
                } else {
                    view.requestFailed(response.getErrMsg());
                }

            }

            @Override
            public void onFail(TinaException e) {
                view.requestFailed(e.getErrorMsg());
            }
        });
    }

    @Override
    public void doGetAllAddress() {
        // Only a null cache entry triggers a request; an empty list is shown as it is.
        final List<Address> data = cache.getAddress();
        if (data != null) {
            view.updateAddressDialog(data);

        } else {
            UserInfo user = UserCache.getInstance().getUserInfo();
            AddressRequest request = new AddressRequest();
            request.setUserId(user.getUserId());

            request(10009, request, new TinaSingleCallBack<AddressResponse>() {

                @Override
                public void onSuccess(AddressResponse response) {
                    if (response.checkResponse()) {
                        List<Address> list = response.getData();
                        // Saved before the view is updated, so later calls are answered from the
                        // cache without a request.
                        cache.saveAddress(list);
                        view.updateAddressDialog(list);

                    } else {
                        view.requestFailed(response.getErrMsg());
                    }

                }

                @Override
                public void onFail(TinaException e) {
                    view.requestFailed(e.getErrorMsg());
                }
            });
        }

    }

}

/*
 * Request publishing a service: the service record, its property list, its image list and its
 * spec. getPropertyList and getImageUrlList return a new empty list when unset, but that list is
 * not stored, so callers must set a list before adding to it; getServiceInfo and getServiceSpec
 * may return null.
 */
package com.alvatia.model.shop;

import com.alvatia.model.base.BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class PubServiceRequest extends BaseRequest {
	
	private ServiceInfoItem serviceInfo;
	
	private List<PropertyItem> propertyList ;
	
	private List<ServiceFileItem> imageUrlList;

	private ServiceSpecListItem serviceSpec ; //规格

	public ServiceInfoItem getServiceInfo() {
		return serviceInfo;
	}

	public void setServiceInfo(ServiceInfoItem serviceInfo) {
		this.serviceInfo = serviceInfo;
	}

	public List<PropertyItem> getPropertyList() {
		if(propertyList == null){
			return new ArrayList<PropertyItem>();
		}
		return propertyList;
	}

	public void setPropertyList(List<PropertyItem> propertyList) {
		this.propertyList = propertyList;
	}

	public List<ServiceFileItem> getImageUrlList() {
		if(imageUrlList == null){
			return new ArrayList<ServiceFileItem>();
		}
		return imageUrlList;
	}

	public void setImageUrlList(List<ServiceFileItem> imageUrlList) {
		this.imageUrlList = imageUrlList;
	}

    public ServiceSpecListItem getServiceSpec() {
        return serviceSpec;
    }

    public void setServiceSpec(ServiceSpecListItem serviceSpec) {
        this.serviceSpec = serviceSpec;
    }
}

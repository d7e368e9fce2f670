/*
 * Response bundling the detail of one service: description text, spec list, property list, case
 * pictures, the service record and a port number. The two list getters and getDescontent
 * substitute empty values for null, so callers can iterate or print without checks, while
 * getServiceSpec and getServiceVO can still return null.
 */
package com.alvatia.model.shop;

import com.alvatia.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class GetServiceInfoResponse extends BaseResponse {
	private String descontent;
	private ServiceSpecListItem serviceSpec;
	private List<PropertyItem> propertyList;
	private List<ServiceFileItem> casePicList;
	private ServiceInfoItem serviceVO;
    private int port ;

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getDescontent() {
		return descontent == null ? "" : descontent;
	}

	public void setDescontent(String descontent) {
		this.descontent = descontent;
	}


	public ServiceSpecListItem getServiceSpec() {
		return serviceSpec;
	}


	public void setServiceSpec(ServiceSpecListItem serviceSpec) {
		this.serviceSpec = serviceSpec;
	}


	public List<ServiceFileItem> getCasePicList() {
        // A fresh empty list is returned each time and not stored, so items added to it are lost;
        // call setCasePicList to keep a list.
        if(casePicList == null){
            return new ArrayList<ServiceFileItem>();
        }
        return casePicList;
	}


	public void setCasePicList(List<ServiceFileItem> casePicList) {
		this.casePicList = casePicList;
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

	
	public ServiceInfoItem getServiceVO() {
		return serviceVO;
	}

	public void setServiceVO(ServiceInfoItem serviceVO) {
		this.serviceVO = serviceVO;
	}

	
	
}

/*
 * Serializable holder of a service's specs: the list of spec combinations and the list of chosen
 * spec values. Both getters return a new empty list when the field is null, and that list is not
 * kept, so additions to it are lost unless a setter stores a list first.
 */
package com.alvatia.model.shop;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ServiceSpecListItem implements Serializable {
	
	private static final long serialVersionUID = 8087633689429689388L;

	private List<SpecCombinationItem> specCombinationList;
	
	private List<ServiceSpecItem> specValList ;

	public List<SpecCombinationItem> getSpecCombinationList() {
        if(specCombinationList == null){
            return new ArrayList<SpecCombinationItem>();
        }
		return specCombinationList;
	}

	public void setSpecCombinationList(List<SpecCombinationItem> specCombinationList) {
		this.specCombinationList = specCombinationList;
	}

    public List<ServiceSpecItem> getSpecValList() {
        if(specValList == null){
            return new ArrayList<ServiceSpecItem>();
        }
        return specValList;
    }

    public void setSpecValList(List<ServiceSpecItem> specValList) {
        this.specValList = specValList;
    }
}

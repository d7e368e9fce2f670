/*
 * Holds the user's certificate list; the getter returns it as stored, so it is null if never set
 * and callers must check before iterating.
 */
package com.alvatia.witkey.mine.entity;

import com.telnoren.platform.model.ZbjBaseResponse;

import java.util.List;

public class UserCertificateResponse extends ZbjBaseResponse {

	private List<UserCertificate> listCertificate;

	public List<UserCertificate> getListCertificate() {
		return listCertificate;
	}

	public void setListCertificate(List<UserCertificate> listCertificate) {
		this.listCertificate = listCertificate;
	}
}

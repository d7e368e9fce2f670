/*
 * Pairs a student message with a verification message in one response. Unlike the other models
 * here, its getters can return null.
 */
package com.alvatia.model.shop;

import com.alvatia.model.base.BaseResponse;

public class Student2DeformiteResponse extends BaseResponse {

	private StudentMsg university;
	private DyformiteMsg verify;

	public StudentMsg getUniversity() {
		return university;
	}

	public void setUniversity(StudentMsg university) {
		this.university = university;
	}

	public DyformiteMsg getVerify() {
		return verify;
	}

	public void setVerify(DyformiteMsg verify) {
		this.verify = verify;
	}

}

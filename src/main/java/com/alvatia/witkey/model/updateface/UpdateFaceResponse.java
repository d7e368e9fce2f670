package com.alvatia.witkey.model.updateface;

import com.alvatia.net.BaseResponse;

/**
 * Adds no fields; only what BaseResponse carries is available.
 */
public class UpdateFaceResponse extends BaseResponse {

}

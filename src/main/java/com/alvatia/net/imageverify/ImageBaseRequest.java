/*
 * A BaseRequest subclass that adds nothing, so its instances still compute dk and s at
 * construction.
 */
package com.alvatia.net.imageverify;

import com.alvatia.net.BaseRequest;

public class ImageBaseRequest extends BaseRequest {

}

/*
 * Request type with no fields of its own, so it carries only what BaseRequest holds.
 */
package com.alvatia.model.draft;

import com.alvatia.model.base.BaseRequest;

public class HasElectronContractRequest extends BaseRequest {

}

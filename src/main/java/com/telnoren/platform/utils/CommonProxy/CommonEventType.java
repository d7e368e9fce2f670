/*
 * Bit flags for response events that are handled centrally; each value has its own bit, so flags
 * can be combined into a mask.
 */
package com.telnoren.platform.utils.CommonProxy;

import com.alvatia.utils.BaseCommonEventType;

public interface CommonEventType extends BaseCommonEventType{
	int TYPE_SINGLE_LOGIN = 0x2;
    int TYPE_UPLOAD_LOG = 0x4;
}

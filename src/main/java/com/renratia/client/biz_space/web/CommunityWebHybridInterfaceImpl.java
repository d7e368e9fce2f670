/*
 * Declares no methods of its own and only extends HybridInterface.
 */
package com.renratia.client.biz_space.web;

import com.android.hydra.hybrid_web.HybridInterface;

public interface CommunityWebHybridInterfaceImpl extends HybridInterface {
}

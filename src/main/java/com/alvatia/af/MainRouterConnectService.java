/*
 * Inherits all behaviour from LocalRouterConnectService unchanged and declares no members of its
 * own.
 */
package com.alvatia.af;

import com.spinytech.macore.router.LocalRouterConnectService;

public class MainRouterConnectService extends LocalRouterConnectService {
}

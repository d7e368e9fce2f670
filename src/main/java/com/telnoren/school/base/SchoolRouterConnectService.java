/*
 * Router connection service that inherits all behavior from LocalRouterConnectService unchanged.
 */
package com.telnoren.school.base;

import com.spinytech.macore.router.LocalRouterConnectService;

public class SchoolRouterConnectService extends LocalRouterConnectService {
    //继承系统提供的Router连接Service
}

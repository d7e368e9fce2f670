package com.alvatia.config;

/**
 * Has no members. ZbjConfigManager only stores the instance and hands it back.
 */
public class DeviceKey {
}

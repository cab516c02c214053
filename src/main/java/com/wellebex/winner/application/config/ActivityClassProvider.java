/*
 * Lets a page configuration name the class that a page builds by reflection. TradeActivityConfig
 * is the implementation, and it returns its helper class.
 */
package com.wellebex.winner.application.config;

/**
 * 提供页面的实现类（由页面用反射构造）。
 */
public interface ActivityClassProvider {

    Class<?> getImplClass();
}

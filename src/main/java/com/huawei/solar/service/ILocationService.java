/*
 * Marker interface with no methods; LocationServicePresenter holds a reference of this type.
 */
package com.huawei.solar.service;

public interface ILocationService {
}

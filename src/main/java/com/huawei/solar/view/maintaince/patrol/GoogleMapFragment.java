/*
 * Declares an empty class with no fields or methods.
 */
package com.huawei.solar.view.maintaince.patrol;

public class GoogleMapFragment{

}

/*
 * Serializable holder for one place: latitude and longitude as doubles, plus address and city
 * strings, which the four-argument constructor takes in that order.
 */
package com.huawei.solar.bean;

import java.io.Serializable;

public class PositionEntity implements Serializable
{
	public double latitue;
	public double longitude;
	public String address;
	public String city;

	public PositionEntity()
	{

	}

	public PositionEntity(double latitue, double longtitude, String address, String city)
	{
		this.latitue = latitue;
		this.longitude = longtitude;
		this.address = address;
		this.city = city;
	}
}

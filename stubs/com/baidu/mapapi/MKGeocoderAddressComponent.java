// Stand-in for the Baidu map SDK's MKGeocoderAddressComponent.
package com.baidu.mapapi;

public class MKGeocoderAddressComponent {
	public String province;
	public String city;
	public String district;
}

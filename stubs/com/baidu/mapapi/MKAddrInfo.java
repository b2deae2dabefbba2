// Stand-in for the Baidu map SDK's MKAddrInfo: a reverse-geocoding answer.
package com.baidu.mapapi;

public class MKAddrInfo {
	public String strAddr;
	public MKGeocoderAddressComponent addressComponents = new MKGeocoderAddressComponent();
}

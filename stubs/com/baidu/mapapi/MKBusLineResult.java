// Stand-in for the Baidu map SDK's MKBusLineResult (never filled: the app runs no POI or bus-line search).
package com.baidu.mapapi;

public class MKBusLineResult {
}

// Stand-in for the Baidu map SDK's Overlay: base of what a MapView shows.
package com.baidu.mapapi;

public class Overlay {
}

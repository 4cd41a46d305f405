// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from the app's callers
// (ModuleBDMapActivity, MapViewCtrlClickSearch); not the real SDK.
package com.baidu.mapapi;

/** Only a parameter type of MKSearchListener; the stand-in never produces one. */
public class MKSuggestionResult {
}

// Stand-in for AMap's GeocodeResult (AMap's map-data servers are not reachable): forward geocoding is never asked, so it holds nothing.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}

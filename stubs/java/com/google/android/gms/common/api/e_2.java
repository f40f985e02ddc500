// Stand-in for Play services Api.ApiOptions: the marker type of an API's options.
package com.google.android.gms.common.api;

public interface e_2 {
}

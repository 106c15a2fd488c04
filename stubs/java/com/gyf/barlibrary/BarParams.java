// Stand-in for ImmersionBar's BarParams (status bar helper), not served by any registry:
// titleBarHeight is the height a title bar grows by to reach under the status bar.
package com.gyf.barlibrary;

public class BarParams {

    public int titleBarHeight;
}

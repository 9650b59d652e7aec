// Stand-in for the old AdMob SDK (not served by any registry): an ad request with no targeting.
package com.google.ads;

public class AdRequest {
}

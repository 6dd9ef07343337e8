// Stand-in for the Facebook Audience Network ad SDK: no ad service is reachable here, so it serves placeholder ads.
package com.facebook.ads;

/**
 * Empty in this stub; the SDK's Ad interface declares methods such as destroy().
 */
public interface Ad {
}

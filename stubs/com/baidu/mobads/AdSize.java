// Stand-in for the ad service's ad sizes.
package com.baidu.mobads;

public enum AdSize {
	Banner
}

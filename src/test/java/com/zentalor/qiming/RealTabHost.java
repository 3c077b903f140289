/*
 * Registers two empty shadows for TabHost and TabHost.TabSpec. Because they replace Robolectric's
 * defaults and intercept no methods, the framework code runs unchanged. Extending ShadowViewGroup
 * keeps the view-group shadow behaviour for TabHost.
 */
package com.zentalor.qiming;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host setting for screens with a TabHost: Robolectric's own TabHost shadow keeps tabs in a list
 * of its own and puts the tab indicators into the TabHost instead of its TabWidget, where
 * MainTabActivity looks for them. These two shadows override nothing, so Android's TabHost and
 * TabSpec code runs. Use with @Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class}).
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}

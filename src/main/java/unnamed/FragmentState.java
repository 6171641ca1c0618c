/*
 * Bundles a list of fragments with untyped data and extra values and named listener and parameter
 * maps.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.util.ArrayMap;

import java.util.ArrayList;

public final class FragmentState {
	public ArrayList<Fragment> fragments;
	public Object data;
	public Object extra;
	public ArrayMap<String, Object> listeners;
	public ArrayMap<String, Object> params;
}

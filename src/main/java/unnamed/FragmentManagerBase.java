/*
 * Abstract type declaring fragment-manager operations: putting and getting fragment references in
 * a Bundle, transactions, tag lookup, the back stack and saving fragment state. Subclasses supply
 * all the behaviour.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

public abstract class FragmentManagerBase {

    public abstract void putFragment(Bundle bundle, String key, Fragment fragment);

    public abstract Fragment getFragment(Bundle bundle, String key);

    public abstract FragmentTransaction beginTransaction();

    public abstract boolean executePendingTransactions();

    public abstract Fragment findFragmentByTag(String tag);

    public abstract int getBackStackEntryCount();

    public abstract void popBackStack();

	public abstract Fragment.SavedState saveFragmentState(Fragment fragment);
}

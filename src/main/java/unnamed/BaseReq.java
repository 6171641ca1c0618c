/*
 * Base request that writes its command type and transaction id into a Bundle and reads the
 * transaction back; subclasses supply the type and the argument check.
 */
package unnamed;

import android.os.Bundle;

public abstract class BaseReq {
	public String transaction;

	public abstract int getType();

	public void toBundle(Bundle bundle) {
		bundle.putInt("_yxapi_command_type", getType());
		bundle.putString("_yxapi_basereq_transaction", this.transaction);
	}

	public void fromBundle(Bundle bundle) {
		this.transaction = bundle.getString("_yxapi_basereq_transaction");
	}

	public abstract boolean checkArgs( );
}

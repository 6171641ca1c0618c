/*
 * Response counterpart with type 1 that adds no fields; the Bundle constructor fills it through
 * the inherited fromBundle.
 */
package unnamed;

import android.os.Bundle;

import im.yixin.sdk.api.BaseResp;

public class SendMessageResp extends BaseResp
{
  public SendMessageResp()
  {
  }

  public SendMessageResp(Bundle bundle)
  {
    fromBundle(bundle);
  }

  @Override
  public int getType()
  {
    return 1;
  }

  @Override
  public void toBundle(Bundle bundle)
  {
    super.toBundle(bundle);
  }
}

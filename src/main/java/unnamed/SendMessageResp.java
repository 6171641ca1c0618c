package unnamed;

import android.os.Bundle;

import im.yixin.sdk.api.BaseResp;

public class SendMessageResp extends BaseResp
{
  public SendMessageResp()
  {
  }

  public SendMessageResp(Bundle paramBundle)
  {
    fromBundle(paramBundle);
  }

  @Override
  public int getType()
  {
    // Same type code as SendMessageReq.
    return 1;
  }

  @Override
  public void toBundle(Bundle paramBundle)
  {
    super.toBundle(paramBundle);
  }
}
